/*
 * Drives the app's start the way a user meets it. launchedSplash opens the launcher intent and
 * asserts that it starts the splash, and throughSplash opens the splash and returns whichever
 * activity it starts next, which depends on the saved session and on the server's replies. Each
 * test checks that target activity's class and the requests the stub server logged as "METHOD path
 * -> status". The cases are a new user reaching welcome, a saved session reaching the main screen,
 * a sign-in by email, an unreachable server with its retry dialog, and an app version below the
 * server's minimum.
 */
package io.dortatia.connect.launcher.view;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import com.google.android.material.textfield.TextInputLayout;
import io.dortatia.connect.data.userAccount.login.User;
import io.dortatia.connect.mainScreen.view.MainScreenActivity;
import io.dortatia.connect.splashScreen.view.SplashScreenActivity;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.welcome.view.WelcomeActivity;
import java.time.Duration;
import okhttp3.HttpUrl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ReplacementServer;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest extends AppTest {

  /**
   * Upper bound for waiting on a started activity or a shown dialog.
   */
  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void aNewUserGoesFromTheLauncherThroughTheSplashToWelcome() throws Exception {
    // With no saved session the splash leads to the welcome screen.
    Intent next = throughSplash();

    assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    // During the splash the app loads the configuration and the identity providers.
    assertThat(server.requests(), hasItem(startsWith("GET /connect/v0/configuration -> 200")));
    assertThat(server.requests(), hasItem(startsWith("GET /passenger/v0/id/providers?")));
    // Opening the welcome activity itself shows the login button.
    Activity welcome = AppDevice.open(next);
    assertEquals(View.VISIBLE, welcome.findViewById(R.id.button_login).getVisibility());
  }

  @Test
  public void aSavedSessionGoesFromTheSplashToTheMainScreen() throws Exception {
    // A saved session exists before the start; its user id builds the wallet path checked below.
    User user = AppDevice.signedInUser(application);

    Intent next = throughSplash();

    assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
    // With a session the splash fetches the current user and that user's wallet.
    assertThat(server.requests(), hasItem(startsWith("GET /passenger/v0/id/users/me -> 200")));
    assertThat(server.requests(), hasItem(startsWith("GET /passenger/v0/users/" + user.getId() + "/wallet -> 200")));
    Activity main = AppDevice.open(next);
    // The main screen shows the map, the planner and the toolbar.
    assertTrue(main.findViewById(R.id.mapView).isShown());
    assertTrue(main.findViewById(R.id.plannerLayout).isShown());
    assertTrue(main.findViewById(R.id.toolbar).isShown());
  }

  @Test
  public void signingInWithEmailAndPasswordOpensTheMainScreen() throws Exception {
    // The account exists on the server but is not signed in, so the splash leads to welcome, where
    // the login button is pressed.
    AppDevice.registeredUser(application);
    AppDevice.open(throughSplash()).findViewById(R.id.button_login).performClick();
    // The login button starts the login activity, which is opened to fill in the form.
    Activity login = AppDevice.open(AppDevice.nextStartedActivity(WAIT));
    ((TextInputLayout) login.findViewById(R.id.loginEmailLayout)).getEditText().setText("grace@example.org");
    ((TextInputLayout) login.findViewById(R.id.loginPasswordLayout)).getEditText().setText("compiler-1952");
    login.findViewById(R.id.loginActionButton).performClick();

    // A successful sign-in moves on to the main screen.
    assertEquals(MainScreenActivity.class.getName(), AppDevice.nextStartedActivity(WAIT).getComponent().getClassName());
    assertThat(server.requests(), hasItem(startsWith("POST /passenger/v0/id/users/sign_in -> 200")));
    // The signed-in user is persisted on the device.
    assertNotNull(application.getAppComponent().getUserAccountPersister().getLoggedInUser());
  }

  @Test
  public void anUnreachableServerGetsTheRetryDialogAndRetryGoesOnOnceItIsBack() throws Exception {
    // The port is read before shutdown so the replacement server listens at the same address the
    // app already uses.
    int port = HttpUrl.get(server.url()).port();
    server.shutdown();
    AppDevice.open(launchedSplash());

    // With no server the start shows a dialog whose positive button reads "try again".
    AlertDialog retry = AppDevice.shownDialog(WAIT);
    assertEquals(application.getString(R.string.try_again), retry.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

    // The server comes back on the old port before retry is pressed.
    server = new ReplacementServer().start(port);
    retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Retry resumes the start, and without a saved session it reaches welcome.
    assertEquals(WelcomeActivity.class.getName(), AppDevice.nextStartedActivity(WAIT).getComponent().getClassName());
  }

  @Test
  public void aDeprecatedVersionGetsItsDialogAndStartsNoFurther() throws Exception {
    // The minimum version is set far above the app's own.
    server.state().setMinimumVersion("999.0", "io.dortatia.connect.swms.loop", "Connect");
    AppDevice.open(launchedSplash());

    AlertDialog notice = AppDevice.shownDialog(WAIT);
    assertEquals("Update needed", shadowOf(notice).getTitle().toString());
    assertEquals(application.getString(R.string.download), notice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    // No configuration request was made, so the start stops at the version check.
    assertThat(server.requests(), not(hasItem(startsWith("GET /connect/v0/configuration"))));
  }

  /** Launches the app as the launcher does; the launcher must start the splash. */
  private Intent launchedSplash() throws Exception {
    // Opens the launcher activity; its next started activity must be the splash.
    AppDevice.open(AppDevice.launcherIntent());
    Intent splash = AppDevice.nextStartedActivity(WAIT);
    assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
    return splash;
  }

  private Intent throughSplash() throws Exception {
    // Opens the splash and returns whatever activity it starts next.
    AppDevice.open(launchedSplash());
    return AppDevice.nextStartedActivity(WAIT);
  }
}
