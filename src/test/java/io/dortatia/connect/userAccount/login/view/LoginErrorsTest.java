/*
 * Checks how the login screen reports failed sign-ins. Each test starts from a registered user,
 * opens login through openLogin and submits with signIn. A locked account must raise a dialog with
 * the open-email button and leave no user logged in. A wrong password must put an error on the
 * password field only, and an unknown address must put one on the email field.
 */
package io.dortatia.connect.userAccount.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import com.google.android.material.textfield.TextInputLayout;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Before
  public void withRegisteredUser() throws Exception {
    AppDevice.registeredUser(application);
  }

  @Test
  public void aLockedAccountGetsTheOpenYourMailDialog() throws Exception {
    // The account is locked on the server first, so the dialog and the null logged-in user below
    // both come from the lock response.
    server.state().lock("grace@example.org");
    signIn(openLogin(), "grace@example.org", "compiler-1952");

    AlertDialog locked = AppDevice.shownDialog(WAIT);
    assertNotNull(locked);
    assertEquals("Account locked", shadowOf(locked).getTitle().toString());
    assertEquals(application.getString(R.string.open_email_app_button), locked.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    assertNull(application.getAppComponent().getUserAccountPersister().getLoggedInUser());
  }

  @Test
  public void wrongCredentialsLandOnThePasswordFieldAndAnUnknownEmailOnTheEmailField() throws Exception {
    Activity login = openLogin();
    TextInputLayout email = login.findViewById(R.id.loginEmailLayout);
    TextInputLayout password = login.findViewById(R.id.loginPasswordLayout);

    signIn(login, "grace@example.org", "wrong-password");
    // signIn returns before any reply arrives, so the test polls for the password error before
    // reading it.
    assertTrue(AppDevice.waitFor(WAIT, () -> password.getError() != null));
    assertEquals("The email address or password is not correct.", password.getError().toString());
    // A null or blank email error both count as no error.
    assertTrue(email.getError() == null || email.getError().toString().trim().isEmpty());

    // The same activity is reused, so the earlier password error may still be set; the wait
    // targets a non-blank email error instead.
    signIn(login, "nobody@example.org", "compiler-1952");
    assertTrue(AppDevice.waitFor(WAIT, () -> email.getError() != null && email.getError().toString().trim().length() > 0));
    assertEquals("There is no account with this email address.", email.getError().toString());
  }

  /**
   * Asserts that the splash and welcome steps started LoginActivity, so a wrong screen fails here
   * rather than in a later lookup.
   */
  private Activity openLogin() throws Exception {
    AppDevice.open(AppDevice.throughSplash(WAIT)).findViewById(R.id.button_login).performClick();
    Intent login = AppDevice.nextStartedActivity(WAIT);
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    return AppDevice.open(login);
  }

  /**
   * Fills the EditTexts inside both layouts and presses the action button, then returns at once,
   * so callers must wait for the outcome.
   */
  private static void signIn(Activity login, String email, String password) {
    ((TextInputLayout) login.findViewById(R.id.loginEmailLayout)).getEditText().setText(email);
    ((TextInputLayout) login.findViewById(R.id.loginPasswordLayout)).getEditText().setText(password);
    login.findViewById(R.id.loginActionButton).performClick();
  }
}
