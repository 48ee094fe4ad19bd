/* Stand-in for com.google.android.gms.maps.model.Cap (Google Maps SDK, needs Play services); see MapView. */
package com.google.android.gms.maps.model;

public class Cap {
    private final int type;

    protected Cap(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
