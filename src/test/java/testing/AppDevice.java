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
    FakeAndroidKeyStore.install();
    Robolectric.setupContentProvider(FirebaseInitProvider.class, "io.dortatia.connect.swms.loop.firebaseinitprovider");
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "io.dortatia.connect.swms.loop.lifecycle-process");
    Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "io.dortatia.connect.swms.loop.com.squareup.picasso");
    installPlayServices();
    System.setProperty("firebase.remoteconfig.url", server.url());
    ConnectApplication application = (ConnectApplication) RuntimeEnvironment.getApplication();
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
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** The next activity the app starts, or null when it starts none within the timeout. */
  public static Intent nextStartedActivity(Duration timeout) throws InterruptedException {
    long end = System.nanoTime() + timeout.toNanos();
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
    return application.getAppComponent().getRemoteConfig().register(new RegistrationRequest(
        new UserRegistration("grace@example.org", "Grace", "Hopper", "", "compiler-1952"))).blockingFirst();
  }

  /** A registered user saved as the app's signed-in user, with the current legal documents accepted. */
  public static User signedInUser(ConnectApplication application) {
    AppComponent graph = application.getAppComponent();
    User user = registeredUser(application);
    graph.getUserAccountPersister().saveLoggedInUser(user);
    graph.getUserAccountInteractor().acceptLegalDocuments().blockingFirst();
    return user;
  }

  /** Opens the launcher and the splash it starts; answers the activity the splash starts next. */
  public static Intent throughSplash(Duration timeout) throws Exception {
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
    Signature google = new Signature(googleCertificate());
    for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
      PackageInfo info = new PackageInfo();
      info.packageName = name;
      info.setLongVersionCode(GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
      info.signatures = new Signature[] {google};
      info.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
      info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
      info.applicationInfo = new ApplicationInfo();
      info.applicationInfo.packageName = name;
      info.applicationInfo.enabled = true;
      info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
  }

  private static byte[] googleCertificate() {
    try {
      Field release = Class.forName("com.google.android.gms.common.zzn").getDeclaredField("zzc");
      release.setAccessible(true);
      Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
      bytes.setAccessible(true);
      return (byte[]) bytes.invoke(release.get(null));
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("play-services-basement no longer keeps Google's certificate where 18.1.0 does", e);
    }
  }

  private static final String FCM_TOKEN = "fcm-" + java.util.UUID.randomUUID();

  /**
   * Google Play services answering the app's FCM registration as a phone's does: its registration
   * service hands this device's token to each request. The
   * token stays for the whole run, as Firebase keeps its instance and stored token between tests.
   */
  public static String fcmRegistration() {
    String token = FCM_TOKEN;
    android.content.pm.PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
    PackageInfo gms = shadowOf(packages).getInternalMutablePackageInfo("com.google.android.gms");
    Intent register = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
    android.content.ComponentName service = new android.content.ComponentName("com.google.android.gms", "com.google.android.gms.gcm.RegistrationService");
    shadowOf(packages).addOrUpdateService(new android.content.pm.ServiceInfo() {{ packageName = service.getPackageName(); name = service.getClassName(); applicationInfo = gms.applicationInfo; }});
    shadowOf(packages).addIntentFilterForService(service, new android.content.IntentFilter(register.getAction()));
    android.os.Messenger registrar = new android.os.Messenger(new android.os.Handler(Looper.getMainLooper(), request -> {
      android.os.Message answer = android.os.Message.obtain();
      answer.arg1 = request.arg1;
      android.os.Bundle data = new android.os.Bundle();
      data.putString("registration_id", token);
      android.os.Bundle reply = new android.os.Bundle();
      reply.putBundle("data", data);
      answer.setData(reply);
      try {
        request.replyTo.send(answer);
      } catch (android.os.RemoteException e) {
        throw new IllegalStateException(e);
      }
      return true;
    }));
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(register, service, registrar.getBinder());
    return token;
  }

  /** A push delivered as FCM delivers it: to the app's messaging service, which Android creates for it. */
  public static void push(java.util.Map<String, String> data) {
    android.os.Bundle bundle = new android.os.Bundle();
    data.forEach(bundle::putString);
    Robolectric.buildService(io.dortatia.connect.base.pushNotifications.FirebaseMessagingService.class).create().get()
        .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(bundle));
  }

  /** The phone's ringer as the user set it, with "Do not disturb" off. */
  public static void ringer(int ringerMode) {
    android.provider.Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "zen_mode", 0);
    ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE))
        .setRingerMode(ringerMode);
  }

  /** The app's next start of the given service, passing over those the libraries start; null when there is none. */
  public static Intent nextStartedService(Class<? extends android.app.Service> type) {
    Intent next;
    do {
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    } while (next != null && (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName())));
    return next;
  }
}
