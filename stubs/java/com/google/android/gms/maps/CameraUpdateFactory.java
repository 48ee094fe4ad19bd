/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Maps SDK, needs Play
 * services); see MapView. Zoom levels follow the Web Mercator tiles the real map uses (256 dp
 * for the whole world at zoom 0).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(map -> new CameraPosition(latLng, zoom, 0f, 0f));
    }

    /** Centres the bounds and picks the largest zoom at which they fit in width x height less padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height,
                                               final int padding) {
        return new CameraUpdate(map -> fit(map, bounds, width, height, padding));
    }

    private static CameraPosition fit(GoogleMap map, LatLngBounds bounds, int width, int height, int padding) {
        double world0 = Projection.TILE_DP * map.getDensity();
        double dx = Projection.x(bounds.northeast, world0) - Projection.x(bounds.southwest, world0);
        if (dx < 0) {
            dx += world0;
        }
        double dy = Projection.y(bounds.southwest, world0) - Projection.y(bounds.northeast, world0);
        double availableWidth = Math.max(1, width - 2 * padding);
        double availableHeight = Math.max(1, height - 2 * padding);
        double scale = Math.min(dx > 0 ? availableWidth / dx : Double.MAX_VALUE,
                dy > 0 ? availableHeight / dy : Double.MAX_VALUE);
        float zoom = scale == Double.MAX_VALUE ? GoogleMap.MAX_ZOOM : (float) (Math.log(scale) / Math.log(2));
        return new CameraPosition(bounds.getCenter(), GoogleMap.clampZoom(zoom), 0f, 0f);
    }
}
