/*
 * Stand-in for com.google.android.gms.maps.model.Polyline (Google Maps SDK, needs Play services);
 * see MapView. A line the GoogleMap stand-in keeps until it is removed or the map is cleared.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> owner;
    private List<LatLng> points;
    private final int color;
    private final float width;
    private final float zIndex;
    private final List<PatternItem> pattern;

    /** Made by GoogleMap.addPolyline, which hands in the collection of lines that it keeps. */
    public Polyline(PolylineOptions options, Collection<Polyline> owner) {
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.zIndex = options.getZIndex();
        this.pattern = options.getPattern();
    }

    public void remove() {
        owner.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public float getZIndex() {
        return zIndex;
    }

    public List<PatternItem> getPattern() {
        return pattern;
    }
}
