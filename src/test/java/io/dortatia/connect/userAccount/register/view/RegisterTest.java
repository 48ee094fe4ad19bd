/*
 * Checks email sign-up through the multi-step register screen. openRegisterFromWelcome goes from
 * splash to welcome to register. The steps run in order: personal data, credentials, then terms.
 * After each button press, idle lets the main looper settle before the next step is checked. The
 * first test covers the normal path, the second a duplicate address sent back to the credentials
 * step, and the third a rejected invitation code followed by a retry through signUp.
 */
package io.dortatia.connect.userAccount.register.view;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;
import io.dortatia.connect.data.userAccount.registration.RegistrationRequest;
import io.dortatia.connect.data.userAccount.registration.UserRegistration;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.welcome.view.WelcomeActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ServerState;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void signingUpFromWelcomeCreatesTheAccountAndAsksToVerifyTheEmail() throws Exception {
    Activity register = openRegisterFromWelcome();
    View next = register.findViewById(R.id.registerActionButton);
    assertTrue(register.findViewById(R.id.personalDataFormLayout).isShown());
    // The action button starts disabled and turns on only once both names are typed.
    assertFalse(next.isEnabled());

    // Spaces surround the first name; the server account later holds it without them.
    type(register, R.id.name, " Grace ");
    type(register, R.id.surname, "Hopper");
    assertTrue(next.isEnabled());
    next.performClick();
    // Half a second of main looper time lets the step change take effect before the next form is
    // checked.
    idle();
    assertTrue(register.findViewById(R.id.credentialsFormLayout).isShown());

    type(register, R.id.email, "grace@example.org");
    type(register, R.id.password, "compiler-1952");
    next.performClick();
    idle();
    assertTrue(register.findViewById(R.id.termsAndConditionsFormLayout).isShown());
    register.findViewById(R.id.termsAccepted).performClick();
    // One checkbox alone leaves the button disabled; both terms and privacy must be ticked.
    assertFalse(next.isEnabled());
    register.findViewById(R.id.privacyAccepted).performClick();
    // On the terms step the button shows the sign-up label instead of a next-step label.
    assertEquals(register.getString(R.string.signup), ((android.widget.Button) next).getText().toString());
    next.performClick();

    View verification = register.findViewById(R.id.loading_layout);
    // Success shows the loading layout, and the server checks follow only once it is visible.
    waitUntilShown(verification);
    assertThat(server.requests(), hasItem(startsWith("POST /passenger/v0/id/users -> 200")));
    ServerState.Account account = server.state().account("grace@example.org");
    assertNotNull(account);
    assertEquals("Grace", account.firstName);
    assertEquals("Hopper", account.lastName);
    // The new account starts unconfirmed, and a verification mail is queued in the outbox.
    assertFalse(account.confirmedEmail);
    assertThat(kinds(server.state()), hasItem(ServerState.MAIL_VERIFICATION));
  }

  @Test
  public void anAddressAlreadyRegisteredGoesBackToTheCredentialsStepWithTheServersMessage() throws Exception {
    // The address is registered first, outside the UI, so the form submission below collides with
    // an existing account.
    application.getAppComponent().getRemoteConfig().register(new RegistrationRequest(
        new UserRegistration("grace@example.org", "Grace", "Hopper", "", "compiler-1952"))).blockingFirst();
    Activity register = openRegisterFromWelcome();
    type(register, R.id.name, "Ada");
    type(register, R.id.surname, "Lovelace");
    register.findViewById(R.id.registerActionButton).performClick();
    idle();
    type(register, R.id.email, "grace@example.org");
    type(register, R.id.password, "engine-1843");
    register.findViewById(R.id.registerActionButton).performClick();
    idle();
    register.findViewById(R.id.termsAccepted).performClick();
    register.findViewById(R.id.privacyAccepted).performClick();
    register.findViewById(R.id.registerActionButton).performClick();

    TextInputLayout emailLayout = register.findViewById(R.id.email_layout);
    waitUntilShown(register.findViewById(R.id.credentialsFormLayout));
    // String.valueOf turns a null error into the text null, so a missing error fails the
    // comparison instead of throwing.
    assertEquals("An account with this email address already exists.", String.valueOf(emailLayout.getError()));
    assertFalse(register.findViewById(R.id.loading_layout).isShown());
    // The existing account keeps its first name, so the second sign-up did not overwrite it.
    assertEquals("Grace", server.state().account("grace@example.org").firstName);
  }

  @Test
  public void anInvitationIsRequestedAndABadCodeSendsTheUserBackToTheCodeStep() throws Exception {
    // With invitations required, the register screen opens on the code step first.
    server.state().setInvitationRequired(true);
    Activity register = openRegisterFromWelcome();
    assertTrue(register.findViewById(R.id.addYourCodeFormLayout).isShown());
    // Clicking the view with id passwordHint starts LorvoNiaActivity, where an invitation is
    // requested for the address.
    register.findViewById(R.id.passwordHint).performClick();
    Intent request = AppDevice.nextStartedActivity(WAIT);
    assertEquals(io.dortatia.connect.userAccount.lorvoNia.view.LorvoNiaActivity.class.getName(), request.getComponent().getClassName());
    Activity lorvoNia = AppDevice.open(request);
    type(lorvoNia, R.id.emailEditText, "grace@example.org");
    lorvoNia.findViewById(R.id.lorvoNiaActionButton).performClick();
    waitUntilShown(lorvoNia.findViewById(R.id.lorvoNiaContentLayout));
    assertThat(server.requests(), hasItem(startsWith("POST /passenger/v0/invitations -> 204")));
    lorvoNia.findViewById(R.id.closeImageView).performClick();
    assertTrue(lorvoNia.isFinishing());
    // The first outbox mail is taken as the invitation; its token is the valid code.
    String code = server.state().outbox().get(0).token;

    // A rejected code returns the screen to the code step with the error set and the typed code
    // kept.
    signUp(register, "WRONG-CODE");
    waitUntilShown(register.findViewById(R.id.addYourCodeFormLayout));
    assertEquals("This invitation code is not valid.", String.valueOf(((TextInputLayout) register.findViewById(R.id.invitation_code_input)).getError()));
    assertEquals("WRONG-CODE", ((EditText) register.findViewById(R.id.invitationCode)).getText().toString());

    signUp(register, code);
    waitUntilShown(register.findViewById(R.id.loading_layout));
    assertNotNull(server.state().account("grace@example.org"));
  }

  /** From the invitation-code step through names, credentials and terms to the sign-up. */
  private static void signUp(Activity register, String code) {
    type(register, R.id.invitationCode, code);
    register.findViewById(R.id.registerActionButton).performClick();
    idle();
    type(register, R.id.name, "Grace");
    type(register, R.id.surname, "Hopper");
    register.findViewById(R.id.registerActionButton).performClick();
    idle();
    type(register, R.id.email, "grace@example.org");
    type(register, R.id.password, "compiler-1952");
    register.findViewById(R.id.registerActionButton).performClick();
    idle();
    register.findViewById(R.id.termsAccepted).performClick();
    register.findViewById(R.id.privacyAccepted).performClick();
    register.findViewById(R.id.registerActionButton).performClick();
  }

  /**
   * Lists the kind of every outbox mail in order, keeping duplicates; the list is empty when
   * nothing was sent.
   */
  static java.util.List<String> kinds(ServerState state) {
    java.util.List<String> kinds = new java.util.ArrayList<String>();
    for (ServerState.Mail mail : state.outbox()) {
      kinds.add(mail.kind);
    }
    return kinds;
  }

  /**
   * Asserts the class of each started intent, so a wrong screen fails here rather than at a later
   * view lookup.
   */
  private Activity openRegisterFromWelcome() throws Exception {
    Intent welcome = AppDevice.throughSplash(WAIT);
    assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
    AppDevice.open(welcome).findViewById(R.id.button_register).performClick();
    Intent register = AppDevice.nextStartedActivity(WAIT);
    assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
    return AppDevice.open(register);
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  /**
   * Advances the main looper clock by 500 ms and runs the tasks that fall due; a step change that
   * needs longer would not yet show.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /**
   * Polls for up to WAIT and then asserts, so a view that never shows fails the test instead of
   * being passed over.
   */
  private static void waitUntilShown(View view) throws InterruptedException {
    AppDevice.waitFor(WAIT, view::isShown);
    assertTrue(view.isShown());
  }
}
