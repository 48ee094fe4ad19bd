/*
 * Drives the welcome screen end to end under Robolectric. The inherited server stub is told which
 * sign-in providers to offer, and the app is started through the launcher and the splash. The
 * welcome activity is then opened from the intent the splash starts. The test checks which buttons
 * appear, that a provider button starts the external-auth activity with that provider recorded,
 * and that the guest link opens the main screen without signing in.
 */
package io.dortatia.connect.userAccount.welcome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import io.dortatia.connect.mainScreen.view.MainScreenActivity;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ServerState;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends AppTest {

  /**
   * Upper bound for each wait; AppDevice's waits return as soon as their event appears, so a
   * passing run is not slowed by it.
   */
  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void theButtonsFollowTheProvidersAndAGuestGoesOnToTheMainScreen() throws Exception {
    // Three providers are offered, but the test expects only the two non-"native" ones to get a
    // button in the provider container, acme at index 0 and webid at index 1, in offer order.
    server.state().offerProviders(new ServerState.Provider("email", "native"),
        new ServerState.Provider("acme", "oauth"), new ServerState.Provider("webid", "oauth_implicit-web_view"));
    Activity welcome = openWelcome();

    assertTrue(welcome.findViewById(R.id.button_register).isShown());
    assertTrue(welcome.findViewById(R.id.button_login).isShown());
    ViewGroup providers = welcome.findViewById(R.id.container_provider);
    assertEquals(2, providers.getChildCount());
    assertEquals(application.getString(R.string.sign_up_login_with, "acme"), ((Button) providers.getChildAt(0)).getText().toString());
    assertEquals(application.getString(R.string.sign_up_login_with, "webid"), ((Button) providers.getChildAt(1)).getText().toString());
    providers.getChildAt(1).performClick();
    // A click only records the start; nextStartedActivity runs the main looper in 50 ms steps
    // until a started intent appears, or answers null once WAIT has passed.
    assertEquals(ExternalAuthActivity.class.getName(), AppDevice.nextStartedActivity(WAIT).getComponent().getClassName());
    // The chosen provider's name is read back from the app graph, so the click must store "webid"
    // before the external sign-in starts.
    assertEquals("webid", application.getAppComponent().getMediaPlayerWrapper().getProviderName());

    // Robolectric does not switch to a started activity, so the same welcome instance stays usable
    // for the guest link.
    welcome.findViewById(R.id.text_link_continue_as_guest).performClick();
    assertEquals(MainScreenActivity.class.getName(), AppDevice.nextStartedActivity(WAIT).getComponent().getClassName());
    assertFalse(application.getAppComponent().getUserAccountPersister().isAuthenticated());
  }

  private Activity openWelcome() throws Exception {
    // throughSplash opens the launcher activity, then the splash it starts, and answers the intent
    // the splash starts next; this helper expects that to be the welcome activity.
    Intent next = AppDevice.throughSplash(WAIT);
    assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    return AppDevice.open(next);
  }
}
