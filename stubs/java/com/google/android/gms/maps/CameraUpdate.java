/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps SDK, needs Play services);
 * see MapView. Made by CameraUpdateFactory: works out the new camera from the map's current one.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(GoogleMap map);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition apply(GoogleMap map) {
        return move.apply(map);
    }
}
