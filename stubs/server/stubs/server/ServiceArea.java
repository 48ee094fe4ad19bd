/*
 * Part of stubs/server, the small working replacement for the app's backend, which can't be had
 * here. This file holds the geography the replacement serves: the one service region (its area,
 * tariffs and options), the small list of places it ships for autocomplete and reverse geocoding,
 * and the rideshare route it computes between two points.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.text.Normalizer;

final class ServiceArea {

    /** One named place that suggestions, details and reverse geocoding are made from. */
    static final class Place {
        final String id;
        final String name;
        final String address;
        final double lat;
        final double lng;
        final boolean station;

        Place(String id, String name, String address, double lat, double lng, boolean station) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.station = station;
        }
    }

    /** A tariff of the region; a passenger of it pays {@code percent} of the full fare. */
    static final class Tariff {
        final String id;
        final String name;
        final String description;
        final String categoryId;
        final int percent;

        Tariff(String id, String name, String description, String categoryId, int percent) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.categoryId = categoryId;
            this.percent = percent;
        }
    }

    static final String PLACE_PROVIDER = "local";
    static final String REGION_ID = "hamburg";
    static final String REGION_NAME = "Hamburg";
    static final String TIMEZONE = "Europe/Berlin";
    static final String CURRENCY = "EUR";
    static final int MAX_PASSENGERS = 4;
    /** Full fare in cents: a base price and a price per started 100 m of the driven distance. */
    static final int BASE_FARE_CENTS = 150;
    static final int CENTS_PER_100_METERS = 12;
    /** Average door-to-door speed of the shuttles, and the detour of a road over a straight line. */
    static final double SPEED_METERS_PER_SECOND = 25 / 3.6;
    static final double ROAD_FACTOR = 1.3;
    static final double MIN_TRIP_METERS = 300;
    static final double MAX_TRIP_METERS = 30000;

    /** Outer ring of the service area as [lng, lat] pairs, closed. */
    static final double[][] AREA = {
            {9.85, 53.50}, {10.15, 53.50}, {10.15, 53.66}, {9.85, 53.66}, {9.85, 53.50}
    };

    static final String[][] ACCESSIBILITY_OPTIONS = {
            {"wheelchair", "Wheelchair", "Room for a wheelchair in the vehicle", "A wheelchair takes the space of two seats."},
            {"big_object", "Luggage", "Room for a suitcase, pram or other big object", null},
            {"child_seat_type_two", "Child seat", "A child seat for children from 9 to 18 kg", null},
            {"child_seat_type_three", "Booster seat", "A booster seat for children from 15 to 36 kg", null},
    };

    static final String[][] TARIFF_CATEGORIES = {
            // id, name, minimum passengers, maximum passengers
            {"adults", "Adults", "0", "4"},
            {"children", "Children", "0", "3"},
    };

    static final List<Tariff> TARIFFS = Collections.unmodifiableList(java.util.Arrays.asList(
            new Tariff("adult", "Adult", "Passengers from 15 years", "adults", 100),
            new Tariff("reduced", "Reduced", "Seniors and passengers with a disability card", "adults", 70),
            new Tariff("child", "Child", "Children from 6 to 14 years", "children", 50),
            new Tariff(ServiceArea.TICKET_TARIFF, "HVV ticket holder", "Passengers with a valid HVV ticket ride at no extra charge", "adults", 0)));

    /** The tariff whose riders need a public-transport ticket alongside the ride, the ticket's link by name, and the partner app that sells it. */
    static final String TICKET_TARIFF = "hvv";
    static final String TICKET_LINK = "hvv_ticket";
    static final String TICKET_APP = "HVV";

    /** The tickets a tariff's riders need besides the ride: for the ticket tariff a public-transport ticket, bought in the partner app. */
    static com.google.gson.JsonArray tickets(Tariff tariff) {
        com.google.gson.JsonArray tickets = new com.google.gson.JsonArray();
        if (!TICKET_TARIFF.equals(tariff.id)) return tickets;
        tickets.add(ReplacementServer.obj("type", "public_transport", "name", TICKET_APP + " ticket",
                "disclaimer", "Riding as " + tariff.name + " needs a valid " + TICKET_APP + " ticket.",
                "purchase_options", ReplacementServer.list(ReplacementServer.obj("type", "deep_link",
                        "instructions", "Buy it in the " + TICKET_APP + " app before the pickup.",
                        "properties", ReplacementServer.obj("deep_link_name", TICKET_LINK)))));
        return tickets;
    }

    static final List<Place> PLACES = Collections.unmodifiableList(java.util.Arrays.asList(
            new Place("hbf", "Hamburg Hauptbahnhof", "Hachmannplatz 16, 20099 Hamburg", 53.5530, 10.0069, true),
            new Place("rathaus", "Rathaus", "Rathausmarkt 1, 20095 Hamburg", 53.5507, 9.9926, false),
            new Place("elbphilharmonie", "Elbphilharmonie", "Platz der Deutschen Einheit 1, 20457 Hamburg", 53.5413, 9.9841, false),
            new Place("jungfernstieg", "Jungfernstieg", "Jungfernstieg, 20354 Hamburg", 53.5526, 9.9930, true),
            new Place("altona", "Bahnhof Altona", "Paul-Nevermann-Platz, 22765 Hamburg", 53.5516, 9.9349, true),
            new Place("dammtor", "Bahnhof Dammtor", "Dag-Hammarskjöld-Platz, 20355 Hamburg", 53.5605, 9.9897, true),
            new Place("landungsbruecken", "Landungsbrücken", "Bei den St. Pauli-Landungsbrücken, 20359 Hamburg", 53.5458, 9.9700, true),
            new Place("reeperbahn", "Reeperbahn", "Reeperbahn, 20359 Hamburg", 53.5497, 9.9621, false),
            new Place("planten-un-blomen", "Planten un Blomen", "Marseiller Straße, 20355 Hamburg", 53.5603, 9.9826, false),
            new Place("stadtpark", "Stadtpark", "Saarlandstraße, 22303 Hamburg", 53.5960, 10.0260, false),
            new Place("airport", "Flughafen Hamburg", "Flughafenstraße 1-3, 22335 Hamburg", 53.6304, 9.9882, true),
            new Place("hagenbeck", "Tierpark Hagenbeck", "Lokstedter Grenzstraße 2, 22527 Hamburg", 53.5957, 9.9394, false),
            new Place("barmbek", "Bahnhof Barmbek", "Fuhlsbüttler Straße, 22305 Hamburg", 53.5873, 10.0445, true),
            new Place("universitaet", "Universität Hamburg", "Edmund-Siemers-Allee 1, 20146 Hamburg", 53.5667, 9.9847, false),
            new Place("kunsthalle", "Hamburger Kunsthalle", "Glockengießerwall 5, 20095 Hamburg", 53.5556, 10.0022, false),
            new Place("fischmarkt", "Fischmarkt", "Große Elbstraße 9, 22767 Hamburg", 53.5445, 9.9510, false),
            // south of the Elbe, outside the service area
            new Place("harburg", "Bahnhof Harburg", "Hannoversche Straße 85, 21079 Hamburg", 53.4557, 9.9917, true)));

    private ServiceArea() {
    }

    static boolean contains(double lat, double lng) {
        boolean inside = false;
        for (int i = 0, j = AREA.length - 1; i < AREA.length; j = i++) {
            double xi = AREA[i][0], yi = AREA[i][1], xj = AREA[j][0], yj = AREA[j][1];
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    static Place place(String id) {
        for (Place place : PLACES) {
            if (place.id.equals(id)) return place;
        }
        return null;
    }

    static Tariff tariff(String id) {
        for (Tariff tariff : TARIFFS) {
            if (tariff.id.equals(id)) return tariff;
        }
        return null;
    }

    static boolean isAccessibilityOption(String name) {
        for (String[] option : ACCESSIBILITY_OPTIONS) {
            if (option[0].equals(name)) return true;
        }
        return false;
    }

    /**
     * Places whose name or address contains every word of the query (ignoring case and accents),
     * nearest to {@code around} first when it is given, else in name order; at most {@code limit}.
     */
    static List<Place> search(String query, final double[] around, int limit) {
        String[] words = fold(query).trim().split("\\s+");
        List<Place> found = new ArrayList<Place>();
        for (Place place : PLACES) {
            String text = fold(place.name + " " + place.address);
            boolean all = true;
            for (String word : words) {
                if (!text.contains(word)) all = false;
            }
            if (all && words[0].length() > 0) found.add(place);
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                if (around == null) return a.name.compareTo(b.name);
                return Double.compare(distance(around[0], around[1], a.lat, a.lng),
                        distance(around[0], around[1], b.lat, b.lng));
            }
        });
        return found.size() > limit ? found.subList(0, limit) : found;
    }

    /** The nearest shipped place to the point, or null when none lies within {@code radius} meters. */
    static Place nearest(double lat, double lng, double radius) {
        Place best = null;
        double bestDistance = radius;
        for (Place place : PLACES) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    private static String fold(String text) {
        String decomposed = Normalizer.normalize(text.toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").replace("ß", "ss");
    }

    /** Great-circle distance in meters. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Driven distance in meters between two points. */
    static double roadDistance(double lat1, double lng1, double lat2, double lng2) {
        return distance(lat1, lng1, lat2, lng2) * ROAD_FACTOR;
    }

    static long durationSeconds(double roadMeters) {
        return Math.round(roadMeters / SPEED_METERS_PER_SECOND);
    }

    /** Full fare in cents for one passenger over the driven distance. */
    static int fullFareCents(double roadMeters) {
        return BASE_FARE_CENTS + (int) Math.ceil(roadMeters / 100) * CENTS_PER_100_METERS;
    }

    /**
     * Points along the way from one end to the other: the straight line, cut into pieces of about
     * 200 m so that a vehicle can be placed on it.
     */
    static List<double[]> path(double lat1, double lng1, double lat2, double lng2) {
        int pieces = Math.max(1, (int) Math.ceil(distance(lat1, lng1, lat2, lng2) / 200));
        List<double[]> points = new ArrayList<double[]>();
        for (int i = 0; i <= pieces; i++) {
            double f = (double) i / pieces;
            points.add(new double[]{lat1 + (lat2 - lat1) * f, lng1 + (lng2 - lng1) * f});
        }
        return points;
    }

    /** Google's encoded polyline format, which the app decodes to draw the route. */
    static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
