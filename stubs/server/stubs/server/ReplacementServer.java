/*
 * stubs/server: a small working replacement for the app's backend, which can't be had here. It
 * answers the REST calls of the app's two Retrofit services (base "<url>/passenger/" and
 * "<url>/connect/v0/") and the booking WebSocket from in-memory state (ServerState, Bookings)
 * and shipped geography (ServiceArea), with JSON shaped as the app's Gson reads it (snake_case
 * names, dates as yyyy-MM-dd'T'HH:mm:ssZ, failures in the {"error":{...}} envelope).
 * Tests start it on a free port; main() starts it on a given port until the process is killed.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ReplacementServer {

    static final String PASSENGER = "/passenger/";
    static final String CONNECT = "/connect/v0/";
    /** Web pages the app shows in its web view: "<url>/pages/<name>". */
    static final String PAGES = "/pages/";
    /** The pages of a web payment provider a test configures: "<url>/pages/provider/<name>/<link>". */
    static final String WEB_PROVIDER_PAGES = "provider/";
    /** Firebase Remote Config's REST fetch, "<url>/v1/projects/<sender id>/namespaces/firebase:fetch" (system property firebase.remoteconfig.url). */
    static final String REMOTE_CONFIG = "/v1/projects/";
    /** The external sign-in providers' own pages: "<url>/oauth/<provider>/authorize" (code flow) and "/implicit" (web view). */
    static final String OAUTH = "/oauth/";
    /** What an implicit provider's script returns from its signed-in page: the token the page shows. */
    static final String IMPLICIT_SCRIPT = "({provider_token: document.getElementById('token').textContent})";
    /** How the operator of the replacement is reached, as the contact screen shows it. */
    static final String HOTLINE = "+49 40 5550100";
    static final String SUPPORT_EMAIL = "service@shuttle.example";
    private static final Map<String, String[]> PAGE_TEXTS = new java.util.LinkedHashMap<String, String[]>();

    static {
        PAGE_TEXTS.put("terms", new String[]{"Terms of use", "Rides are booked through the app and paid with the payment method chosen in it. Bookings can be cancelled free of charge until the pickup."});
        PAGE_TEXTS.put("privacy", new String[]{"Privacy policy", "The service keeps your name, email address, bookings and payment methods for as long as your account exists. Deleting the account deletes them."});
        PAGE_TEXTS.put("imprint", new String[]{"Imprint", ServiceArea.REGION_NAME + " Shuttle, on-demand public transport."});
        PAGE_TEXTS.put("about", new String[]{"About us", "Shared shuttles that pick you up near where you are and take you where you want to go within " + ServiceArea.REGION_NAME + "."});
        PAGE_TEXTS.put("faq", new String[]{"Questions and answers", "When do the shuttles run? Daily from 05:00 until midnight. How many people can I book for? Up to " + ServiceArea.MAX_PASSENGERS + " per booking."});
        PAGE_TEXTS.put("accessibility", new String[]{"Accessibility", "Vehicles have room for a wheelchair, luggage, child seats and booster seats; choose them in the ride options before searching."});
        PAGE_TEXTS.put("service_disruptions", new String[]{"Service disruptions", null});
        PAGE_TEXTS.put(ServiceArea.TICKET_LINK, new String[]{ServiceArea.TICKET_APP + " tickets", "Single tickets and day passes for buses, trains and ferries."});
        PAGE_TEXTS.put("ticket_shop", new String[]{"Tickets", "Rides are paid in the app; no separate ticket is needed."});
    }
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";

    private final MockWebServer server = new MockWebServer();
    private final ServerState state = new ServerState();
    private final Bookings bookings = new Bookings(state);
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Each request answered so far, as "METHOD path -> status". */
    private final List<String> requests = new ArrayList<String>();

    public ReplacementServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = answer(request);
                synchronized (requests) {
                    requests.add(request.getMethod() + " " + request.getPath() + " -> " + response.getStatus().replaceFirst("^HTTP/\\S+ ", ""));
                }
                return response;
            }
        });
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public ReplacementServer start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    /** The base URL the app keeps as its server, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public ServerState state() {
        return state;
    }

    public Bookings bookings() {
        return bookings;
    }

    /** The requests answered so far, oldest first, as "METHOD path -> status". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    public void shutdown() throws IOException {
        bookings.closeSockets();
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ReplacementServer replacement = new ReplacementServer().start(port);
        System.out.println("Replacement server listening on " + replacement.url());
        synchronized (ReplacementServer.class) {
            while (true) ReplacementServer.class.wait();
        }
    }

    // ---- routing ----

    private MockResponse answer(RecordedRequest request) {
        try {
            HttpUrl url = request.getRequestUrl();
            String path = url.encodedPath();
            String method = request.getMethod();
            if (path.startsWith(CONNECT)) return connect(method, path.substring(CONNECT.length()), url, request);
            if (path.startsWith(PASSENGER)) return passenger(method, path.substring(PASSENGER.length()), url, request);
            if (path.startsWith(PAGES) && "GET".equals(method)) return page(path.substring(PAGES.length()));
            if (path.startsWith(REMOTE_CONFIG) && "POST".equals(method)) return remoteConfig(path.substring(REMOTE_CONFIG.length()), request);
            if (path.startsWith(OAUTH)) return providerPage(method, path.substring(OAUTH.length()), url, request);
            throw new ServerState.ApiError(404, "NOT_FOUND", "Not found", "There is nothing at " + path + ".");
        } catch (ServerState.ApiError e) {
            return error(e);
        } catch (RuntimeException e) {
            return error(new ServerState.ApiError(400, "BAD_REQUEST", "Bad request", String.valueOf(e.getMessage())));
        }
    }

    private MockResponse connect(String method, String path, HttpUrl url, RecordedRequest request) {
        Matcher m;
        if (is(method, "GET", path, "deprecation_notice")) {
            String[] notice = state.deprecationNotice(request.getHeader("User-Agent"));
            if (notice == null) return json(obj("deprecated", false));
            return json(obj("deprecated", true, "notice", obj("title", notice[0], "description", notice[1],
                    "link", obj("android_package_name", notice[2], "app_name", notice[3]))));
        }
        if (is(method, "GET", path, "configuration")) return json(configuration());
        if (is(method, "GET", path, "autocomplete/suggestions")) {
            String query = url.queryParameter("query");
            double[] around = point(url.queryParameter("around"), false);
            JsonArray suggestions = new JsonArray();
            for (ServiceArea.Place place : ServiceArea.search(query == null ? "" : query, around, 10)) {
                suggestions.add(obj("id", place.id, "provider", ServiceArea.PLACE_PROVIDER, "types", types(place),
                        "name", place.name, "address", place.address));
            }
            return json(obj("suggestions", suggestions));
        }
        if ((m = match(method, "GET", path, "autocomplete/details/([^/]+)/([^/]+)")) != null) {
            ServiceArea.Place place = ServiceArea.PLACE_PROVIDER.equals(m.group(1)) ? ServiceArea.place(m.group(2)) : null;
            if (place == null) {
                throw new ServerState.ApiError(404, "CON404", "Place not found", "This place is not known.");
            }
            return json(obj("place", detailedPlace(place)));
        }
        if (is(method, "GET", path, "geocode")) {
            double[] p = point(url.queryParameter("point"), true);
            ServiceArea.Place place = ServiceArea.nearest(p[0], p[1], 150);
            JsonObject found = place != null ? detailedPlace(place)
                    : obj("id", String.format(Locale.ROOT, "%.6f,%.6f", p[0], p[1]), "provider", "coordinates",
                    "types", list("point"), "location", obj("address",
                            String.format(Locale.ROOT, "%.5f, %.5f", p[0], p[1]), "lat", p[0], "lng", p[1]));
            // A point away from every known place is named by its coordinates, as the app shows a place's name.
            if (place == null) found.getAsJsonObject("location").addProperty("name", String.format(Locale.ROOT, "%.5f, %.5f", p[0], p[1]));
            JsonArray places = new JsonArray();
            places.add(found);
            return json(obj("places", places));
        }
        if (is(method, "GET", path, "routes")) return json(bookings.routes(url));
        if (is(method, "GET", path, "links/" + ServiceArea.TICKET_LINK)) {
            return json(obj("link", obj("android_deep_link_url", url() + PAGES + ServiceArea.TICKET_LINK,
                    "android_package_name", state.partnerApp(ServiceArea.TICKET_LINK), "app_name", ServiceArea.TICKET_APP)));
        }
        if ((m = match(method, "GET", path, "links/([^/]+)")) != null) {
            if (!PAGE_TEXTS.containsKey(m.group(1))) {
                throw new ServerState.ApiError(404, "CON404", "Link not found", "There is no link named " + m.group(1) + ".");
            }
            return json(obj("link", obj("android_deep_link_url", url() + PAGES + m.group(1),
                    "android_package_name", state.partnerApp(m.group(1)), "app_name", "")));
        }
        throw notFound(method, path);
    }

    private MockResponse passenger(String method, String path, HttpUrl url, RecordedRequest request) {
        Matcher m;
        // accounts
        if (is(method, "GET", path, "v0/id/providers")) {
            JsonArray providers = new JsonArray();
            for (ServerState.Provider p : state.providers()) providers.add(provider(p, url.queryParameter("redirect_uri")));
            return json(obj("providers", providers, "registration_requires_invitation_code", state.isInvitationRequired()));
        }
        if ((m = match(method, "POST", path, "v0/id/providers/([^/]+)/oauth_sign_in")) != null) {
            JsonObject b = body(request);
            ServerState.Session session = state.exchangeCode(m.group(1), str(b, "code"), str(b, "redirect_uri"),
                    str(b, "code_verifier"), str(b, "invitation_code"));
            return json(signedIn(session));
        }
        if ((m = match(method, "POST", path, "v0/id/providers/([^/]+)/oauth_implicit_sign_in")) != null) {
            JsonObject b = body(request);
            return json(signedIn(state.implicitSignIn(m.group(1), str(b, "provider_token"), str(b, "invitation_code"))));
        }
        if (is(method, "POST", path, "v0/id/users")) {
            JsonObject user = body(request).getAsJsonObject("user");
            ServerState.Session session = state.register(str(user, "email"), str(user, "first_name"),
                    str(user, "last_name"), str(user, "password"), str(user, "invitation_code"));
            ServerState.Account a = accountOf(session);
            return json(obj("id", a.id, "email", a.email, "first_name", a.firstName, "last_name", a.lastName,
                    "created_at", a.createdAt, "updated_at", a.updatedAt,
                    "authentication_token", session.token, "confirmed_email", a.confirmedEmail));
        }
        if (is(method, "POST", path, "v0/id/users/sign_in")) {
            JsonObject user = body(request).getAsJsonObject("user");
            ServerState.Session session = state.signIn(str(user, "email"), str(user, "password"));
            ServerState.Account a = accountOf(session);
            synchronized (state) {
                if (str(user, "push_token") != null) a.pushToken = str(user, "push_token");
            }
            JsonObject signedIn = user(a, session);
            signedIn.addProperty("authentication_token", session.token);
            return json(signedIn);
        }
        if (is(method, "POST", path, "v0/users/password")) {
            state.requestPasswordReset(str(body(request).getAsJsonObject("user"), "email"));
            return empty();
        }
        if (is(method, "POST", path, "v0/invitations")) {
            state.requestInvitation(str(body(request), "email"));
            return empty();
        }
        // regions, which guests see too
        if (is(method, "GET", path, "v0/regions")) {
            double[] p = point(url.queryParameter("covering"), true);
            JsonArray regions = new JsonArray();
            if (ServiceArea.contains(p[0], p[1])) regions.add(region());
            return json(obj("regions", regions));
        }
        if ((m = match(method, "GET", path, "v0/regions/([^/]+)")) != null) {
            if (!ServiceArea.REGION_ID.equals(m.group(1))) {
                throw new ServerState.ApiError(404, "DRT404", "Region not found", "This region does not exist.");
            }
            return json(region());
        }
        if ((m = match(method, "GET", path, "v1/drivers/([^/]+)/image")) != null) return Bookings.driverImage(m.group(1));
        ServerState.Account account = state.authenticate(request.getHeader("X-User-Id"), request.getHeader("X-User-Token"),
                path.startsWith("v0/id/") ? "USR311" : "DRT001");
        ServerState.Session session = state.session(request.getHeader("X-User-Token"));
        if (is(method, "GET", path, "v0/id/users/me")) return json(user(account, session));
        if (is(method, "PATCH", path, "v0/id/users/me")) {
            JsonObject body = body(request);
            JsonObject credentials = body.getAsJsonObject("user_credentials");
            JsonObject updated = body.getAsJsonObject("updated_user_data");
            if (credentials == null || updated == null) {
                throw new ServerState.ApiError(400, "BAD_REQUEST", "Bad request", "user_credentials and updated_user_data are needed.");
            }
            state.updateAccount(account, str(credentials, "email"), str(credentials, "password"), str(updated, "email"),
                    str(updated, "password"), str(updated, "first_name"), str(updated, "last_name"));
            return json(user(account, session));
        }
        if (is(method, "DELETE", path, "v0/id/users/me")) {
            JsonObject user = body(request).getAsJsonObject("user");
            state.deleteAccount(account, str(user, "email"), str(user, "password"));
            return empty();
        }
        if ((m = match(method, "GET", path, "v0/id/users/me/providers/([^/]+)/data_update")) != null) {
            state.provider(m.group(1), "oauth");
            return json(user(account, session));
        }
        if (is(method, "DELETE", path, "v0/id/users/sign_out")) {
            state.signOut(session.token);
            return empty();
        }
        if (is(method, "POST", path, "v0/id/users/me/resend_email_account_verification")) {
            state.resendVerification(account);
            return empty();
        }
        if (is(method, "POST", path, "v0/documents/passenger_legal/signature")) {
            state.signLegalDocuments(account);
            return empty();
        }
        if (is(method, "PUT", path, "v0/push_notification_subscription")) {
            JsonObject subscription = body(request).getAsJsonObject("push_notification_subscription");
            synchronized (state) {
                account.pushToken = str(subscription, "firebase_registration_token");
            }
            return json(obj("push_notification_subscription", obj("firebase_registration_token", account.pushToken)));
        }
        if (is(method, "GET", path, "v1/voip_calls/twilio/access_token")) {
            Calendar expiry = Calendar.getInstance();
            expiry.setTime(state.now());
            expiry.add(Calendar.HOUR, 1);
            return json(obj("access_token", state.voiceAccessToken(account, url.queryParameter("push_credential_type"),
                    expiry.getTime()), "expires_at", expiry.getTime()));
        }
        // payments
        if ((m = match(method, "GET", path, "v0/users/([^/]+)/wallet")) != null) {
            return json(wallet(state.walletOwner(account, m.group(1))));
        }
        if ((m = match(method, "PATCH", path, "v0/users/([^/]+)/wallet")) != null) {
            ServerState.Account owner = state.walletOwner(account, m.group(1));
            state.setActivePaymentMethod(owner, str(body(request), "active_payment_method_id"));
            return json(wallet(owner));
        }
        if ((m = match(method, "POST", path, "v0/users/([^/]+)/wallet/payment_methods")) != null) {
            ServerState.Account owner = state.walletOwner(account, m.group(1));
            return json(paymentMethod(state.addPaymentMethod(owner,
                    str(body(request).getAsJsonObject("braintree"), "payment_method_nonce")), state.now()));
        }
        if ((m = match(method, "DELETE", path, "v0/users/([^/]+)/wallet/payment_methods/([^/]+)/?")) != null) {
            state.deletePaymentMethod(state.walletOwner(account, m.group(1)), m.group(2));
            return empty();
        }
        if ((m = match(method, "PUT", path, "v0/users/([^/]+)/wallet/payment_methods/([^/]+)/preparatory_data")) != null) {
            ServerState.PaymentMethod pm = state.paymentMethod(state.walletOwner(account, m.group(1)), m.group(2));
            synchronized (state) {
                pm.deviceData = str(body(request).getAsJsonObject("braintree"), "device_data");
            }
            return empty();
        }
        if (is(method, "GET", path, "v0/payment_providers/braintree/tokens")) {
            // A Braintree client token: base64 JSON carrying the authorization fingerprint the SDK checks.
            String clientToken = GSON.toJson(obj("version", 2, "authorizationFingerprint", state.token(), "customerId", account.id));
            // The token carries no configUrl, which a client token issued by Braintree does.
            return json(obj("tokens", obj("client_token", java.util.Base64.getEncoder().encodeToString(
                    clientToken.getBytes(java.nio.charset.StandardCharsets.UTF_8)))));
        }
        if ((m = match(method, "GET", path, "v0/payment_providers/([^/]+)/web_links")) != null) {
            if (!m.group(1).equals(state.webPaymentProvider())) throw notFound(method, path);
            String pages = url() + PAGES + WEB_PROVIDER_PAGES + m.group(1) + "/";
            List<String> available = state.webPaymentLinks();
            return json(obj("links", obj("payment_methods_management", available.contains("payment_methods_management")
                    ? pages + "payment_methods_management" : null, "account_management",
                    available.contains("account_management") ? pages + "account_management" : null)));
        }
        MockResponse booked = bookings.answer(method, path, url, request, account, this);
        if (booked != null) return booked;
        throw notFound(method, path);
    }

    /**
     * The Remote Config values of the app's project, all as strings, keyed as the app reads them: the
     * request-invitation and disruption rows follow the server's settings, the map opens on the
     * service area, the contact screen shows the operator, and in-app web pages are this server's.
     */
    private MockResponse remoteConfig(String path, RecordedRequest request) {
        // Any project id is accepted here and only appId is checked, and every fetch gets the full
        // entries with state UPDATE; the Firebase Remote Config service also requires an API key,
        // and can answer NO_CHANGE when nothing has changed since the client's last fetch.
        if (!path.matches("[^/]+/namespaces/firebase:fetch")) throw notFound("POST", REMOTE_CONFIG + path);
        if (str(body(request), "appId") == null) {
            throw new ServerState.ApiError(400, "BAD_REQUEST", "Bad request", "A fetch names its appId.");
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (double[] corner : ServiceArea.AREA) {
            minLng = Math.min(minLng, corner[0]);
            maxLng = Math.max(maxLng, corner[0]);
            minLat = Math.min(minLat, corner[1]);
            maxLat = Math.max(maxLat, corner[1]);
        }
        Map<String, Object> entries = new java.util.LinkedHashMap<String, Object>();
        entries.put("isLoginDisabled", state.isLoginDisabled());
        entries.put("shouldSkipLogin", false);
        entries.put("isAnalyticsEnabledByDefault", false);
        entries.put("isLorvoNiaCodeEnabled", state.isInvitationRequired());
        entries.put("isUserFeedbackEnabled", true);
        entries.put("userFeedbackDisplayTimespan", 24);
        entries.put("defaultMapLocation", String.format(Locale.ROOT, "%.5f,%.5f,11", (minLat + maxLat) / 2, (minLng + maxLng) / 2));
        entries.put("supportedContentPageUrls", url() + PAGES);
        entries.put("isSideMenuServiceDisruptionsEnabled", !state.disruptions().isEmpty());
        for (String row : new String[]{"Accessibility", "PaymentMethods", "Questions", "Contact", "AboutUs", "RateApp", "Tickets"}) {
            entries.put("isSideMenu" + row + "Enabled", true);
        }
        entries.put("isContactHotlineEnabled", true);
        entries.put("contactHotlineNumber", HOTLINE);
        entries.put("isContactHotlineWorkingTimesTextEnabled", true);
        entries.put("contactHotlineWorkingTimes", "Daily 05:00 to 24:00");
        entries.put("isContactHotlineWorkingTimesLinkEnabled", true);
        entries.put("contactHotlineWorkingTimesLink", url() + PAGES + "faq");
        entries.put("isEmailEnabled", true);
        entries.put("contactEmail", SUPPORT_EMAIL);
        entries.put("isWebsiteEnabled", true);
        entries.put("contactWebsite", url() + PAGES + "about");
        for (String social : new String[]{"Facebook", "Instagram", "Twitter"}) {
            entries.put("is" + social + "Enabled", true);
            entries.put("contact" + social + "DisplayName", ServiceArea.REGION_NAME + " Shuttle on " + social);
            entries.put("contact" + social + "Link", "https://" + social.toLowerCase(Locale.ROOT) + ".example/shuttle");
        }
        JsonObject values = new JsonObject();
        for (Map.Entry<String, Object> e : entries.entrySet()) values.addProperty(e.getKey(), String.valueOf(e.getValue()));
        return json(obj("entries", values, "state", "UPDATE"));
    }

    private MockResponse page(String name) {
        String provider = WEB_PROVIDER_PAGES + state.webPaymentProvider() + "/";
        if (name.startsWith(provider) && state.webPaymentLinks().contains(name.substring(provider.length()))) {
            String title = name.endsWith("/account_management") ? "Your account" : "Your payment methods";
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                            + title + "</h1><p>" + state.webPaymentProvider() + "</p></body></html>");
        }
        String[] text = PAGE_TEXTS.get(name);
        if (text == null) {
            return new MockResponse().setResponseCode(404).setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body><h1>Not found</h1></body></html>");
        }
        String body = text[1];
        if (body == null) {
            List<String> disruptions = state.disruptions();
            body = disruptions.isEmpty() ? "The service runs normally." : String.join("</p><p>", disruptions)
                    .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("&lt;/p&gt;&lt;p&gt;", "</p><p>");
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text[0] + "</title></head><body><h1>"
                        + text[0] + "</h1><p>" + body + "</p></body></html>");
    }

    /**
     * The providers' own sign-in pages, as a browser sees them. GET shows the form; POST signs the
     * user in there: the code flow redirects (302) to the app's redirect URI with a code, the
     * implicit flow shows a page holding a token that the provider's script reads.
     */
    private MockResponse providerPage(String method, String path, HttpUrl url, RecordedRequest request) {
        Matcher m = Pattern.compile("([^/]+)/(authorize|implicit)").matcher(path);
        if (!m.matches()) throw notFound(method, OAUTH + path);
        String provider = m.group(1);
        if ("GET".equals(method)) {
            state.provider(provider, "authorize".equals(m.group(2)) ? "oauth" : "oauth_implicit-web_view");
            // The form asks only for an email, with no password, and client_id is never checked; a
            // real OAuth provider's authorize page authenticates the user before it issues a code
            // or token.
            StringBuilder form = new StringBuilder("<form method=\"post\"><input name=\"email\" type=\"email\">");
            for (String name : url.queryParameterNames()) {
                form.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                        .append(String.valueOf(url.queryParameter(name)).replace("&", "&amp;").replace("\"", "&quot;")).append("\">");
            }
            return html("Sign in with " + provider, form.append("<button>Sign in</button></form>").toString());
        }
        if (!"POST".equals(method)) throw notFound(method, OAUTH + path);
        HttpUrl form = HttpUrl.get("http://form/?" + request.getBody().readUtf8());
        if ("implicit".equals(m.group(2))) {
            String token = state.implicitToken(provider, String.valueOf(form.queryParameter("email")));
            return html("Signed in", "<p id=\"token\">" + token + "</p>");
        }
        String redirectUri = form.queryParameter("redirect_uri");
        if (redirectUri == null || !"code".equals(form.queryParameter("response_type"))) {
            throw new ServerState.ApiError(400, "BAD_REQUEST", "Bad request", "A code request names response_type=code and its redirect_uri.");
        }
        String code = state.authorize(provider, form.queryParameter("email"), redirectUri,
                form.queryParameter("code_challenge"), form.queryParameter("code_challenge_method"));
        String returned = form.queryParameter("state");
        String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code
                + (returned == null ? "" : "&state=" + HttpUrl.get("http://q/").newBuilder().addQueryParameter("s", returned).build().encodedQuery().substring(2));
        return new MockResponse().setResponseCode(302).setHeader("Location", location);
    }

    private static MockResponse html(String title, String body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1>" + body + "</body></html>");
    }

    // ---- JSON shapes ----

    /** A provider as the app reads it; external ones point at this server's provider pages and back at the app's redirect URI. */
    private JsonObject provider(ServerState.Provider p, String appRedirectUri) {
        JsonObject provider = obj("name", p.name, "description", p.name, "type", p.type);
        if ("native".equals(p.type)) return provider;
        String redirect = (appRedirectUri == null ? "" : appRedirectUri) + "?provider=" + p.name;
        boolean implicit = "oauth_implicit-web_view".equals(p.type);
        String login = url() + OAUTH + p.name + (implicit ? "/implicit" : "/authorize?client_id=connect-app");
        provider.add("properties", obj("login_url", login, "registration_url", login + (implicit ? "?" : "&") + "prompt=create",
                "redirect_uri", redirect, "javascript", implicit ? IMPLICIT_SCRIPT : null,
                "supports_pkce", p.supportsPkce, "displays_passenger_legal_documents", p.displaysPassengerLegalDocuments));
        return provider;
    }

    private JsonObject signedIn(ServerState.Session session) {
        JsonObject signedIn = user(accountOf(session), session);
        signedIn.addProperty("authentication_token", session.token);
        return signedIn;
    }

    private ServerState.Account accountOf(ServerState.Session session) {
        return state.authenticate(session.userId, session.token, "USR311");
    }

    private JsonObject user(ServerState.Account a, ServerState.Session session) {
        synchronized (state) {
            JsonObject user = obj("id", a.id, "email", a.email, "first_name", a.firstName, "last_name", a.lastName,
                    "roles", new JsonArray(), "permissions", new JsonArray(), "session_id", session.sessionId,
                    "confirmed_email", a.confirmedEmail,
                    "documents_needing_signature", obj("passenger_legal", a.needsLegalSignature),
                    "unconfirmed_email", a.unconfirmedEmail);
            if (a.suspensionCode != null) user.add("suspension", obj("reason", a.suspensionReason, "code", a.suspensionCode));
            return user;
        }
    }

    private JsonObject configuration() {
        JsonArray providers = list(obj("type", "braintree", "name", "Card or PayPal",
                "properties", obj("avs_supported_countries", list("DE"), "available_links", new JsonArray(),
                        "supported_payment_methods", list(state.supportedPaymentMethods().toArray()))));
        if (state.webPaymentProvider() != null) {
            providers = list(obj("type", "web", "name", state.webPaymentProvider(), "properties", obj("available_links",
                    list(state.webPaymentLinks().toArray()), "supported_payment_methods", new JsonArray())));
        }
        return obj("connect", obj("supported_route_types", list("rideshare"), "search_by_time_allowed", state.isSearchByTimeAllowed()),
                "rideshare", obj("payment_providers", providers,
                        "regions", list(region()),
                        "payment_workflow_name", "settle_on_pickup"));
    }

    JsonObject region() {
        JsonArray ring = new JsonArray();
        for (double[] corner : ServiceArea.AREA) ring.add(list(corner[0], corner[1]));
        JsonArray options = new JsonArray();
        for (String[] o : ServiceArea.ACCESSIBILITY_OPTIONS) options.add(accessibilityOption(o));
        JsonArray tariffs = new JsonArray();
        for (ServiceArea.Tariff t : ServiceArea.TARIFFS) tariffs.add(tariff(t, 0, null));
        JsonArray categories = new JsonArray();
        for (String[] c : ServiceArea.TARIFF_CATEGORIES) {
            categories.add(obj("id", c[0], "name", c[1], "minimum_passengers", Integer.parseInt(c[2]),
                    "maximum_passengers", Integer.parseInt(c[3])));
        }
        return obj("id", ServiceArea.REGION_ID, "name", ServiceArea.REGION_NAME,
                "description", "On-demand shuttles within the city", "area", obj("type", "MultiPolygon",
                        "coordinates", list(list(ring))), "timezone", ServiceArea.TIMEZONE,
                "brand_color", "#0A6EBD", "brand_name", ServiceArea.REGION_NAME + " Shuttle", "brand_short_name", "Shuttle",
                "pre_booking_enabled", true, "operating_parameters", obj("maximum_passengers_per_booking",
                        ServiceArea.MAX_PASSENGERS, "bookable_accessibility_options", options),
                "upcoming_operating_periods", operatingPeriods(), "tariffs", tariffs, "tariff_categories", categories);
    }

    /** Service runs daily from 05:00 until midnight, local time; the current and the next six periods. */
    private JsonArray operatingPeriods() {
        JsonArray periods = new JsonArray();
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone(ServiceArea.TIMEZONE));
        Date now = state.now();
        day.setTime(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        while (periods.size() < 7) {
            Calendar start = (Calendar) day.clone();
            start.set(Calendar.HOUR_OF_DAY, 5);
            day.add(Calendar.DAY_OF_MONTH, 1);
            if (day.getTime().after(now)) {
                periods.add(obj("id", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(start.getTime()),
                        "start", start.getTime(), "finish", day.getTime()));
            }
        }
        return periods;
    }

    static JsonObject accessibilityOption(String[] o) {
        return obj("id", o[0], "name", o[0], "user_friendly", obj("name", o[1], "description", o[2], "disclaimer", o[3]));
    }

    static JsonObject tariff(ServiceArea.Tariff t, int passengerCount, Integer priceCents) {
        return obj("id", t.id, "name", t.name, "description", t.description, "passenger_count", passengerCount,
                "price", priceCents == null ? null : price(priceCents, true), "category_id", t.categoryId,
                "tickets", ServiceArea.tickets(t));
    }

    static JsonObject price(int cents, boolean estimated) {
        return obj("currency", ServiceArea.CURRENCY, "amount", cents, "estimated", estimated);
    }

    private JsonObject wallet(ServerState.Account owner) {
        synchronized (state) {
            JsonArray methods = new JsonArray();
            for (ServerState.PaymentMethod pm : state.paymentMethods(owner)) methods.add(paymentMethod(pm, state.now()));
            return obj("active_payment_method_id", owner.activePaymentMethodId, "payment_methods", methods);
        }
    }

    static JsonObject paymentMethod(ServerState.PaymentMethod pm, Date now) {
        return obj("id", pm.id, "type", pm.type, "processor", pm.processor, "properties", obj("card_type", pm.cardType,
                "last_four", pm.lastFour, "expiry_date", pm.expiryDate,
                "is_expired", ServerState.isExpired(pm, now), "email", pm.email));
    }

    static JsonObject detailedPlace(ServiceArea.Place place) {
        return obj("id", place.id, "provider", ServiceArea.PLACE_PROVIDER, "types", types(place),
                "location", obj("name", place.name, "address", place.address, "lat", place.lat, "lng", place.lng));
    }

    private static JsonArray types(ServiceArea.Place place) {
        return list(place.station ? "public_transport_stop" : "point_of_interest");
    }

    // ---- helpers ----

    static boolean is(String method, String wanted, String path, String pattern) {
        return method.equals(wanted) && path.equals(pattern);
    }

    static Matcher match(String method, String wanted, String path, String regex) {
        if (!method.equals(wanted)) return null;
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    static ServerState.ApiError notFound(String method, String path) {
        return new ServerState.ApiError(404, "NOT_FOUND", "Not found", "No " + method + " " + path + " here.");
    }

    /** "lat,lng" as two numbers; null when absent and not required. */
    static double[] point(String text, boolean required) {
        if (text == null && !required) return null;
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            if (parts.length == 2) return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new ServerState.ApiError(400, "CON400", "Bad location", "A location must be given as lat,lng: " + text);
    }

    static JsonObject body(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        JsonElement element = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        if (!element.isJsonObject()) throw new ServerState.ApiError(400, "BAD_REQUEST", "Bad request", "A JSON object is needed.");
        return element.getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], tree(keysAndValues[i + 1]));
        return o;
    }

    static JsonArray list(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(tree(v));
        return a;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Date) return new JsonPrimitive(formatDate((Date) v));
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(tree(o));
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), tree(e.getValue()));
            return o;
        }
        throw new IllegalArgumentException("no JSON for " + v.getClass());
    }

    static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone(ServiceArea.TIMEZONE));
        return format.format(date);
    }

    /** ISO 8601 with or without seconds' fraction, offset as Z, +01, +0100 or +01:00. */
    static Date parseDate(String text) {
        if (text == null) return null;
        try {
            return Date.from(java.time.OffsetDateTime.parse(text.trim(), java.time.format.DateTimeFormatter.ofPattern(
                    "yyyy-MM-dd'T'HH:mm[:ss][.SSS][XXX][XX][X]")).toInstant());
        } catch (java.time.format.DateTimeParseException e) {
            throw new ServerState.ApiError(400, "CON400", "Bad time", "A time must be given in ISO 8601: " + text);
        }
    }

    MockResponse json(JsonElement body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    static MockResponse empty() {
        return new MockResponse().setResponseCode(204);
    }

    private MockResponse error(ServerState.ApiError e) {
        JsonObject error = obj("code", e.code, "message", e.description, "details", e.getMessage(),
                "user_friendly", obj("title", e.title, "description", e.description));
        if (e.invalidEmail != null) error.add("extra_data", obj("validation_errors", obj("email", e.invalidEmail)));
        return new MockResponse().setResponseCode(e.status).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(obj("error", error)));
    }

    static List<String> keys(HttpUrl url, Pattern pattern, List<String> values) {
        List<String> names = new ArrayList<String>();
        for (String name : url.queryParameterNames()) {
            Matcher m = pattern.matcher(name);
            if (m.matches()) {
                names.add(m.group(1));
                values.add(url.queryParameter(name));
            }
        }
        return names;
    }
}
