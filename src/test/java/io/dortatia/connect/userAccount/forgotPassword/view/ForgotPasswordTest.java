/*
 * Checks the forgotten-password flow reached from the login screen. A registered user goes from
 * splash to login to the forgot-password screen, enters an address padded with spaces and submits.
 * The test waits for the success panel and then checks that the form is hidden. It also checks
 * that the server answered the reset POST with 204 and that the newest outbox mail is a password
 * reset sent to the trimmed address.
 */
package io.dortatia.connect.userAccount.forgotPassword.view;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.login.view.LoginActivity;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ServerState;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void aResetRequestedFromTheLoginScreenIsMailedAndTheSuccessPanelShows() throws Exception {
    AppDevice.registeredUser(application);
    AppDevice.open(AppDevice.throughSplash(WAIT)).findViewById(R.id.button_login).performClick();
    Intent login = AppDevice.nextStartedActivity(WAIT);
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    AppDevice.open(login).findViewById(R.id.loginForgotPasswordLink).performClick();
    Intent forgot = AppDevice.nextStartedActivity(WAIT);
    assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());
    Activity screen = AppDevice.open(forgot);

    ((EditText) screen.findViewById(R.id.forgotPasswordEmailEditText)).setText(" grace@example.org ");
    screen.findViewById(R.id.forgotPasswordActionButton).performClick();

    View success = screen.findViewById(R.id.forgotPasswordSuccess);
    // The result of waitFor is ignored here; the next assertion fails instead if the panel never
    // appears within the wait.
    AppDevice.waitFor(WAIT, success::isShown);
    assertTrue(success.isShown());
    assertFalse(screen.findViewById(R.id.forgotPasswordFormLayout).isShown());
    assertThat(server.requests(), hasItem(startsWith("POST /passenger/v0/users/password -> 204")));
    List<ServerState.Mail> outbox = server.state().outbox();
    // The newest mail is read, so any earlier mail in the outbox does not affect the check.
    ServerState.Mail last = outbox.get(outbox.size() - 1);
    assertEquals(ServerState.MAIL_PASSWORD_RESET, last.kind);
    assertEquals("grace@example.org", last.to);
  }
}
