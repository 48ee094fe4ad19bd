/*
 * Drives the main screen's booking flow against the test server. Each test signs a user in or
 * stays a guest, and then books, declines or is redirected. Each test ends by reading the server's
 * request log through logged() and its stored bookings. disclaimer() waits for the ride-request
 * disclaimer dialog, which the scheduled-ride test needs twice, once to decline and once to
 * accept.
 */
package io.dortatia.connect.mainScreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import com.tbruyelle.rxpermissions2.RxPermissionsFragment;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.welcome.view.WelcomeActivity;
import java.time.Duration;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import testing.AppDevice;
import testing.AppTest;

/** Booking a ride from a route card's book button: the prompts, the booking request and the ride screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class BookRideTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void aSignedInUserBooksARouteAndSeesItRequested() throws Exception {
    AppDevice.signedInUser(application);
    // Blocks on the first emission so the payment method exists before the main screen loads.
    application.getAppComponent().getPaymentsInteractor().addPaymentMethod("credit_card:Visa:1111:12/30").blockingFirst();
    Activity main = AppDevice.mainScreen(false, WAIT);
    // Passes true here; the next test passes false and gets an empty callable list instead.
    String requestId = AppDevice.requestedRide(main, true, WAIT);

    // logged() matches by prefix, so the user path matches whatever id follows it.
    assertTrue(logged("GET /passenger/v0/payment_providers/braintree/tokens"));
    assertTrue(logged("PUT /passenger/v0/users/"));
    assertNotNull(server.state().paymentMethods(server.state().account("grace@example.org")).get(0).deviceData);
    assertTrue(logged("POST /passenger/v1/booking_requests -> 200"));
    // The request is callable through exactly one channel here, while the refused-microphone test
    // gets none.
    assertEquals("[twilio]", server.bookings().callableAt(requestId).toString());
  }

  @Test
  public void aRefusedMicrophoneBooksTheRouteNotCallable() throws Exception {
    AppDevice.signedInUser(application);
    Activity main = AppDevice.mainScreen(false, WAIT);
    String requestId = AppDevice.requestedRide(main, false, WAIT);
    assertEquals("[]", server.bookings().callableAt(requestId).toString());
  }

  @Test
  @Config(qualifiers = AppDevice.PHONE_SCREEN)
  public void anIntermodalRouteIsBookedThroughItsDisclaimer() throws Exception {
    AppDevice.signedInUser(application);
    Activity main = AppDevice.mainScreen(false, WAIT);
    android.app.Dialog disclaimer = AppDevice.intermodalDisclaimer(main, WAIT);
    assertEquals("Hamburg Shuttle to Landungsbrücken",
        ((android.widget.TextView) disclaimer.findViewById(R.id.intermodalDisclaimerTitleTextView)).getText().toString());
    disclaimer.findViewById(R.id.intermodalDisclaimerPositiveButton).performClick();
    String requestId = AppDevice.microphoneAnswered(main, true, WAIT);

    assertEquals("[twilio]", server.bookings().callableAt(requestId).toString());
    // the booking request books the rideshare leg, to the station where the public transport leg begins
    assertEquals("Bei den St. Pauli-Landungsbrücken, 20359 Hamburg",
        application.getAppComponent().getBookingInteractor().getNextRide().getLocations().getDropoff().getAddress());
  }

  @Test
  public void aGuestWhoTapsBookIsSentToSignIn() throws Exception {
    Activity main = AppDevice.mainScreen(true, WAIT);
    AppDevice.tapBook(main, WAIT);
    // A guest's tap starts the welcome screen, not a booking request.
    assertEquals(WelcomeActivity.class.getName(), AppDevice.nextStartedActivity(WAIT).getComponent().getClassName());
  }

  @Test
  public void aRideDaysAheadIsRequestedOnlyOnceItsDisclaimerIsAccepted() throws Exception {
    AppDevice.signedInUser(application);
    Activity main = AppDevice.mainScreen(false, WAIT);
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Hauptbahnhof", "Hamburg Hauptbahnhof", WAIT);
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);
    View results = main.findViewById(R.id.routeResultsLayout);
    assertTrue(AppDevice.waitFor(WAIT, () -> AppDevice.laidOut(results) && results.findViewById(R.id.bookButton).isShown()));

    // the departure three days ahead at 10:00, chosen on the time picker and its calendar
    java.util.ArrayList<View> chip = new java.util.ArrayList<>();
    // The chip is found by its visible text, which can match an inner text view, so the loop below
    // climbs to the nearest ancestor that has a click listener.
    main.findViewById(R.id.bubblesLayout).findViewsWithText(chip, "Schedule trip", View.FIND_VIEWS_WITH_TEXT);
    View tapped = chip.get(0);
    while (!tapped.hasOnClickListeners()) {
      tapped = (View) tapped.getParent();
    }
    tapped.performClick();
    View picker = main.findViewById(R.id.timePickerLayout);
    assertTrue(AppDevice.waitFor(WAIT, () -> AppDevice.laidOut(picker)));
    picker.findViewById(R.id.dayTimePickerTextSwitcher).performClick();
    LocalDate day = LocalDate.now().plusDays(3);
    DatePickerDialog calendar = (DatePickerDialog) AppDevice.shownDialog(WAIT);
    // The date picker counts months from zero, so LocalDate's 1 to 12 is lowered by one; March (3)
    // becomes 2.
    calendar.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    calendar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Runs pending main-looper tasks so the picked date is applied before the hour and minute are
    // set.
    shadowOf(Looper.getMainLooper()).idle();
    ((TimePicker) picker.findViewById(R.id.timePicker)).setHour(10);
    ((TimePicker) picker.findViewById(R.id.timePicker)).setMinute(0);
    picker.findViewById(R.id.searchButton).performClick();
    // LocalDate prints as yyyy-MM-dd, so the last logged search must carry "&at=" followed by that
    // day. contains() lets a time part follow it.
    assertTrue(AppDevice.waitFor(WAIT, () -> server.requests().get(server.requests().size() - 1).contains("&at=" + day)
        && AppDevice.laidOut(results) && results.findViewById(R.id.bookButton).isShown()));

    // declined, nothing is booked and no microphone question follows
    results.findViewById(R.id.bookButton).performClick();
    Dialog declined = disclaimer();
    declined.findViewById(R.id.bottomDisclaimerNegativeButton).performClick();
    assertTrue(AppDevice.waitFor(WAIT, () -> !declined.isShowing()));
    // A one-second pause whose condition never holds, and whose result is ignored. It gives any
    // follow-up dialog time to appear before the checks below.
    AppDevice.waitFor(Duration.ofSeconds(1), () -> false);
    // The latest dialog is still the declined disclaimer, so no microphone question opened after
    // it.
    assertEquals(declined, ShadowDialog.getLatestDialog());
    assertFalse(logged("POST /passenger/v1/booking_requests"));

    // accepted, the booking goes on: the microphone question, then the ride request
    while (shadowOf(application).getNextStartedActivity() != null) {
      // Empties the queue of started activities, so the later nextStartedActivity check sees only
      // what the accepted booking starts.
      continue;
    }
    results.findViewById(R.id.bookButton).performClick();
    Dialog accepted = disclaimer();
    // For a ride days ahead, the disclaimer's subtitle opens with "You will be told".
    assertTrue(((TextView) accepted.findViewById(R.id.bottomDisclaimerSubtitleView)).getText().toString().startsWith("You will be told"));
    accepted.findViewById(R.id.bottomDisclaimerPositiveButton).performClick();
    AppDevice.shownDialog(WAIT).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Confirming the question leads to the system's permission request.
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, AppDevice.nextStartedActivity(WAIT).getAction());
    ((RxPermissionsFragment) main.getFragmentManager().findFragmentByTag("RxPermissions")).onRequestPermissionsResult(42,
        new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
    // The microphone permission is answered as denied straight into the permissions fragment; the
    // booking request must still go out.
    assertTrue(AppDevice.waitFor(WAIT, () -> logged("POST /passenger/v1/booking_requests -> 200")));
  }

  /** The ride-request disclaimer, once it shows. */
  private static Dialog disclaimer() throws InterruptedException {
    // Only a showing dialog that contains the disclaimer's positive button counts, so other
    // dialogs are skipped while waiting.
    assertTrue(AppDevice.waitFor(WAIT, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.bottomDisclaimerPositiveButton) != null));
    return ShadowDialog.getLatestDialog();
  }

  private boolean logged(String start) {
    // Prefix match over every logged line, so "POST ... -> 200" also matches a logged "-> 200 OK".
    return server.requests().stream().anyMatch(line -> line.startsWith(start));
  }
}
