/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK): the Maps SDK
 * needs Google Play services at run time, which these machines lack; see MapView. It keeps the
 * bitmap, or the drawable resource id to load it from.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The image, loaded from its resource with the given context when it was given by id. */
    public Bitmap getBitmap(Context context) {
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    public int getResourceId() {
        return resourceId;
    }
}
