/*
 * Stand-in for com.google.android.gms.maps.Projection (Google Maps SDK, needs Play services); see
 * MapView. Converts between screen pixels and LatLng with the Web Mercator projection, around
 * the camera target placed at the centre of the padded map view.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    static final double TILE_DP = 256.0;

    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    static double x(LatLng latLng, double worldSize) {
        return (latLng.longitude + 180.0) / 360.0 * worldSize;
    }

    static double y(LatLng latLng, double worldSize) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    private double worldSize() {
        return TILE_DP * map.getDensity() * Math.pow(2, map.getCameraPosition().zoom);
    }

    /**
     * Ignores camera tilt and bearing, which the real Projection takes into account.
     */
    public LatLng fromScreenLocation(Point point) {
        double world = worldSize();
        LatLng target = map.getCameraPosition().target;
        double wx = x(target, world) + (point.x - map.centerX());
        double wy = y(target, world) + (point.y - map.centerY());
        double lng = wx / world * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world))));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng location) {
        double world = worldSize();
        LatLng target = map.getCameraPosition().target;
        double px = x(location, world) - x(target, world) + map.centerX();
        double py = y(location, world) - y(target, world) + map.centerY();
        return new Point((int) Math.round(px), (int) Math.round(py));
    }
}
