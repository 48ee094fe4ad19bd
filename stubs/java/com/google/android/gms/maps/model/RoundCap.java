/* Stand-in for com.google.android.gms.maps.model.RoundCap (Google Maps SDK, needs Play services); see MapView. */
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
    public RoundCap() {
        super(2);
    }
}
