/*
 * Checks that the app registers for incoming voice calls and sends its push token to the stub
 * server. Before each test the device's FCM token is put in fcmToken, and registeredForCalls
 * counts the Robolectric log lines from the "PushNotificationRegistrar" tag that report this
 * token, so a call registration is seen only through the captured log. The server's account record
 * holds voiceAccessToken and pushToken. The tests poll these with AppDevice.waitFor until the
 * app's background work has reached the server. payload decodes the voice token as a JWT so that
 * its grants can be checked.
 */
package io.dortatia.connect.base.pushNotifications.registration;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import io.dortatia.connect.base.pushNotifications.FirebaseMessagingService;
import io.dortatia.connect.data.userAccount.login.LoginRequest;
import io.dortatia.connect.data.userAccount.login.UserLogin;
import io.dortatia.connect.mainScreen.view.MainScreenActivity;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import stubs.server.ServerState;
import testing.AppDevice;
import testing.AppTest;

/** Being reachable for the driver's calls (Twilio registration) and for ride pushes (the FCM token on the server). */
@RunWith(RobolectricTestRunner.class)
public class CallRegistrationTest extends AppTest {

  /**
   * Upper bound for the polls that wait on server or log state; the two shorter waits below use
   * their own durations.
   */
  private static final Duration WAIT = Duration.ofSeconds(20);

  /**
   * Set fresh before each test; registeredForCalls matches log messages against it, and the tests
   * compare it with the account's pushToken.
   */
  private String fcmToken;

  @Before
  public void withFcmRegistration() throws Exception {
    // Runs before each test, so the token is known before any sign-in starts a registration whose
    // log line must be matched.
    fcmToken = AppDevice.fcmRegistration();
  }

  @Test
  public void aSavedSessionsStartRegistersForCallsWithTheVoiceTokenTheServerMadeForTheUser() throws Exception {
    AppDevice.signedInUser(application);
    ServerState.Account account = server.state().account("grace@example.org");
    // Signing in already registers once; waiting for that registration here keeps it from landing
    // in the log after the clear below.
    AppDevice.waitFor(WAIT, () -> registeredForCalls() == 1);
    // Kept to prove that the later start asks the server for a new voice token instead of keeping
    // this one.
    String earlier = account.voiceAccessToken;
    // Clearing the log resets registeredForCalls to 0, so the check for exactly 1 below counts
    // only the registration made by the start through the splash.
    ShadowLog.clear();

    assertEquals(MainScreenActivity.class.getName(), AppDevice.throughSplash(WAIT).getComponent().getClassName());

    assertTrue(AppDevice.waitFor(WAIT, () -> registeredForCalls() == 1));
    // The server must have issued a new voice token during the splash start.
    assertNotEquals(earlier, account.voiceAccessToken);
    // A JWT's grants sit in its middle part; they must name the account id as identity and allow
    // incoming voice calls.
    JSONObject grants = payload(account.voiceAccessToken).getJSONObject("grants");
    assertEquals(account.id, grants.getString("identity"));
    assertTrue(grants.getJSONObject("voice").getJSONObject("incoming").getBoolean("allow"));
    // The same start also stores the device's FCM token as the account's push token on the server.
    assertTrue(AppDevice.waitFor(WAIT, () -> fcmToken.equals(account.pushToken)));
  }

  @Test
  public void signingUpAndSigningInRegisterForCallsEachTime() throws Exception {
    // The account exists on the server, but nobody is signed in until the login call below.
    AppDevice.registeredUser(application);
    application.getAppComponent().getUserAccountInteractor()
        .login(new LoginRequest(new UserLogin("grace@example.org", "compiler-1952", null))).blockingFirst();
    assertTrue(AppDevice.waitFor(WAIT, () -> registeredForCalls() == 1));
    // The token request asks for the incoming capability with an fcm push credential type and must
    // get a 200 reply.
    assertThat(server.requests(), hasItem(startsWith(
        "GET /passenger/v1/voip_calls/twilio/access_token?capabilities%5B%5D=incoming&push_credential_type=fcm -> 200")));

    // Signing up a second account registers again; the log still holds the first registration, so
    // the count must rise above 1 instead of equalling a fixed number.
    application.getAppComponent().getUserAccountInteractor().register(new io.dortatia.connect.data.userAccount.registration.RegistrationRequest(
        new io.dortatia.connect.data.userAccount.registration.UserRegistration("ada@example.org", "Ada", "Lovelace", "", "engine-1843")))
        .blockingFirst();
    assertTrue(AppDevice.waitFor(WAIT, () -> registeredForCalls() > 1));
    // The new account has its own voice token on the server.
    assertNotNull(server.state().account("ada@example.org").voiceAccessToken);
  }

  @Test
  public void aNewTokenGoesToTheServerForTheSignedInUser() throws Exception {
    AppDevice.signedInUser(application);
    // Robolectric builds and creates the messaging service so that onNewToken can be called
    // directly, as Firebase would call it.
    FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
    // The device's current token, which Firebase hands the app on its own, is sent first.
    AppDevice.waitFor(Duration.ofSeconds(2), () -> false);

    service.onNewToken("fcm-refreshed");

    ServerState.Account account = server.state().account("grace@example.org");
    // For a signed-in user the refreshed token replaces the account's push token on the server.
    assertTrue(AppDevice.waitFor(WAIT, () -> "fcm-refreshed".equals(account.pushToken)));
    NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    // The ride-updates notification channel must also exist once the service has run.
    assertNotNull(notifications.getNotificationChannel("RIDE_UPDATES"));
  }

  @Test
  public void aGuestsNewTokenIsNotSent() throws Exception {
    // No user is signed in in this test, so the app runs as a guest.
    FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();

    service.onNewToken("fcm-refreshed");

    // The condition is never true, so this waits the full two seconds and gives any upload time to
    // go out before its absence is checked.
    AppDevice.waitFor(Duration.ofSeconds(2), () -> false);
    // A guest's token must not produce a push subscription request.
    assertThat(server.requests(), not(hasItem(startsWith("PUT /passenger/v0/push_notification_subscription"))));
  }

  /** How often Twilio answered a registration of this device's FCM token. */
  private long registeredForCalls() {
    // Only the registrar's tag is read.
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PushNotificationRegistrar");
    // Only messages exactly equal to the success text with this device's token count, so
    // registrations of any other token are ignored.
    return logs.stream().filter(item -> item.msg.equals("Successfully registered FCM " + fcmToken)).count();
  }

  private static JSONObject payload(String jwt) throws Exception {
    // A JWT has three base64url parts joined by dots, and split takes a regex, hence the escaped
    // dot. For "h.p.s" index 1 is "p", the claims payload, which is decoded as UTF-8 JSON.
    return new JSONObject(new String(Base64.getUrlDecoder().decode(jwt.split("\\.")[1]), "UTF-8"));
  }
}
