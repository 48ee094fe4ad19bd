/*
 * Part of stubs/server, the small working replacement for the app's backend, which can't be had
 * here. This file computes rideshare routes between two points and keeps the bookings: a booking
 * request is accepted at its processing time, its booking is reserved, then opened (payment
 * pre-authorized), the vehicle drives to the pickup, picks up at the pickup time, drives to the
 * drop-off and closes the booking there; passengers may cancel before pickup. Steps follow the
 * server's clock (ServerState.now, which a test may move on); open bookings push their changes to
 * the WebSockets the app opens on websockets_events_url.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static stubs.server.ReplacementServer.list;
import static stubs.server.ReplacementServer.match;
import static stubs.server.ReplacementServer.obj;

public final class Bookings {

    /** Seconds from a booking request to its processing, from reservation to open, and of the vehicle's approach. */
    static final int PROCESSING_SECONDS = 5;
    static final int RESERVATION_SECONDS = 3;
    static final int APPROACH_SECONDS = 6 * 60;
    static final int PICKUP_WINDOW_SECONDS = 10 * 60;
    static final int PRE_BOOKING_DAYS = 7;
    /** The operator plans pre-booked rides from this long before their pickup; nearer ones are decided at once. */
    static final int PRE_BOOKING_LEAD_SECONDS = 2 * 86400;
    private static final Pattern TARIFF_KEY = Pattern.compile("options\\[rideshare\\[tariffs\\[(.+)]]]");
    private static final Pattern OPTION_KEY = Pattern.compile("options\\[rideshare\\[bookable_accessibility_options\\[(.+)]]]");
    private static final String[][] FLEET = {
            // label, manufacturer, model, capacity, license plate, driver
            {"S1", "Volkswagen", "ID. Buzz", "6", "HH-SH 101", "Anna"},
            {"S2", "Mercedes-Benz", "eVito", "7", "HH-SH 102", "Jonas"},
            {"S3", "Volkswagen", "ID. Buzz", "6", "HH-SH 103", "Mehmet"},
            {"S4", "Mercedes-Benz", "eVito", "7", "HH-SH 104", "Lena"},
    };

    /** A trip as asked for: two places, a time and direction, passengers per tariff and the options. */
    static final class Trip {
        JsonObject from;
        JsonObject to;
        Date at;
        String by = "departure";
        final Map<String, Integer> tariffs = new LinkedHashMap<String, Integer>();
        final List<String> options = new ArrayList<String>();
        // computed
        double roadMeters;
        Date pickup;
        Date dropoff;
        Date processing;
        String server;
        int priceCents;
        final List<String[]> errors = new ArrayList<String[]>();

        double lat(JsonObject p) {
            return p.get("lat").getAsDouble();
        }

        double lng(JsonObject p) {
            return p.get("lng").getAsDouble();
        }

        int passengers() {
            int n = 0;
            for (int count : tariffs.values()) n += count;
            return n;
        }
    }

    static final class Ride {
        final String requestId = UUID.randomUUID().toString();
        final String userId;
        final Trip trip;
        final Date createdAt;
        final Date processingTime;
        String requestStatus = "requested";
        String bookingId;
        String bookingStatus;
        String code;
        String[] vehicle;
        String cancelledBy;
        String paymentMethodId;
        String outcome;
        String pickupStatus = "open";
        String dropoffStatus = "open";
        final List<String> callableAt = new ArrayList<String>();
        final List<WebSocket> sockets = new CopyOnWriteArrayList<WebSocket>();

        Ride(String userId, Trip trip, Date createdAt) {
            this.userId = userId;
            this.trip = trip;
            this.createdAt = createdAt;
            this.processingTime = trip.processing;
        }
    }

    static final int FEEDBACK_TEXT_LIMIT = 400;
    private static final String[][] FEEDBACK_REASONS = {
            {"punctuality", "Punctuality"}, {"driving", "Driving style"}, {"vehicle", "Vehicle"},
            {"detour", "Detour"}, {"driver", "Driver"}, {"app", "App"},
    };

    private final ServerState state;
    private final Map<String, JsonArray> feedback = new LinkedHashMap<String, JsonArray>();
    private final Map<String, Ride> rides = new LinkedHashMap<String, Ride>();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "replacement-server-bookings");
        thread.setDaemon(true);
        return thread;
    });
    private int vehiclesHandedOut;
    /** Labels of the vehicles the operator has taken off the road. */
    private final java.util.Set<String> offRoad = new java.util.HashSet<String>();
    /** A search naming its passengers, or a booking, that no vehicle on the road has room for. */
    private static final String[] NO_VEHICLE = {"DRT074", "No drivers available", "No shuttle on the road has room for this booking right now."};

    Bookings(ServerState state) {
        this.state = state;
        ticker.scheduleWithFixedDelay(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    // ---- routes ----

    JsonObject routes(HttpUrl url) {
        Trip trip = new Trip();
        trip.server = url.scheme() + "://" + url.host() + ":" + url.port();
        double[] from = ReplacementServer.point(url.queryParameter("from"), true);
        double[] to = ReplacementServer.point(url.queryParameter("to"), true);
        trip.from = obj("name", url.queryParameter("from_name"), "address", url.queryParameter("from_address"),
                "lat", from[0], "lng", from[1]);
        trip.to = obj("name", url.queryParameter("to_name"), "address", url.queryParameter("to_address"),
                "lat", to[0], "lng", to[1]);
        trip.at = ReplacementServer.parseDate(url.queryParameter("at"));
        if (url.queryParameter("by") != null) trip.by = url.queryParameter("by");
        List<String> counts = new ArrayList<String>();
        List<String> ids = ReplacementServer.keys(url, TARIFF_KEY, counts);
        for (int i = 0; i < ids.size(); i++) {
            int count = Integer.parseInt(counts.get(i));
            if (count > 0) trip.tariffs.put(ids.get(i), count);
        }
        trip.options.addAll(ReplacementServer.keys(url, OPTION_KEY, new ArrayList<String>()));
        if (ServiceArea.distance(from[0], from[1], to[0], to[1]) < 50) {
            throw new ServerState.ApiError(422, "CON008", "Too close",
                    "Start and destination are too close together for a trip.");
        }
        compute(trip);
        JsonArray routes = new JsonArray();
        routes.add(route(trip));
        alternatives(trip, routes);
        return obj("routes", routes);
    }

    /** Works out the trip's times, price and what keeps it from being booked. */
    void compute(Trip trip) {
        if (!trip.tariffs.isEmpty() && !roomFor(trip.passengers())) trip.errors.add(NO_VEHICLE);
        if (trip.tariffs.isEmpty()) trip.tariffs.put(ServiceArea.TARIFFS.get(0).id, 1);
        double fromLat = trip.lat(trip.from), fromLng = trip.lng(trip.from);
        double toLat = trip.lat(trip.to), toLng = trip.lng(trip.to);
        Date now = state.now();
        trip.roadMeters = ServiceArea.roadDistance(fromLat, fromLng, toLat, toLng);
        long duration = ServiceArea.durationSeconds(trip.roadMeters) * 1000;
        Date earliest = new Date(now.getTime() + APPROACH_SECONDS * 1000L);
        if ("arrival".equals(trip.by) && trip.at != null) {
            trip.dropoff = trip.at;
            trip.pickup = new Date(trip.at.getTime() - duration);
        } else {
            trip.pickup = trip.at == null || trip.at.before(earliest) ? earliest : trip.at;
            trip.dropoff = new Date(trip.pickup.getTime() + duration);
        }
        trip.processing = new Date(Math.max(now.getTime() + PROCESSING_SECONDS * 1000L, trip.pickup.getTime() - PRE_BOOKING_LEAD_SECONDS * 1000L));
        int full = ServiceArea.fullFareCents(trip.roadMeters);
        trip.priceCents = 0;
        for (Map.Entry<String, Integer> e : trip.tariffs.entrySet()) {
            ServiceArea.Tariff tariff = ServiceArea.tariff(e.getKey());
            if (tariff == null) {
                trip.errors.add(new String[]{"DRT108", "Unknown tariff", "The tariff " + e.getKey() + " is not offered here."});
            } else {
                trip.priceCents += full * tariff.percent / 100 * e.getValue();
            }
        }
        if (!ServiceArea.contains(fromLat, fromLng) || !ServiceArea.contains(toLat, toLng)) {
            trip.errors.add(new String[]{"DRT011", "Outside the service area", "Start and destination must both lie within " + ServiceArea.REGION_NAME + "."});
        } else if (trip.roadMeters < ServiceArea.MIN_TRIP_METERS) {
            trip.errors.add(new String[]{"DRT014", "Trip too short", "This trip is short enough to walk."});
        } else if (trip.roadMeters > ServiceArea.MAX_TRIP_METERS) {
            trip.errors.add(new String[]{"DRT083", "Trip too long", "Trips can be at most " + (int) (ServiceArea.MAX_TRIP_METERS / 1000) + " km long."});
        }
        if (trip.passengers() > ServiceArea.MAX_PASSENGERS) {
            trip.errors.add(new String[]{"DRT108", "Too many passengers", "At most " + ServiceArea.MAX_PASSENGERS + " passengers can travel on one booking."});
        }
        for (String option : trip.options) {
            if (!ServiceArea.isAccessibilityOption(option)) {
                trip.errors.add(new String[]{"DRT108", "Option not offered", "The option " + option + " is not offered here."});
            }
        }
        if (trip.pickup.before(earliest) || !inOperatingHours(trip.pickup) || !inOperatingHours(trip.dropoff)
                || trip.pickup.getTime() > now.getTime() + PRE_BOOKING_DAYS * 86400000L) {
            trip.errors.add(new String[]{"DRT088", "Time not available", "Shuttles run daily from 05:00 until midnight, bookable up to "
                    + PRE_BOOKING_DAYS + " days ahead."});
        }
    }

    private boolean inOperatingHours(Date time) {
        if (state.shuttlesRunAroundTheClock()) return true;
        Calendar local = Calendar.getInstance(TimeZone.getTimeZone(ServiceArea.TIMEZONE));
        local.setTime(time);
        return local.get(Calendar.HOUR_OF_DAY) >= 5;
    }

    private JsonObject route(Trip trip) {
        JsonArray errors = new JsonArray();
        for (String[] e : trip.errors) {
            errors.add(obj("code", e[0], "message", e[2], "details", e[2], "user_friendly", obj("title", e[1], "description", e[2])));
        }
        boolean bookable = trip.errors.isEmpty();
        return obj("id", UUID.randomUUID().toString(), "name", ServiceArea.REGION_NAME + " Shuttle", "type", "rideshare",
                "segments", bookable ? list(segment(trip, "open", "open")) : new JsonArray(),
                "properties", bookable ? obj("selected_tariffs", tariffs(trip), "bookable_accessibility_options", options(trip),
                        "region_id", ServiceArea.REGION_ID, "booking_object", obj("from", trip.from, "to", trip.to,
                                "at", trip.at, "by", trip.by, "passenger_count", trip.passengers(), "tariffs", trip.tariffs,
                                "bookable_accessibility_options", optionCounts(trip), "callable_at", new JsonArray()),
                        "processing_time", trip.processing) : null,
                "links", bookable ? links(trip) : new JsonArray(),
                "fares", bookable ? list(obj("name", "Shuttle fare", "description", String.format(java.util.Locale.ROOT,
                        "%.1f km", trip.roadMeters / 1000), "price", ReplacementServer.price(trip.priceCents, true))) : new JsonArray(),
                "errors", errors);
    }

    /** The partner apps the route's riders need: for a tariff whose riders need a ticket, the ticket seller's app and its page. */
    private JsonArray links(Trip trip) {
        JsonArray links = new JsonArray();
        if (trip.tariffs.containsKey(ServiceArea.TICKET_TARIFF)) {
            links.add(obj("android_deep_link_url", trip.server + ReplacementServer.PAGES + ServiceArea.TICKET_LINK,
                    "android_package_name", state.partnerApp(ServiceArea.TICKET_LINK), "app_name", ServiceArea.TICKET_APP));
        }
        return links;
    }

    private JsonObject segment(Trip trip, String pickupStatus, String dropoffStatus) {
        List<double[]> path = ServiceArea.path(trip.lat(trip.from), trip.lng(trip.from), trip.lat(trip.to), trip.lng(trip.to));
        return obj("type", "rideshare", "name", ServiceArea.REGION_NAME + " Shuttle", "color", "#0A6EBD",
                "operators", list(obj("name", ServiceArea.REGION_NAME + " Shuttle", "phone", ReplacementServer.HOTLINE)),
                "polyline", ServiceArea.encodePolyline(path), "stops", list(
                        stop(trip.from, trip.pickup, pickupStatus), stop(trip.to, trip.dropoff, dropoffStatus)));
    }

    /** A booked ride's legs as the app reads them: the walk to the pickup, the ride, the walk from the drop-off. */
    private JsonArray rideSegments(Trip trip, String pickupStatus, String dropoffStatus) {
        return list(walk(trip.from, trip.pickup), segment(trip, pickupStatus, dropoffStatus), walk(trip.to, trip.dropoff));
    }

    private static JsonObject walk(JsonObject place, Date time) {
        double[] point = {place.get("lat").getAsDouble(), place.get("lng").getAsDouble()};
        return obj("type", "walking", "name", "Walk", "color", "#6E6E6E",
                "polyline", ServiceArea.encodePolyline(java.util.Arrays.asList(point, point)),
                "stops", list(obj("location", place, "estimated_time", time, "scheduled_time", time),
                        obj("location", place, "estimated_time", time, "scheduled_time", time)));
    }

    private static JsonObject stop(JsonObject location, Date time, String status) {
        return obj("location", location, "estimated_time", time, "scheduled_time", time,
                "latest_time", new Date(time.getTime() + PICKUP_WINDOW_SECONDS * 1000L), "task", obj("status", status));
    }

    private JsonArray tariffs(Trip trip) {
        JsonArray tariffs = new JsonArray();
        int full = ServiceArea.fullFareCents(trip.roadMeters);
        for (Map.Entry<String, Integer> e : trip.tariffs.entrySet()) {
            ServiceArea.Tariff t = ServiceArea.tariff(e.getKey());
            if (t != null) tariffs.add(ReplacementServer.tariff(t, e.getValue(), full * t.percent / 100));
        }
        return tariffs;
    }

    private static JsonArray options(Trip trip) {
        JsonArray options = new JsonArray();
        for (String[] o : ServiceArea.ACCESSIBILITY_OPTIONS) {
            if (trip.options.contains(o[0])) options.add(ReplacementServer.accessibilityOption(o));
        }
        return options;
    }

    private static Map<String, Integer> optionCounts(Trip trip) {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (String option : trip.options) counts.put(option, 1);
        return counts;
    }

    /**
     * The other ways between the trip's two points, after the rideshare route: public transport,
     * and rideshare to a station followed by public transport when the destination lies outside
     * the service area.
     */
    private void alternatives(Trip trip, JsonArray routes) {
        JsonObject transit = Transit.route(trip.from, trip.to, trip.at == null ? state.now() : trip.at, trip.by);
        if (transit != null) routes.add(transit);
        JsonObject intermodal = intermodal(trip);
        if (intermodal != null) routes.add(intermodal);
    }

    /**
     * Rideshare from a start inside the service area to the station inside it nearest to a
     * destination outside it, then public transport on; null for other trips, and when that
     * rideshare leg can't be booked. Its booking object books the rideshare leg.
     */
    private JsonObject intermodal(Trip trip) {
        if (!ServiceArea.contains(trip.lat(trip.from), trip.lng(trip.from)) || ServiceArea.contains(trip.lat(trip.to), trip.lng(trip.to))) {
            return null;
        }
        Trip leg = new Trip();
        leg.from = trip.from;
        leg.to = Transit.location(Transit.nearestStation(trip.lat(trip.to), trip.lng(trip.to), true));
        leg.tariffs.putAll(trip.tariffs);
        leg.options.addAll(trip.options);
        leg.at = trip.at;
        JsonArray onward = null;
        if ("arrival".equals(trip.by) && trip.at != null) {
            onward = Transit.segments(leg.to, trip.to, trip.at, "arrival");
            if (onward == null) return null;
            leg.at = new Date(Transit.start(onward).getTime() - Transit.CHANGE_SECONDS * 1000L);
            leg.by = "arrival";
        }
        compute(leg);
        if (!leg.errors.isEmpty()) return null;
        if (onward == null) {
            onward = Transit.segments(leg.to, trip.to, new Date(leg.dropoff.getTime() + Transit.CHANGE_SECONDS * 1000L), "departure");
        }
        if (onward == null) return null;
        JsonObject route = route(leg);
        route.addProperty("subtype", "intermodal");
        JsonArray segments = list(walk(trip.from, leg.pickup), segment(leg, "open", "open"));
        segments.addAll(onward);
        route.add("segments", segments);
        return route;
    }

    // ---- bookings ----

    /** Answers the booking endpoints; null when the path is none of them. */
    MockResponse answer(String method, String path, HttpUrl url, RecordedRequest request,
                        ServerState.Account account, ReplacementServer server) {
        Matcher m;
        if (ReplacementServer.is(method, "POST", path, "v1/booking_requests")) {
            Ride ride = create(account, ReplacementServer.body(request));
            return server.json(requestWrapper(ride));
        }
        if (ReplacementServer.is(method, "GET", path, "v1/upcoming_rides")) {
            String include = url.queryParameter("include");
            return server.json(upcoming(account, include == null ? "" : include));
        }
        if ((m = match(method, "GET", path, "v1/booking_requests/([^/]+)/?")) != null) {
            return server.json(requestWrapper(byRequest(account, m.group(1))));
        }
        if ((m = match(method, "PATCH", path, "v1/booking_requests/([^/]+)/cancellation")) != null) {
            cancel(byRequest(account, m.group(1)));
            return ReplacementServer.empty();
        }
        if ((m = match(method, "GET", path, "v1/bookings/([^/]+)/events")) != null) {
            final Ride ride = byBooking(account, m.group(1));
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    ride.sockets.add(webSocket);
                    send(ride, "booking.status", ride.bookingStatus);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    ride.sockets.remove(webSocket);
                    webSocket.close(1000, null);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    ride.sockets.remove(webSocket);
                }
            });
        }
        if ((m = match(method, "GET", path, "v1/bookings/([^/]+)/?")) != null) {
            return server.json(bookingWrapper(byBooking(account, m.group(1)), server.url()));
        }
        if ((m = match(method, "PATCH", path, "v1/bookings/([^/]+)/cancellation")) != null) {
            cancel(byBooking(account, m.group(1)));
            return ReplacementServer.empty();
        }
        if (ReplacementServer.is(method, "GET", path, "v0/feedback_forms/rideshare_rides")) {
            return server.json(obj("feedback_form", feedbackForm()));
        }
        if (ReplacementServer.is(method, "POST", path, "v0/feedback/rideshare_rides")) {
            saveFeedback(account, ReplacementServer.body(request));
            return ReplacementServer.empty();
        }
        return null;
    }

    /** A driver's photo: a plain square in a colour drawn from the name, as a PNG. */
    static MockResponse driverImage(String name) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, name.hashCode() & 0x7f7f7f);
        okio.Buffer png = new okio.Buffer();
        try {
            javax.imageio.ImageIO.write(image, "png", png.outputStream());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    /** The answers given about a booking, as {slug, answer[]} objects; null when none were given. */
    public synchronized JsonArray feedback(String bookingId) {
        return feedback.get(bookingId);
    }

    /**
     * What the operator's side decides for a booking request at its processing time, as a test
     * sets it: a booking that ends "rejected" (no vehicle for the request), "reservation_expired" or
     * "reservation_rejected" (its payment failed) instead of being reserved.
     */
    public synchronized void decide(String bookingRequestId, String outcome) {
        rides.get(bookingRequestId).outcome = outcome;
    }

    /** The operator takes a vehicle (by its label, S1 to S4) off the road: it takes no new rides. */
    public synchronized void takeOffRoad(String label) {
        offRoad.add(label);
    }

    /** Whether a vehicle on the road has room for the passengers. */
    private synchronized boolean roomFor(int passengers) {
        for (String[] vehicle : FLEET) {
            if (!offRoad.contains(vehicle[0]) && Integer.parseInt(vehicle[3]) >= passengers) return true;
        }
        return false;
    }

    /** The next vehicle in turn that is on the road; in turn regardless when none is. */
    private String[] nextVehicle() {
        for (int i = 0; i < FLEET.length && offRoad.contains(FLEET[vehiclesHandedOut % FLEET.length][0]); i++) vehiclesHandedOut++;
        return FLEET[vehiclesHandedOut++ % FLEET.length];
    }

    /** The driver cancels a booked ride before pickup, as the operator's side would; the app hears it over the WebSocket. */
    public synchronized void cancelAsDriver(String bookingRequestId) {
        Ride ride = rides.get(bookingRequestId);
        advance(ride);
        ride.requestStatus = "cancelled";
        ride.bookingStatus = "cancelled";
        ride.cancelledBy = "driver";
        send(ride, "booking.status", ride.bookingStatus);
    }

    /** The driver reports a delay: pickup and drop-off move later, and the new estimates go to the app's socket. */
    public synchronized void delay(String bookingRequestId, int seconds) {
        Ride ride = rides.get(bookingRequestId);
        ride.trip.pickup = new Date(ride.trip.pickup.getTime() + seconds * 1000L);
        ride.trip.dropoff = new Date(ride.trip.dropoff.getTime() + seconds * 1000L);
        send(ride, "booking.tasks[type=pickup].estimated_time", ride.trip.pickup);
        send(ride, "booking.tasks[type=dropoff].estimated_time", ride.trip.dropoff);
    }

    /** Where a booking request stands now: its booking's status once it has one, else the request's; null when unknown. */
    public synchronized String status(String bookingRequestId) {
        Ride ride = rides.get(bookingRequestId);
        if (ride == null) return null;
        advance(ride);
        return ride.bookingId == null ? ride.requestStatus : ride.bookingStatus;
    }

    /** The call providers through which the passenger of a booking request can be called, as the request named them. */
    public synchronized List<String> callableAt(String bookingRequestId) {
        return new ArrayList<String>(rides.get(bookingRequestId).callableAt);
    }

    /** The id of the booking a booking request became, as the server's pushes name it; null before it is accepted. */
    public synchronized String bookingId(String bookingRequestId) {
        Ride ride = rides.get(bookingRequestId);
        if (ride == null) return null;
        advance(ride);
        return ride.bookingId;
    }

    /** One rating question with five options (1 to 5 stars), then what could be better: reasons and free text. */
    private static JsonObject feedbackForm() {
        JsonArray stars = new JsonArray();
        for (int i = 1; i <= 5; i++) stars.add(obj("slug", "rating_" + i, "title", i + (i == 1 ? " star" : " stars")));
        JsonArray reasons = new JsonArray();
        for (String[] r : FEEDBACK_REASONS) reasons.add(obj("slug", r[0], "title", r[1]));
        return obj("sections", list(
                obj("slug", "rating", "questions", list(obj("title", "How was your ride?", "comment", "Your rating helps us improve.",
                        "type", "single_choice", "variable_category", "rating", "slug", "ride_rating", "options", stars))),
                obj("slug", "improvements", "questions", list(
                        obj("title", "What could be better?", "type", "multiple_choice", "variable_category", "improvements",
                                "slug", "multiple_ride_improvements", "options", reasons),
                        obj("title", "Tell us more", "type", "text", "type_properties", obj("characters_limit", FEEDBACK_TEXT_LIMIT),
                                "variable_category", "improvements", "slug", "tell_more_improvement_text", "options", new JsonArray())))));
    }

    /**
     * Keeps feedback on one of the user's finished bookings, each question answered once. Each answer is an option slug of its
     * question (or the text, for the text question), given as a string or as an object holding it.
     */
    private synchronized void saveFeedback(ServerState.Account account, JsonObject body) {
        String bookingId = ReplacementServer.str(body, "reference_id");
        Ride ride = null;
        for (Ride r : rides.values()) {
            if (bookingId != null && bookingId.equals(r.bookingId) && r.userId.equals(account.id)) ride = r;
        }
        if (ride == null) throw new ServerState.ApiError(404, "DRT404", "Ride not found", "There is no such booking.");
        advance(ride);
        if (!"closed".equals(ride.bookingStatus)) {
            throw new ServerState.ApiError(422, "DRT422", "Ride not finished", "Only finished rides can be rated.");
        }
        JsonArray earlier = feedback.containsKey(bookingId) ? feedback.get(bookingId) : new JsonArray();
        JsonArray saved = new JsonArray();
        JsonArray given = body.has("feedback") ? body.getAsJsonArray("feedback") : new JsonArray();
        for (JsonElement item : given) {
            JsonObject entry = item.getAsJsonObject();
            String slug = ReplacementServer.str(entry, "slug");
            for (JsonElement answered : earlier) {
                if (slug != null && slug.equals(ReplacementServer.str(answered.getAsJsonObject(), "slug"))) {
                    throw new ServerState.ApiError(422, "DRT422", "Already answered", "This question about the ride has already been answered.");
                }
            }
            JsonArray answers = new JsonArray();
            JsonElement list = entry.has("answer") ? entry.get("answer") : entry.get("answers");
            for (JsonElement answer : list == null ? new JsonArray() : list.getAsJsonArray()) {
                String value = answer.isJsonObject() ? answer.getAsJsonObject().entrySet().iterator().next().getValue().getAsString()
                        : answer.getAsString();
                checkAnswer(slug, value);
                answers.add(value);
            }
            saved.add(obj("slug", slug, "answer", answers));
        }
        if (saved.size() == 0) throw new ServerState.ApiError(422, "DRT422", "No answers", "The feedback holds no answers.");
        earlier.addAll(saved);
        feedback.put(bookingId, earlier);
    }

    private static void checkAnswer(String slug, String value) {
        boolean ok;
        if ("ride_rating".equals(slug)) {
            ok = value.matches("rating_[1-5]");
        } else if ("multiple_ride_improvements".equals(slug)) {
            ok = false;
            for (String[] r : FEEDBACK_REASONS) ok |= r[0].equals(value);
        } else {
            ok = "tell_more_improvement_text".equals(slug) && value.length() <= FEEDBACK_TEXT_LIMIT;
        }
        if (!ok) throw new ServerState.ApiError(422, "DRT422", "Invalid answer", "The answer " + value + " does not fit the question " + slug + ".");
    }

    private synchronized Ride create(ServerState.Account account, JsonObject body) {
        synchronized (state) {
            if (account.needsLegalSignature) {
                throw new ServerState.ApiError(422, "DRT067", "Terms not accepted", "Please accept the current terms before booking.");
            }
            if (account.suspensionCode != null) {
                throw new ServerState.ApiError(403, "PAS010", "Account suspended", account.suspensionReason);
            }
        }
        Trip trip = new Trip();
        trip.from = body.getAsJsonObject("from");
        trip.to = body.getAsJsonObject("to");
        if (trip.from == null || trip.to == null || !trip.from.has("lat") || !trip.to.has("lat")) {
            throw new ServerState.ApiError(400, "BAD_REQUEST", "Bad request", "from and to with lat and lng are needed.");
        }
        trip.at = body.has("at") && !body.get("at").isJsonNull() ? ReplacementServer.parseDate(body.get("at").getAsString()) : null;
        if (body.has("by")) trip.by = body.get("by").getAsString();
        if (body.has("tariffs")) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("tariffs").entrySet()) {
                if (e.getValue().getAsInt() > 0) trip.tariffs.put(e.getKey(), e.getValue().getAsInt());
            }
        }
        if (body.has("bookable_accessibility_options")) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("bookable_accessibility_options").entrySet()) {
                if (e.getValue().getAsInt() > 0) trip.options.add(e.getKey());
            }
        }
        compute(trip);
        if (!trip.errors.isEmpty()) {
            String[] e = trip.errors.get(0);
            throw new ServerState.ApiError(422, e[0], e[1], e[2]);
        }
        Ride ride = new Ride(account.id, trip, state.now());
        if (body.has("callable_at")) {
            for (JsonElement provider : body.getAsJsonArray("callable_at")) {
                ride.callableAt.add(provider.getAsJsonObject().get("service").getAsString());
            }
        }
        synchronized (state) {
            ride.paymentMethodId = account.activePaymentMethodId;
        }
        rides.put(ride.requestId, ride);
        return ride;
    }

    private synchronized Ride byRequest(ServerState.Account account, String id) {
        Ride ride = rides.get(id);
        if (ride == null || !ride.userId.equals(account.id)) {
            throw new ServerState.ApiError(404, "DRT404", "Ride not found", "There is no such booking request.");
        }
        advance(ride);
        return ride;
    }

    private synchronized Ride byBooking(ServerState.Account account, String id) {
        for (Ride ride : rides.values()) {
            if (id.equals(ride.bookingId) && ride.userId.equals(account.id)) {
                advance(ride);
                return ride;
            }
        }
        throw new ServerState.ApiError(404, "DRT404", "Ride not found", "There is no such booking.");
    }

    private synchronized void cancel(Ride ride) {
        boolean active = ride.bookingId == null ? "requested".equals(ride.requestStatus)
                : ("reserved".equals(ride.bookingStatus) || "open".equals(ride.bookingStatus)) && "open".equals(ride.pickupStatus);
        if (!active) {
            throw new ServerState.ApiError(422, "DRT004", "Not cancellable", "This ride can no longer be cancelled.");
        }
        ride.requestStatus = "cancelled";
        if (ride.bookingId != null) {
            ride.bookingStatus = "cancelled";
            ride.cancelledBy = "passenger";
            send(ride, "booking.status", ride.bookingStatus);
        }
    }

    /** Moves a ride on to where the server's clock says it is, telling its sockets what changed. */
    private synchronized void advance(Ride ride) {
        long now = state.now().getTime();
        if ("requested".equals(ride.requestStatus) && now >= ride.processingTime.getTime()) {
            ride.requestStatus = "accepted";
            ride.bookingId = UUID.randomUUID().toString();
            ride.bookingStatus = "reserved";
            ride.code = String.format("%04d", (ride.bookingId.hashCode() & 0x7fffffff) % 10000);
            ride.vehicle = nextVehicle();
            if (ride.outcome != null) ride.bookingStatus = ride.outcome;
            // a rejection reaches the app as the request's booking in status "rejected", which its polling waits for
            if ("rejected".equals(ride.outcome)) ride.requestStatus = "rejected";
        }
        if ("reserved".equals(ride.bookingStatus) && now >= ride.processingTime.getTime() + RESERVATION_SECONDS * 1000L) {
            ride.bookingStatus = "open";
            send(ride, "booking.status", "open");
        }
        if (!"open".equals(ride.bookingStatus)) return;
        if ("open".equals(ride.pickupStatus) && now >= ride.trip.pickup.getTime()) {
            ride.pickupStatus = "closed";
            send(ride, "booking.tasks[type=pickup].status", "closed");
        }
        if ("open".equals(ride.dropoffStatus) && now >= ride.trip.dropoff.getTime()) {
            ride.dropoffStatus = "closed";
            send(ride, "booking.tasks[type=dropoff].status", "closed");
            ride.bookingStatus = "closed";
            send(ride, "booking.status", "closed");
            for (WebSocket socket : ride.sockets) socket.close(1000, "booking closed");
            return;
        }
        double[] position = vehiclePosition(ride, now);
        send(ride, "booking.vehicle.location", obj("lat", position[0], "lng", position[1]));
    }

    /**
     * Before pickup the vehicle comes from a point as far north of the pickup as it drives in the
     * approach time, arriving at the pickup time; then it follows the trip's path to the drop-off.
     */
    private static double[] vehiclePosition(Ride ride, long now) {
        Trip t = ride.trip;
        double fromLat = t.lat(t.from), fromLng = t.lng(t.from), toLat = t.lat(t.to), toLng = t.lng(t.to);
        long pickup = t.pickup.getTime(), dropoff = t.dropoff.getTime();
        if (now < pickup) {
            double degrees = ServiceArea.SPEED_METERS_PER_SECOND * APPROACH_SECONDS / ServiceArea.ROAD_FACTOR / 111195;
            double f = Math.max(0, 1 - (pickup - now) / (APPROACH_SECONDS * 1000.0));
            return new double[]{fromLat + degrees * (1 - f), fromLng};
        }
        double f = Math.min(1, (now - pickup) / (double) Math.max(1, dropoff - pickup));
        return new double[]{fromLat + (toLat - fromLat) * f, fromLng + (toLng - fromLng) * f};
    }

    private void tick() {
        try {
            List<Ride> open = new ArrayList<Ride>();
            synchronized (this) {
                for (Ride ride : rides.values()) {
                    if (!ride.sockets.isEmpty()) open.add(ride);
                }
            }
            for (Ride ride : open) advance(ride);
        } catch (RuntimeException ignored) {
            // a closed socket; the next tick goes on with the others
        }
    }

    private void send(Ride ride, String on, Object data) {
        if (ride.sockets.isEmpty()) return;
        String frame = ReplacementServer.GSON.toJson(obj("event", "update", "on", on, "data", data));
        for (WebSocket socket : ride.sockets) socket.send(frame);
    }

    void closeSockets() {
        ticker.shutdownNow();
        synchronized (this) {
            for (Ride ride : rides.values()) {
                for (WebSocket socket : ride.sockets) socket.close(1001, "server stopping");
            }
        }
    }

    // ---- JSON shapes ----

    private JsonObject requestWrapper(Ride ride) {
        Trip t = ride.trip;
        return obj("booking_request", obj("id", ride.requestId, "speculative", false, "passenger_count", t.passengers(),
                "at", t.at != null ? t.at : t.pickup, "created_at", ride.createdAt, "by", t.by,
                "price", ReplacementServer.price(t.priceCents, true), "tariffs", tariffs(t), "status", ride.requestStatus,
                "processing_time", ride.processingTime, "booking_id", ride.bookingId,
                "bookable_accessibility_options", options(t)),
                "segments", rideSegments(t, ride.pickupStatus, ride.dropoffStatus), "payment", payment(ride));
    }

    private JsonObject bookingWrapper(Ride ride, String serverUrl) {
        Trip t = ride.trip;
        String[] v = ride.vehicle;
        double[] position = vehiclePosition(ride, state.now().getTime());
        String events = serverUrl.replaceFirst("^http", "ws") + ReplacementServer.PASSENGER + "v1/bookings/" + ride.bookingId + "/events";
        ServerState.Account account;
        synchronized (state) {
            account = state.accountById(ride.userId);
        }
        return obj("booking", obj("id", ride.bookingId, "status", ride.bookingStatus,
                "passenger", obj("reference", ride.userId, "first_name", account == null ? null : account.firstName,
                        "last_name", account == null ? null : account.lastName),
                "code", ride.code, "driver", obj("first_name", v[5], "image", serverUrl + ReplacementServer.PASSENGER + "v1/drivers/" + v[5] + "/image"),
                "cancellation", ride.cancelledBy == null ? null : obj("by", obj("role", ride.cancelledBy)),
                "passenger_count", t.passengers(), "price", ReplacementServer.price(t.priceCents, true),
                "tariffs", tariffs(t), "bookable_accessibility_options", options(t),
                "destinations", list(obj("id", ride.bookingId + "-pickup", "relationship_to_booking", "pickup", "location", t.from),
                        obj("id", ride.bookingId + "-dropoff", "relationship_to_booking", "dropoff", "location", t.to)),
                "vehicle", obj("id", v[0], "location", obj("lat", position[0], "lng", position[1]), "manufacturer", v[1],
                        "model", v[2], "label", v[0], "capacity", Integer.parseInt(v[3]), "license_plate", v[4]),
                "websockets_events_url", events,
                "region", obj("id", ServiceArea.REGION_ID, "timezone", ServiceArea.TIMEZONE),
                "booking_request", obj("id", ride.requestId, "at", t.at != null ? t.at : t.pickup, "by", t.by,
                        "from", t.from, "to", t.to)),
                "segments", rideSegments(t, ride.pickupStatus, ride.dropoffStatus), "payment", payment(ride));
    }

    private JsonObject payment(Ride ride) {
        ServerState.PaymentMethod method;
        synchronized (state) {
            ServerState.Account account = state.accountById(ride.userId);
            method = account == null || ride.paymentMethodId == null ? null : account.paymentMethods.get(ride.paymentMethodId);
        }
        if (method == null) return null;
        boolean authorized = ride.bookingId != null;
        boolean settled = "open".equals(ride.bookingStatus) && "closed".equals(ride.pickupStatus) || "closed".equals(ride.bookingStatus);
        JsonObject notTried = obj("attempted_at", null, "succeeded", null);
        return obj("id", ride.requestId + "-payment", "user_id", ride.userId, "reference", ride.bookingId,
                "reference_type", "booking", "price", ReplacementServer.price(ride.trip.priceCents, !settled),
                "payment_actions", obj("pre_authorization", authorized ? obj("attempted_at", ride.processingTime, "succeeded", true) : notTried,
                        "authorization", notTried,
                        "settlement", settled ? obj("attempted_at", ride.trip.pickup, "succeeded", true) : notTried,
                        "voidance", "cancelled".equals(ride.bookingStatus) ? obj("attempted_at", state.now(), "succeeded", true) : notTried,
                        "refund", notTried),
                "payment_method", ReplacementServer.paymentMethod(method, state.now()));
    }

    private synchronized JsonObject upcoming(ServerState.Account account, String include) {
        JsonArray rides = new JsonArray();
        for (Ride ride : this.rides.values()) {
            if (!ride.userId.equals(account.id)) continue;
            advance(ride);
            String status;
            if ("cancelled".equals(ride.requestStatus) || "rejected".equals(ride.requestStatus)) status = ride.requestStatus;
            else if (ride.bookingStatus != null && ride.bookingStatus.startsWith("reservation_")) status = ride.bookingStatus;
            else if (ride.bookingId == null) status = "requested";
            else if ("closed".equals(ride.bookingStatus)) continue;
            else status = "open".equals(ride.bookingStatus) && "closed".equals(ride.pickupStatus) ? "in-vehicle" : "confirmed";
            if (!"requested".equals(status) && !"confirmed".equals(status) && !"in-vehicle".equals(status) && !include.contains(status)) continue;
            Trip t = ride.trip;
            rides.add(obj("upcoming_ride", obj("booking_request_id", ride.requestId, "booking_id", ride.bookingId,
                    "status", status, "processing_time", ride.processingTime,
                    "price", ReplacementServer.price(t.priceCents, true), "locations", obj(
                            "origin", rideLocation(t.from, t.pickup), "pickup", rideLocation(t.from, t.pickup),
                            "dropoff", rideLocation(t.to, t.dropoff), "destination", rideLocation(t.to, t.dropoff)))));
        }
        return obj("quari_rix", rides);
    }

    private static JsonObject rideLocation(JsonObject location, Date time) {
        String address = ReplacementServer.str(location, "address") != null ? ReplacementServer.str(location, "address")
                : ReplacementServer.str(location, "name") != null ? ReplacementServer.str(location, "name")
                : String.format(java.util.Locale.ROOT, "%.5f, %.5f", location.get("lat").getAsDouble(), location.get("lng").getAsDouble());
        return obj("address", address, "estimated_time", time);
    }
}
