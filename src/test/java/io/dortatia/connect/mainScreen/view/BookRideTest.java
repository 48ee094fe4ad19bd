package io.dortatia.connect.mainScreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tbruyelle.rxpermissions2.RxPermissionsFragment;
import io.dortatia.connect.base.ConnectApplication;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.welcome.view.WelcomeActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ReplacementServer;
import testing.AppDevice;

/** Booking a ride from a route card's book button: the prompts, the booking request and the ride screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class BookRideTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  private ReplacementServer server;
  private ConnectApplication application;

  @Before
  public void startServer() throws Exception {
    server = new ReplacementServer().start(0);
    application = AppDevice.prepare(server);
  }

  @After
  public void stopServer() throws Exception {
    server.shutdown();
  }

  @Test
  public void aSignedInUserBooksARouteAndSeesItRequested() throws Exception {
    AppDevice.signedInUser(application);
    application.getAppComponent().getPaymentsInteractor().addPaymentMethod("credit_card:Visa:1111:12/30").blockingFirst();
    Activity main = AppDevice.mainScreen(false, WAIT);
    tapBook(main);
    answerMicrophonePrompt(main, true);

    String requestId = requestedRide(main);
    assertTrue(logged("GET /passenger/v0/payment_providers/braintree/tokens"));
    assertTrue(logged("PUT /passenger/v0/users/"));
    assertNotNull(server.state().paymentMethods(server.state().account("grace@example.org")).get(0).deviceData);
    assertTrue(logged("POST /passenger/v1/booking_requests -> 200"));
    assertEquals("[twilio]", server.bookings().callableAt(requestId).toString());
  }

  @Test
  public void aRefusedMicrophoneBooksTheRouteNotCallable() throws Exception {
    AppDevice.signedInUser(application);
    Activity main = AppDevice.mainScreen(false, WAIT);
    tapBook(main);
    answerMicrophonePrompt(main, false);

    String requestId = requestedRide(main);
    assertEquals("[]", server.bookings().callableAt(requestId).toString());
  }

  @Test
  public void aGuestWhoTapsBookIsSentToSignIn() throws Exception {
    Activity main = AppDevice.mainScreen(true, WAIT);
    tapBook(main);
    assertEquals(WelcomeActivity.class.getName(), AppDevice.nextStartedActivity(WAIT).getComponent().getClassName());
  }

  /** Searches between two chosen places and taps the book button of the first route card. */
  private void tapBook(Activity main) throws Exception {
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Hauptbahnhof", "Hamburg Hauptbahnhof", WAIT);
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);
    View results = main.findViewById(R.id.routeResultsLayout);
    waitFor(() -> AppDevice.laidOut(results) && results.findViewById(R.id.bookButton) != null
        && results.findViewById(R.id.bookButton).isShown());
    while (shadowOf(application).getNextStartedActivity() != null) {
      continue; // what the main screen started on its own (the location prompt) is left aside
    }
    results.findViewById(R.id.bookButton).performClick();
  }

  /** Accepts the app's microphone explanation, then answers Android's permission request as the user would. */
  private void answerMicrophonePrompt(Activity main, boolean grant) throws Exception {
    AlertDialog prompt = AppDevice.shownDialog(WAIT);
    assertEquals(application.getString(R.string.microphone_permissions_title), shadowOf(prompt).getTitle().toString());
    prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, AppDevice.nextStartedActivity(WAIT).getAction());
    if (grant) {
      shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }
    RxPermissionsFragment asking = (RxPermissionsFragment) main.getFragmentManager().findFragmentByTag("RxPermissions");
    asking.onRequestPermissionsResult(42, new String[] {Manifest.permission.RECORD_AUDIO},
        new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
  }

  /** Waits for the ride screen to show the requested ride; answers its booking request's id. */
  private String requestedRide(Activity main) throws InterruptedException {
    View ride = main.findViewById(R.id.rideLayout);
    waitFor(() -> AppDevice.laidOut(ride) && shows(ride, application.getString(R.string.requested_ride)));
    return application.getAppComponent().getBookingInteractor().getNextRide().getBookingRequestId();
  }

  /** Whether a text view under the view shows the text. */
  private static boolean shows(View view, String text) {
    if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
      return true;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (shows(((ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    return false;
  }

  private boolean logged(String start) {
    return server.requests().stream().anyMatch(line -> line.startsWith(start));
  }

  private void waitFor(BooleanSupplier condition) throws InterruptedException {
    assertTrue("timed out; server saw " + server.requests(), AppDevice.waitFor(WAIT, condition));
  }
}
