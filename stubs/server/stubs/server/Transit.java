/*
 * Part of stubs/server, the small working replacement for the app's backend, which can't be had
 * here. This file computes public transport between two points: a walk to the shipped station
 * nearest to the start, a ride on the rapid transit line to the station nearest to the
 * destination (departures every few minutes on the clock), and a walk on from there; times follow
 * the requested time, forwards for a departure and backwards for an arrival.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import static stubs.server.ReplacementServer.list;
import static stubs.server.ReplacementServer.obj;

final class Transit {

    static final String OPERATOR = ServiceArea.TICKET_APP;
    static final double WALK_METERS_PER_SECOND = 1.3;
    static final double TRAIN_METERS_PER_SECOND = 30 / 3.6;
    static final int HEADWAY_SECONDS = 10 * 60;
    /** Time to change from one vehicle to the next at a station. */
    static final int CHANGE_SECONDS = 5 * 60;
    /** Walks shorter than this are left out: the traveller is already at the station. */
    static final double MIN_WALK_METERS = 20;

    private Transit() {
    }

    /** A public transport route between two places, or null when both lie nearest to the same station. */
    static JsonObject route(JsonObject from, JsonObject to, Date at, String by) {
        JsonArray segments = segments(from, to, at, by);
        if (segments == null) return null;
        return obj("id", UUID.randomUUID().toString(), "name", OPERATOR, "type", "public_transport",
                "segments", segments, "links", new JsonArray(), "fares", new JsonArray(), "errors", new JsonArray());
    }

    /**
     * The legs from one place to another: walk, train, walk, leaving at {@code at} (departure) or
     * arriving by it (arrival); null when both places lie nearest to the same station.
     */
    static JsonArray segments(JsonObject from, JsonObject to, Date at, String by) {
        ServiceArea.Place first = nearestStation(lat(from), lng(from), false);
        ServiceArea.Place last = nearestStation(lat(to), lng(to), false);
        if (first == last) return null;
        JsonObject board = location(first), alight = location(last);
        long walkIn = walkMillis(from, board), walkOut = walkMillis(alight, to);
        long ride = Math.round(ServiceArea.roadDistance(first.lat, first.lng, last.lat, last.lng) / TRAIN_METERS_PER_SECOND) * 1000;
        long headway = HEADWAY_SECONDS * 1000L;
        long departure = "arrival".equals(by)
                ? Math.floorDiv(at.getTime() - walkOut - ride, headway) * headway
                : Math.floorDiv(at.getTime() + walkIn + headway - 1, headway) * headway;
        Date leave = new Date(departure), arrive = new Date(departure + ride);
        JsonArray segments = new JsonArray();
        if (walkIn > 0) segments.add(walk(from, board, new Date(departure - walkIn), leave));
        segments.add(obj("type", "public_transport", "name", OPERATOR + " S-Bahn", "short_name", "S",
                "description", "towards " + last.name, "color", "#009252",
                "operators", list(obj("name", OPERATOR)),
                "polyline", ServiceArea.encodePolyline(ServiceArea.path(first.lat, first.lng, last.lat, last.lng)),
                "stops", list(stop(board, leave), stop(alight, arrive))));
        if (walkOut > 0) segments.add(walk(alight, to, arrive, new Date(arrive.getTime() + walkOut)));
        return segments;
    }

    /** When the first of the legs starts. */
    static Date start(JsonArray segments) {
        JsonObject first = segments.get(0).getAsJsonObject().getAsJsonArray("stops").get(0).getAsJsonObject();
        return ReplacementServer.parseDate(first.get("scheduled_time").getAsString());
    }

    /** The shipped station nearest to the point, only among those inside the service area when asked. */
    static ServiceArea.Place nearestStation(double lat, double lng, boolean insideArea) {
        ServiceArea.Place best = null;
        for (ServiceArea.Place place : ServiceArea.PLACES) {
            if (!place.station || insideArea && !ServiceArea.contains(place.lat, place.lng)) continue;
            if (best == null || ServiceArea.distance(lat, lng, place.lat, place.lng) < ServiceArea.distance(lat, lng, best.lat, best.lng)) {
                best = place;
            }
        }
        return best;
    }

    static JsonObject location(ServiceArea.Place place) {
        return obj("name", place.name, "address", place.address, "lat", place.lat, "lng", place.lng);
    }

    private static long walkMillis(JsonObject from, JsonObject to) {
        double meters = ServiceArea.roadDistance(lat(from), lng(from), lat(to), lng(to));
        return meters < MIN_WALK_METERS ? 0 : Math.round(meters / WALK_METERS_PER_SECOND) * 1000;
    }

    private static JsonObject walk(JsonObject from, JsonObject to, Date start, Date end) {
        return obj("type", "walking", "name", "Walk", "color", "#6E6E6E",
                "polyline", ServiceArea.encodePolyline(Arrays.asList(new double[]{lat(from), lng(from)}, new double[]{lat(to), lng(to)})),
                "stops", list(stop(from, start), stop(to, end)));
    }

    private static JsonObject stop(JsonObject location, Date time) {
        return obj("location", location, "estimated_time", time, "scheduled_time", time);
    }

    private static double lat(JsonObject place) {
        return place.get("lat").getAsDouble();
    }

    private static double lng(JsonObject place) {
        return place.get("lng").getAsDouble();
    }
}
