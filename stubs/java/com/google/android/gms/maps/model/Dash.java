/* Stand-in for com.google.android.gms.maps.model.Dash (Google Maps SDK, needs Play services); see PatternItem. */
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public final float length;

    public Dash(float length) {
        super("dash", Math.max(0f, length));
        this.length = Math.max(0f, length);
    }
}
