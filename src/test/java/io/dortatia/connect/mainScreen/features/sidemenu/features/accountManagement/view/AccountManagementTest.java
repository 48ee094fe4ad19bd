/*
 * Robolectric tests of the account management screen, each run with a registered user already
 * saved as the logged-in one. Each test opens the screen from its own intent, taps a row to reach
 * a sub-screen, fills its fields and confirms. It then checks three places: the screen's views,
 * the request log kept by the test server, and the account held in the server's state. A
 * sub-screen counts as up once one of its view ids resolves, so a null from findViewById means it
 * has not appeared yet. The last test seeds a booking and a pending address before the screen
 * opens.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.view;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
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
public class AccountManagementTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  /**
   * Runs before each test, so every test starts with the same registered user saved as logged in;
   * the deletion test later checks that this saved user has been cleared.
   */
  @Before
  public void signIn() throws Exception {
    application.getAppComponent().getUserAccountPersister().saveLoggedInUser(AppDevice.registeredUser(application));
  }

  @Test
  public void editingTheNameChangesItOnTheServerAndInTheOverview() throws Exception {
    Activity account = AppDevice.open(AccountManagementActivity.Companion.createIntent(application));
    // The overview shows the first and last name joined by a space, the same form the later check
    // on the changed name expects.
    TextView name = account.findViewById(R.id.nameTextView);
    assertEquals("Grace Hopper", name.getText().toString());

    account.findViewById(R.id.nameLayout).performClick();
    // Tapping the name row opens the form; the confirm button resolving shows the form is in place
    // before its fields are filled.
    waitFor(() -> account.findViewById(R.id.confirmChangeNameButton) != null);
    ((EditText) account.findViewById(R.id.newFirstNameTextView)).setText("Ada");
    ((EditText) account.findViewById(R.id.newLastNameTextView)).setText("Lovelace");
    ((EditText) account.findViewById(R.id.passwordEditText)).setText("compiler-1952");
    // With both names and the password filled in, the confirm button must be enabled.
    assertTrue(account.findViewById(R.id.confirmChangeNameButton).isEnabled());
    account.findViewById(R.id.confirmChangeNameButton).performClick();

    // The success view appearing marks the request as answered, so the server-side checks below
    // read the account after the change has landed.
    waitFor(() -> account.findViewById(R.id.nameChangedTitleTextView) != null);
    // Logged requests read as method, path, an arrow and the status, so this prefix requires the
    // name change to have been answered 200.
    assertThat(server.requests(), hasItem(startsWith("PATCH /passenger/v0/id/users/me -> 200")));
    assertEquals("Ada", server.state().account("grace@example.org").firstName);
    assertEquals("Lovelace", server.state().account("grace@example.org").lastName);

    // The first back returns to the form, and its button resolving again confirms that step; the
    // second back reaches the overview, which is waited on until it shows the new full name.
    account.onBackPressed();
    waitFor(() -> account.findViewById(R.id.confirmChangeNameButton) != null);
    account.onBackPressed();
    waitFor(() -> account.findViewById(R.id.nameTextView) != null
        && "Ada Lovelace".equals(((TextView) account.findViewById(R.id.nameTextView)).getText().toString()));
  }

  @Test
  public void aWrongPasswordIsShownOnThePasswordFieldAndLeavesTheNameAlone() throws Exception {
    Activity account = AppDevice.open(AccountManagementActivity.Companion.createIntent(application));
    account.findViewById(R.id.nameLayout).performClick();
    waitFor(() -> account.findViewById(R.id.confirmChangeNameButton) != null);
    ((EditText) account.findViewById(R.id.newFirstNameTextView)).setText("Ada");
    ((EditText) account.findViewById(R.id.newLastNameTextView)).setText("Lovelace");
    ((EditText) account.findViewById(R.id.passwordEditText)).setText("wrong-password");
    account.findViewById(R.id.confirmChangeNameButton).performClick();

    // A bad password shows as the error of the password field's input layout; the server still
    // holding the old first name shows the change was not applied.
    TextInputLayout password = account.findViewById(R.id.passwordEditTextInputLayout);
    waitFor(() -> password.getError() != null);
    assertEquals(application.getString(R.string.edit_user_data_bad_password), password.getError().toString());
    assertEquals("Grace", server.state().account("grace@example.org").firstName);
  }

  @Test
  public void deletingTheAccountRemovesItOnTheServerAndSignsOut() throws Exception {
    Activity account = AppDevice.open(AccountManagementActivity.Companion.createIntent(application));
    account.findViewById(R.id.deleteAccountButton).performClick();
    waitFor(() -> account.findViewById(R.id.deleteAccountConfirmButton) != null);
    // Confirm stays disabled while the password field is empty and enables as soon as it holds
    // text.
    assertFalse(account.findViewById(R.id.deleteAccountConfirmButton).isEnabled());
    ((EditText) account.findViewById(R.id.deleteAccountPasswordEditText)).setText("compiler-1952");
    assertTrue(account.findViewById(R.id.deleteAccountConfirmButton).isEnabled());
    account.findViewById(R.id.deleteAccountConfirmButton).performClick();

    waitFor(() -> account.findViewById(R.id.deleteAccountSuccessActionButton) != null);
    // Deletion is answered 204 with no body, and afterwards the server holds no account for the
    // address.
    assertThat(server.requests(), hasItem(startsWith("DELETE /passenger/v0/id/users/me -> 204")));
    assertNull(server.state().account("grace@example.org"));
    // Tapping the success action finishes the screen at once, so it is checked without waiting,
    // and it clears the saved logged-in user.
    account.findViewById(R.id.deleteAccountSuccessActionButton).performClick();
    assertTrue(account.isFinishing());
    assertNull(application.getAppComponent().getUserAccountPersister().getLoggedInUser());
  }

  @Test
  public void changingTheEmailWaitsForItsConfirmationAndTheMailCanBeSentAgainAfterTheCountdown() throws Exception {
    Activity account = AppDevice.open(AccountManagementActivity.Companion.createIntent(application));
    assertEquals("grace@example.org", ((TextView) account.findViewById(R.id.emailTextView)).getText().toString());
    account.findViewById(R.id.accountOverviewEmailAddressLayout).performClick();
    waitFor(() -> account.findViewById(R.id.editEmailConfirmActionButton) != null);
    ((EditText) account.findViewById(R.id.editEmailEmailAddressEditText)).setText("amazing.grace@example.org");
    ((EditText) account.findViewById(R.id.editEmailPasswordEditLayout)).setText("compiler-1952");
    account.findViewById(R.id.editEmailConfirmActionButton).performClick();

    // This view appearing marks the request as answered; the server keeps the new address as the
    // account's unconfirmed email.
    waitFor(() -> account.findViewById(R.id.selleLixButton) != null);
    assertEquals("amazing.grace@example.org", server.state().account("grace@example.org").unconfirmedEmail);
    // Back returns to the email screen, which is waited on until its pending-verification notice
    // is shown and names the new address.
    account.onBackPressed();
    waitFor(() -> account.findViewById(R.id.editEmailPendingVerificationTextView) != null
        && account.findViewById(R.id.editEmailPendingVerificationTextView).isShown());
    TextView pending = account.findViewById(R.id.editEmailPendingVerificationTextView);
    assertTrue(pending.getText().toString().contains("amazing.grace@example.org"));
    // Tapping the notice resends the confirmation mail and starts a countdown shown as minutes and
    // seconds. A text of 00:30 or 00:2x means the countdown runs from thirty seconds; the loose
    // match allows for seconds that pass before the check runs.
    pending.performClick();
    waitFor(() -> pending.getText().toString().contains("00:2") || pending.getText().toString().contains("00:30"));
    assertThat(server.requests(), hasItem(startsWith("POST /passenger/v0/id/users/me/resend_email_account_verification -> 204")));
  }

  @Test
  public void changingThePasswordChecksTheCurrentOneAndTheNewOneSignsIn() throws Exception {
    Activity account = AppDevice.open(AccountManagementActivity.Companion.createIntent(application));
    account.findViewById(R.id.accountOverviewPasswordLayout).performClick();
    waitFor(() -> account.findViewById(R.id.editPasswordConfirmActionButton) != null);
    ((EditText) account.findViewById(R.id.editPasswordCurrentPasswordEditText)).setText("wrong-password");
    ((EditText) account.findViewById(R.id.editPasswordNewPasswordEditText)).setText("cobol-1959!");
    ((EditText) account.findViewById(R.id.editPasswordReEnterNewPasswordEditText)).setText("cobol-1959!");
    // A wrong current password shows as the error on the current-password field's layout.
    account.findViewById(R.id.editPasswordConfirmActionButton).performClick();
    TextInputLayout current = account.findViewById(R.id.editPasswordCurrentPasswordTextInputLayout);
    waitFor(() -> current.getError() != null);
    assertEquals(application.getString(R.string.incorrect_password), current.getError().toString());

    ((EditText) account.findViewById(R.id.editPasswordCurrentPasswordEditText)).setText("compiler-1952");
    account.findViewById(R.id.editPasswordConfirmActionButton).performClick();
    waitFor(() -> account.findViewById(R.id.obveVanTextView) != null);
    // Signs in with the new password through the app's own component; blockingFirst rethrows any
    // error, so a refused sign-in fails the test.
    application.getAppComponent().getRemoteConfig().signIn(new io.dortatia.connect.data.userAccount.login.LoginRequest(
        new io.dortatia.connect.data.userAccount.login.UserLogin("grace@example.org", "cobol-1959!", null))).blockingFirst();
  }

  @Test
  public void theOverviewShowsAPendingAddressAndKeepsDeleteOffWhileARideIsBooked() throws Exception {
    // Legal documents are accepted first. A route for tomorrow at 10:00 Berlin time is then
    // fetched, and the first route's booking object is booked. All of this runs blocking through
    // the app's own components, so the booking exists before the screen opens.
    io.dortatia.connect.base.di.AppComponent graph = application.getAppComponent();
    graph.getUserAccountInteractor().acceptLegalDocuments().blockingFirst();
    // The time is sent as an ISO offset date-time string, 10:00 on the next day with Berlin's
    // offset for that date.
    String at = java.time.ZonedDateTime.now(java.time.ZoneId.of("Europe/Berlin")).plusDays(1)
        .with(java.time.LocalTime.of(10, 0)).toOffsetDateTime().toString();
    io.dortatia.connect.data.routes.Route route = graph.getNetworkManager().getRoutes(53.5530, 10.0069, 53.5960, 10.0260,
        "Hachmannplatz 16, 20099 Hamburg", "Saarlandstraße, 22303 Hamburg", "Hamburg Hauptbahnhof", "Stadtpark",
        at, "departure", java.util.Collections.emptyMap(), java.util.Collections.emptyMap()).blockingFirst().getRoutes().get(0);
    graph.getBookingInteractor().createBooking(route.getProperties().getBookingObject()).blockingFirst();
    // The pending address is set directly on the server's stored account, without any request from
    // the app.
    server.state().account("grace@example.org").unconfirmedEmail = "amazing.grace@example.org";

    Activity account = AppDevice.open(AccountManagementActivity.Companion.createIntent(application));
    // Once the overview shows the pending address, its status line must read the pending text, and
    // delete must be disabled while the booked ride exists.
    waitFor(() -> "amazing.grace@example.org".equals(((TextView) account.findViewById(R.id.emailTextView)).getText().toString()));
    assertEquals(application.getString(R.string.account_management_email_pending),
        ((TextView) account.findViewById(R.id.emailStatusTextView)).getText().toString());
    assertFalse(account.findViewById(R.id.deleteAccountButton).isEnabled());
  }
}
