/* Stand-in for com.google.android.gms.maps.model.Dot (Google Maps SDK, needs Play services); see PatternItem. */
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
    public Dot() {
        super("dot", null);
    }
}
