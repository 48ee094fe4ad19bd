package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.firebase.provider.FirebaseInitProvider;
import io.dortatia.connect.base.ConnectApplication;
import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.data.userAccount.login.User;
import io.dortatia.connect.data.userAccount.registration.RegistrationRequest;
import io.dortatia.connect.data.userAccount.registration.UserRegistration;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.server.ReplacementServer;

/**
 * What a phone gives the app around its start, set up under Robolectric: the manifest's content
 * providers (Robolectric starts none), an AndroidKeyStore, Google Play services and the Play Store
 * as installed system apps, and the app pointed at the replacement server (its saved server and the
 * Remote Config host). Then the main looper is run while the app's background work goes on.
 */
public final class AppDevice {

  private AppDevice() {
  }

  public static ConnectApplication prepare(ReplacementServer server) {
    // The key store goes in before anything in the app asks for keys.
    FakeAndroidKeyStore.install();
    // Robolectric creates no content providers, so those of the manifest are set up by hand, with
    // its authorities, before the app graph is used.
    Robolectric.setupContentProvider(FirebaseInitProvider.class, "io.dortatia.connect.swms.loop.firebaseinitprovider");
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "io.dortatia.connect.swms.loop.lifecycle-process");
    Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "io.dortatia.connect.swms.loop.com.squareup.picasso");
    installPlayServices();
    // The Remote Config host comes from this property, so it is set before the graph is first
    // asked for.
    System.setProperty("firebase.remoteconfig.url", server.url());
    ConnectApplication application = (ConnectApplication) RuntimeEnvironment.getApplication();
    // The saved server URL is replaced so the app's requests reach the replacement server.
    application.getAppComponent().getEnvironmentProvider().setServerUrl(server.url());
    return application;
  }

  /** The intent Android's launcher sends: MAIN/LAUNCHER of this package. */
  public static Intent launcherIntent() {
    ConnectApplication application = (ConnectApplication) RuntimeEnvironment.getApplication();
    return application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
  }

  /** Creates, starts and resumes the activity the intent names, as Android does on startActivity. */
  public static Activity open(Intent intent) throws ClassNotFoundException {
    // Fails with ClassCastException when the named class is not an Activity.
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() runs create, start, post-create, resume and makes the activity visible.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** The next activity the app starts, or null when it starts none within the timeout. */
  public static Intent nextStartedActivity(Duration timeout) throws InterruptedException {
    // The deadline is in real time. The loop runs at least once, so a zero timeout still checks
    // once.
    long end = System.nanoTime() + timeout.toNanos();
    do {
      // Each round moves the main looper's clock 50 ms and then sleeps 10 ms of real time, so the
      // looper clock can run up to five times ahead of the wall clock (a 20 s timeout may run it
      // 100 s).
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      // Taking the next started activity removes it; a later call sees the one after it.
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null) {
        return next;
      }
      Thread.sleep(10);
    } while (System.nanoTime() < end);
    return null;
  }

  /** The dialog showing once the app has shown one, or null when none shows within the timeout. */
  public static AlertDialog shownDialog(Duration timeout) throws InterruptedException {
    long end = System.nanoTime() + timeout.toNanos();
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      // Only the latest dialog is looked at; an older one still showing is not found.
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      if (dialog != null && dialog.isShowing()) {
        return dialog;
      }
      Thread.sleep(10);
    } while (System.nanoTime() < end);
    return null;
  }

  /** Registers Grace Hopper on the server through the app's own graph, as the sign-up screen does. */
  public static User registeredUser(ConnectApplication application) {
    // blockingFirst blocks the calling thread until the registration answers.
    return application.getAppComponent().getRemoteConfig().register(new RegistrationRequest(
        new UserRegistration("grace@example.org", "Grace", "Hopper", "", "compiler-1952"))).blockingFirst();
  }

  /** A registered user saved as the app's signed-in user, with the current legal documents accepted. */
  public static User signedInUser(ConnectApplication application) {
    AppComponent graph = application.getAppComponent();
    User user = registeredUser(application);
    // The user is saved before the legal documents are accepted, so the acceptance is made with
    // this user signed in.
    graph.getUserAccountPersister().saveLoggedInUser(user);
    graph.getUserAccountInteractor().acceptLegalDocuments().blockingFirst();
    return user;
  }

  /** Opens the launcher and the splash it starts; answers the activity the splash starts next. */
  public static Intent throughSplash(Duration timeout) throws Exception {
    // A null from nextStartedActivity (nothing started within the timeout) fails here with a
    // NullPointerException, not an assertion.
    open(launcherIntent());
    open(nextStartedActivity(timeout));
    return nextStartedActivity(timeout);
  }

  /** Whether the condition came true within the timeout, running the main looper meanwhile. */
  public static boolean waitFor(Duration timeout, BooleanSupplier condition) throws InterruptedException {
    long end = System.nanoTime() + timeout.toNanos();
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (condition.getAsBoolean()) {
        return true;
      }
      Thread.sleep(10);
    } while (System.nanoTime() < end);
    return false;
  }

  /**
   * Google Play services and the Play Store as a phone has them: enabled system apps at the
   * version this build's play-services-basement asks for, signed with Google's key. The key is the
   * one the library itself checks packages against (play-services-basement 18.1.0 keeps its
   * accepted Google certificates in com.google.android.gms.common.zzn, each a zzj whose zzf()
   * gives the certificate's bytes). Both hold FCM's send permission, as Google Play services does.
   */
  private static void installPlayServices() {
    // Signing both packages with the key the library checks against makes its Google-signature
    // check pass.
    Signature google = new Signature(googleCertificate());
    for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
      PackageInfo info = new PackageInfo();
      info.packageName = name;
      // The version code is the library's own constant, so the installed Play services are never
      // older than it requires.
      info.setLongVersionCode(GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
      info.signatures = new Signature[] {google};
      info.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
      // The send permission is recorded as granted, as on a phone.
      info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
      info.applicationInfo = new ApplicationInfo();
      info.applicationInfo.packageName = name;
      info.applicationInfo.enabled = true;
      // Marked system apps, as Play services and the Play Store are preinstalled on a phone.
      info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
  }

  private static byte[] googleCertificate() {
    try {
      // These members are not public, so they are reached by reflection; when the library moves
      // them, the catch below fails the setup with a clear message.
      Field release = Class.forName("com.google.android.gms.common.zzn").getDeclaredField("zzc");
      release.setAccessible(true);
      Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
      bytes.setAccessible(true);
      return (byte[]) bytes.invoke(release.get(null));
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("play-services-basement no longer keeps Google's certificate where 18.1.0 does", e);
    }
  }

  /**
   * The main screen reached from the launcher, as the saved user or as a guest through Welcome's
   * "continue as guest" link; a guest answers the usage-data question with "Not now".
   */
  public static Activity mainScreen(boolean guest, Duration timeout) throws Exception {
    Intent next = throughSplash(timeout);
    if (!guest) {
      return open(next);
    }
    // Welcome is where the guest link is; the activity it starts next is the main screen.
    open(next).findViewById(io.dortatia.connect.swms.loop.R.id.text_link_continue_as_guest).performClick();
    Activity main = open(nextStartedActivity(timeout));
    // The negative button answers the usage-data question with "Not now"; no dialog within the
    // timeout fails with a NullPointerException.
    shownDialog(timeout).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    return main;
  }

  /**
   * Types the query into a planner field (origin or destination layout id) and chooses the
   * suggestion with that name; the query differs from the name, so the field's text tells when the
   * choice has arrived.
   */
  public static void choosePlace(Activity main, int field, String query, String name, Duration timeout) throws Exception {
    android.widget.EditText text = main.findViewById(field).findViewById(io.dortatia.connect.swms.loop.R.id.plannerFieldEditText);
    // Tapped only when not yet focused.
    if (!text.isFocused()) {
      text.performClick();
    }
    check(waitFor(timeout, text::isFocused), "the field takes focus");
    // The query is typed only once the field has focus.
    text.setText(query);
    androidx.recyclerview.widget.RecyclerView list = main.findViewById(io.dortatia.connect.swms.loop.R.id.autocompleteRecyclerView);
    // The list lays out its rows only on a layout pass, which nothing runs under Robolectric, so
    // each round lays the window out before looking.
    check(waitFor(timeout, () -> laidOut(list) && row(list, name) != null), "a suggestion " + name);
    row(list, name).performClick();
    // The query differs from the name, so only the chosen suggestion can put the name into the
    // field.
    check(waitFor(timeout, () -> name.contentEquals(text.getText())), "the field shows " + name);
  }

  /** Measures and lays out the window as a 1080x1920 phone screen; whether the view then shows. */
  public static boolean laidOut(android.view.View view) {
    android.view.View root = view.getRootView();
    // 1080x1920 pixels is PHONE_SCREEN's 360x640 dp at xxhdpi's factor of 3.
    root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    return view.isShown();
  }

  private static android.view.View row(androidx.recyclerview.widget.RecyclerView list, String title) {
    for (int i = 0; i < list.getChildCount(); i++) {
      android.widget.TextView text = list.getChildAt(i).findViewById(io.dortatia.connect.swms.loop.R.id.titleTextView);
      if (text != null && title.contentEquals(text.getText())) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  private static void check(boolean done, String what) {
    if (!done) {
      throw new AssertionError("timed out waiting for " + what);
    }
  }

  /** bookedRideAt for one adult, tomorrow at 10:00. */
  public static String bookedRide(ConnectApplication application) {
    // Tomorrow at 10:00 in the Berlin zone; an empty map books one adult.
    return bookedRideAt(application, java.time.ZonedDateTime.now(java.time.ZoneId.of("Europe/Berlin")).plusDays(1).with(java.time.LocalTime.of(10, 0)),
        java.util.Collections.emptyMap());
  }

  /** Taps the main screen's menu button and waits until the side menu has slid open. */
  public static void openDrawer(Activity main, Duration timeout) throws InterruptedException {
    // What the main screen started on its own before (the location permission prompt) is left aside.
    shadowOf(Looper.getMainLooper()).idle();
    // Each call takes one queued start; the loop empties the queue so later waits see only starts
    // that come after.
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      continue;
    }
    java.util.ArrayList<android.view.View> menuButton = new java.util.ArrayList<>();
    main.findViewById(io.dortatia.connect.swms.loop.R.id.toolbar).findViewsWithText(menuButton,
        main.getString(io.dortatia.connect.swms.loop.R.string.menu_button_content_description),
        android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    // The menu button is found by its content description; none found fails with
    // IndexOutOfBoundsException.
    menuButton.get(0).performClick();
    androidx.drawerlayout.widget.DrawerLayout drawer = main.findViewById(io.dortatia.connect.swms.loop.R.id.drawerLayout);
    android.view.View screen = main.getWindow().getDecorView();
    // The drawer slides in frame by frame; a phone draws those frames, Robolectric does not.
    if (!waitFor(timeout, () -> {
      // The window is laid out in every round so the drawer has a size to slide over.
      screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
          android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
      screen.layout(0, 0, 1080, 1920);
      // Each computeScroll moves the drawer's slide on by one frame.
      drawer.computeScroll();
      return drawer.isDrawerOpen(android.view.Gravity.START);
    })) {
      throw new AssertionError("the side menu did not open");
    }
  }

  /** The side menu's row that shows the label, or null when no shown row does. */
  public static android.view.View drawerRow(Activity main, int label) {
    return shownRow(main.findViewById(io.dortatia.connect.swms.loop.R.id.sideMenuLayout), main.getString(label));
  }

  /** What a browser gets for the URL from the server: the page's HTML. */
  public static String page(String url) throws java.io.IOException {
    try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
      // The status code comes before the body, e.g. "200 <html>..."; try-with-resources closes the
      // response.
      return response.code() + " " + response.body().string();
    }
  }

  private static android.view.View shownRow(android.view.View view, String label) {
    // Depth-first over the children in order; the first shown view with the label wins.
    if (view instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) view).getText()) && view.isShown()) {
      android.view.View row = view;
      // Climbs to the nearest ancestor with a click listener; with none, the topmost view is
      // answered.
      while (!row.hasOnClickListeners() && row.getParent() instanceof android.view.View) {
        row = (android.view.View) row.getParent();
      }
      return row;
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        android.view.View found = shownRow(group.getChildAt(i), label);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Grace Hopper registered, then signed in as a user does from the start: welcome screen, log-in
   * screen, her email and password, with the current legal documents accepted earlier. Answers
   * the main screen the log-in opens.
   */
  public static Activity signedInMainScreen(ReplacementServer server, ConnectApplication application, Duration timeout) throws Exception {
    registeredUser(application);
    // With no signature outstanding, logging in leads straight to the main screen.
    server.state().account("grace@example.org").needsLegalSignature = false;
    open(throughSplash(timeout)).findViewById(io.dortatia.connect.swms.loop.R.id.button_login).performClick();
    Activity login = open(nextStartedActivity(timeout));
    ((com.google.android.material.textfield.TextInputLayout) login.findViewById(io.dortatia.connect.swms.loop.R.id.loginEmailLayout))
        .getEditText().setText("grace@example.org");
    ((com.google.android.material.textfield.TextInputLayout) login.findViewById(io.dortatia.connect.swms.loop.R.id.loginPasswordLayout))
        .getEditText().setText("compiler-1952");
    login.findViewById(io.dortatia.connect.swms.loop.R.id.loginActionButton).performClick();
    Intent main = nextStartedActivity(timeout);
    // Any package's MainScreenActivity passes; a null start shows as "null" in the message.
    if (main == null || !main.getComponent().getClassName().endsWith(".MainScreenActivity")) {
      throw new AssertionError("signing in did not open the main screen but " + main);
    }
    return open(main);
  }

  /**
   * Static, so one token serves every test in the run.
   */
  private static final String FCM_TOKEN = "fcm-" + java.util.UUID.randomUUID();

  /**
   * Google Play services answering the app's FCM registration as a phone's does: its registration
   * service hands this device's token to each request. The
   * token stays for the whole run, as Firebase keeps its instance and stored token between tests.
   */
  public static String fcmRegistration() {
    String token = FCM_TOKEN;
    android.content.pm.PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
    // Needs installPlayServices to have run (prepare does it); without it gms is null and the next
    // lines throw.
    PackageInfo gms = shadowOf(packages).getInternalMutablePackageInfo("com.google.android.gms");
    Intent register = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
    android.content.ComponentName service = new android.content.ComponentName("com.google.android.gms", "com.google.android.gms.gcm.RegistrationService");
    shadowOf(packages).addOrUpdateService(new android.content.pm.ServiceInfo() {{ packageName = service.getPackageName(); name = service.getClassName(); applicationInfo = gms.applicationInfo; }});
    shadowOf(packages).addIntentFilterForService(service, new android.content.IntentFilter(register.getAction()));
    // The handler runs on the main looper, so the answer goes out only when a test runs that
    // looper.
    android.os.Messenger registrar = new android.os.Messenger(new android.os.Handler(Looper.getMainLooper(), request -> {
      android.os.Message answer = android.os.Message.obtain();
      // The answer carries the request's arg1 unchanged.
      answer.arg1 = request.arg1;
      android.os.Bundle data = new android.os.Bundle();
      data.putString("registration_id", token);
      android.os.Bundle reply = new android.os.Bundle();
      reply.putBundle("data", data);
      answer.setData(reply);
      try {
        request.replyTo.send(answer);
      } catch (android.os.RemoteException e) {
        // A Handler callback cannot throw a checked exception, so it is rethrown unchecked.
        throw new IllegalStateException(e);
      }
      return true;
    }));
    // Binding with the REGISTER intent then hands the app this messenger's binder.
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(register, service, registrar.getBinder());
    return token;
  }

  /** A push delivered as FCM delivers it: to the app's messaging service, which Android creates for it. */
  public static void push(java.util.Map<String, String> data) {
    android.os.Bundle bundle = new android.os.Bundle();
    data.forEach(bundle::putString);
    // A new service instance for each push, and onMessageReceived runs on the calling thread.
    Robolectric.buildService(io.dortatia.connect.base.pushNotifications.FirebaseMessagingService.class).create().get()
        .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(bundle));
  }

  /** The phone's ringer as the user set it, with "Do not disturb" off. */
  public static void ringer(int ringerMode) {
    // zen_mode 0 switches Do not disturb off, so only the ringer mode governs the ringing.
    android.provider.Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "zen_mode", 0);
    ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE))
        .setRingerMode(ringerMode);
  }

  /** The app's next start of the given service, passing over those the libraries start; null when there is none. */
  public static Intent nextStartedService(Class<? extends android.app.Service> type) {
    Intent next;
    // Starts of other services, and those without a component, are taken off the queue and lost;
    // null once it is empty.
    do {
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    } while (next != null && (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName())));
    return next;
  }

  /**
   * A signed-in user's ride, paid with a Visa card from the wallet, leaving at the given time (Hamburg
   * Hauptbahnhof to Stadtpark) with the given passengers by tariff id (none: one adult), booked through
   * the app's graph as the ride request does; answers the request's id.
   */
  public static String bookedRideAt(ConnectApplication application, java.time.ZonedDateTime at, java.util.Map<String, Integer> tariffs) {
    AppComponent graph = application.getAppComponent();
    signedInUser(application);
    graph.getPaymentsInteractor().addPaymentMethod("credit_card:Visa:1111:12/40").blockingFirst();
    // LinkedHashMap keeps the caller's order of tariffs.
    java.util.Map<String, Integer> selected = new java.util.LinkedHashMap<>();
    // A tariff id "7" with count 2 becomes options[rideshare[tariffs[7]]] = 2.
    tariffs.forEach((id, count) -> selected.put("options[rideshare[tariffs[" + id + "]]]", count));
    // The departure time goes as ISO-8601 with its offset, e.g. "...T10:00+02:00". The first route
    // is booked; none found throws.
    io.dortatia.connect.data.routes.Route route = graph.getNetworkManager().getRoutes(53.5530, 10.0069, 53.5960, 10.0260,
        "Hachmannplatz 16, 20099 Hamburg", "Saarlandstraße, 22303 Hamburg", "Hamburg Hauptbahnhof", "Stadtpark",
        at.toOffsetDateTime().toString(), "departure", selected, java.util.Collections.emptyMap()).blockingFirst().getRoutes().get(0);
    graph.getBookingInteractor().createBooking(route.getProperties().getBookingObject()).blockingFirst();
    // The id is read from the interactor's next ride, which is the booking just made.
    return graph.getBookingInteractor().getNextRide().getBookingRequestId();
  }

  /** The main screen's map once the map stand-in has made it. */
  public static com.google.android.gms.maps.GoogleMap map(Activity main, Duration timeout) throws InterruptedException {
    java.util.concurrent.atomic.AtomicReference<com.google.android.gms.maps.GoogleMap> map = new java.util.concurrent.atomic.AtomicReference<>();
    ((com.google.android.gms.maps.MapView) main.findViewById(io.dortatia.connect.swms.loop.R.id.mapView)).getMapAsync(map::set);
    // The map arrives through a callback, so it is awaited while the main looper runs.
    check(waitFor(timeout, () -> map.get() != null), "the map");
    return map.get();
  }

  /** The device's GPS reports this position, as Android's LocationManager hands it to listeners. */
  public static void locate(android.content.Context context, double lat, double lng) {
    android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
    here.setLatitude(lat);
    here.setLongitude(lng);
    // The fix is stamped with the current time.
    here.setTime(System.currentTimeMillis());
    shadowOf((android.location.LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
  }

  /**
   * Searches from Hamburg Hauptbahnhof to the airport on the main screen and taps the book button
   * of the first route card; what the main screen started on its own before is left aside.
   */
  public static void tapBook(Activity main, Duration timeout) throws Exception {
    choosePlace(main, io.dortatia.connect.swms.loop.R.id.originPlannerFieldLayout, "Hauptbahnhof", "Hamburg Hauptbahnhof", timeout);
    choosePlace(main, io.dortatia.connect.swms.loop.R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", timeout);
    android.view.View results = main.findViewById(io.dortatia.connect.swms.loop.R.id.routeResultsLayout);
    check(waitFor(timeout, () -> laidOut(results) && results.findViewById(io.dortatia.connect.swms.loop.R.id.bookButton) != null
        && results.findViewById(io.dortatia.connect.swms.loop.R.id.bookButton).isShown()), "a bookable route");
    // The start queue is emptied before the tap, so the next started activity is one the tap
    // caused.
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      continue;
    }
    results.findViewById(io.dortatia.connect.swms.loop.R.id.bookButton).performClick();
  }

  /**
   * A signed-in user's ride requested through the UI: tapBook, then the app's microphone
   * explanation accepted and Android's permission request answered (granted or refused) as the
   * user would, until the ride screen shows the requested ride. Answers the booking request's id.
   */
  public static String requestedRide(Activity main, boolean grantMicrophone, Duration timeout) throws Exception {
    tapBook(main, timeout);
    return microphoneAnswered(main, grantMicrophone, timeout);
  }

  /**
   * After a tap on a route's book button: the app's microphone explanation accepted and Android's
   * permission request answered (granted or refused) as the user would, until the ride screen
   * shows the requested ride. Answers the booking request's id.
   */
  public static String microphoneAnswered(Activity main, boolean grantMicrophone, Duration timeout) throws Exception {
    // The positive button accepts the app's microphone explanation, which leads to Android's
    // permission request.
    shownDialog(timeout).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Intent asked = nextStartedActivity(timeout);
    check(asked != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction()), "the microphone permission request");
    if (grantMicrophone) {
      // The grant is recorded before the result is delivered, so both tell the same.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }
    ((com.tbruyelle.rxpermissions2.RxPermissionsFragment) main.getFragmentManager().findFragmentByTag("RxPermissions"))
        .onRequestPermissionsResult(42, new String[] {android.Manifest.permission.RECORD_AUDIO}, new int[] {grantMicrophone
            ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED});
    // Robolectric returns no permission result by itself, so the RxPermissions fragment receives
    // it directly.
    android.view.View ride = main.findViewById(io.dortatia.connect.swms.loop.R.id.rideLayout);
    String requested = main.getString(io.dortatia.connect.swms.loop.R.string.requested_ride);
    // The ride layout is laid out in each round before its rows are searched.
    check(waitFor(timeout, () -> laidOut(ride) && shownRow(ride, requested) != null), "the requested ride");
    return ((ConnectApplication) main.getApplication()).getAppComponent().getBookingInteractor().getNextRide().getBookingRequestId();
  }

  /**
   * A phone's screen of the 1080x1920 pixels that laidOut measures, for a test whose pages scroll:
   * the scroll then keeps the sizes that laidOut gave the pages.
   */
  public static final String PHONE_SCREEN = "w360dp-h640dp-xxhdpi";

  /**
   * Searches from Rathaus to Bahnhof Harburg, outside the service area, on the main screen,
   * chooses the third mode tab (rideshare and public transport) and taps the book button of its
   * route; answers the intermodal disclaimer the app shows.
   */
  public static android.app.Dialog intermodalDisclaimer(Activity main, Duration timeout) throws Exception {
    choosePlace(main, io.dortatia.connect.swms.loop.R.id.originPlannerFieldLayout, "Rathausmarkt", "Rathaus", timeout);
    choosePlace(main, io.dortatia.connect.swms.loop.R.id.destinationPlannerFieldLayout, "Harburg", "Bahnhof Harburg", timeout);
    androidx.recyclerview.widget.RecyclerView tabs = main.findViewById(io.dortatia.connect.swms.loop.R.id.recycler_comparison);
    // Three tabs must exist before the third (index 2) is tapped.
    check(waitFor(timeout, () -> laidOut(tabs) && tabs.getChildCount() == 3), "three mode tabs");
    tabs.getChildAt(2).performClick();
    com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager pager = main.findViewById(io.dortatia.connect.swms.loop.R.id.resultsRecyclerViewPager);
    // The pager's position 2 and the selected tab both show the tab choice has taken effect.
    check(waitFor(timeout, () -> laidOut(pager) && pager.getCurrentPosition() == 2 && tabs.getChildAt(2).isSelected()), "the intermodal route");
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      continue;
    }
    // The view holder exists because the pager was laid out while waiting above.
    pager.findViewHolderForAdapterPosition(2).itemView.findViewById(io.dortatia.connect.swms.loop.R.id.bookButton).performClick();
    // The dialog is recognised by its positive button, so another dialog showing does not count.
    check(waitFor(timeout, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
        && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(io.dortatia.connect.swms.loop.R.id.intermodalDisclaimerPositiveButton) != null
        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()), "the intermodal disclaimer");
    return org.robolectric.shadows.ShadowDialog.getLatestDialog();
  }
}
