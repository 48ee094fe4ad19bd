/*
 * Robolectric test of logging out from the side menu header. After the tap it skips started
 * intents that name no component and expects the welcome screen next. It then checks the server's
 * request log and the cleared local user. Last, it checks that the server now refuses the old
 * session's id and token.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import io.dortatia.connect.data.userAccount.login.User;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.welcome.view.WelcomeActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void loggingOutEndsTheSessionOnTheServerClearsItHereAndGoesToWelcome() throws Exception {
    User user = AppDevice.signedInUser(application);
    Activity main = AppDevice.mainScreen(false, WAIT);
    SideMenuHeaderLayout header = main.findViewById(R.id.sideMenuHeaderLayout);
    header.getHeaderView(0).findViewById(R.id.logoutButton).performClick();

    android.content.Intent next = AppDevice.nextStartedActivity(WAIT);
    while (next != null && next.getComponent() == null) { // the main screen's location permission request
      next = AppDevice.nextStartedActivity(WAIT);
    }
    assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(main.isFinishing());
    // Both requests are matched by prefix in the server's request log; the first prefix names no
    // status, so any answer to it counts.
    assertThat(server.requests(), hasItem(startsWith("GET /passenger/v1/voip_calls/twilio/access_token")));
    assertThat(server.requests(), hasItem(startsWith("DELETE /passenger/v0/id/users/sign_out -> 204")));
    assertNull(application.getAppComponent().getUserAccountPersister().getLoggedInUser());
    // A 401 here shows the server dropped the session, not just the app.
    assertEquals(401, status(user));
  }

  /** What the server answers the app's old session now. */
  private int status(User user) throws Exception {
    // A separate OkHttp client sends the old user id and token headers straight to the server,
    // outside the app.
    okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
        .url(server.url() + "/passenger/v0/id/users/me").header("X-User-Id", user.getId())
        .header("X-User-Token", user.getAuthenticationToken()).build()).execute();
    // Closing first releases the connection; the status code stays readable on the closed
    // response.
    response.close();
    return response.code();
  }
}
