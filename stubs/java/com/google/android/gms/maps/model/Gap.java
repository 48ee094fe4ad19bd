/* Stand-in for com.google.android.gms.maps.model.Gap (Google Maps SDK, needs Play services); see PatternItem. */
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;

    public Gap(float length) {
        super("gap", Math.max(0f, length));
        this.length = Math.max(0f, length);
    }
}
