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
   * gives the certificate's bytes).
   */
  private static void installPlayServices() {
    Signature google = new Signature(googleCertificate());
    for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
      PackageInfo info = new PackageInfo();
      info.packageName = name;
      info.setLongVersionCode(GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
      info.signatures = new Signature[] {google};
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

  /** Opens the app from the launcher through the splash; the splash must start the main screen, which is then opened. */
  public static Activity mainScreen(Duration timeout) throws Exception {
    Intent next = throughSplash(timeout);
    if (next == null || !next.getComponent().getClassName().endsWith(".MainScreenActivity")) {
      throw new AssertionError("the splash started " + next + " instead of the main screen");
    }
    return open(next);
  }
}
