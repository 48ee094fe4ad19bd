/*
 * Checks the main screen's dialog for each way a booking ends on the server side: cancelled by the
 * driver, payment rejected, request rejected and reservation expired. Each test sets up a booking,
 * changes its status on the server, waits for the dialog with the matching title and taps its
 * positive button. openRide() opens the one listed booking, dialog() finds a shown dialog by
 * title, and searches() reduces logged route searches to comparable lines.
 */
package io.dortatia.connect.mainScreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import testing.AppDevice;
import testing.AppTest;

/** How a ride ends when the operator's side ends it: the main screen's dialog for each status the server sends. */
@RunWith(RobolectricTestRunner.class)
public class RideEndTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void theDriverCancelsAConfirmedRide() throws Exception {
    String requestId = AppDevice.bookedRide(application);
    Activity main = openMainScreen();
    View ride = openRide(main);
    // The driver cancels only once the server shows the booking open and the ride screen's cancel
    // control is enabled.
    waitFor(() -> "open".equals(server.bookings().status(requestId)) && ride.findViewById(R.id.constraintlayout_ride_cancel).isEnabled());

    server.bookings().cancelAsDriver(requestId);
    String title = application.getString(R.string.booking_cancelled_by_driver_dialog_title);
    // The latest dialog is compared by title, since another dialog may be the latest one first.
    waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
    AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
    cancelled.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitFor(() -> !ride.isShown());
  }

  @Test
  public void aReservationWhosePaymentFailedOffersThePaymentSetup() throws Exception {
    String requestId = AppDevice.bookedRide(application);
    // The status is set before the main screen opens, so the app meets the failed reservation from
    // the start.
    server.bookings().decide(requestId, "reservation_rejected");
    Activity main = openMainScreen();
    waitFor(() -> "reservation_rejected".equals(server.bookings().status(requestId)));
    openRide(main);

    AlertDialog failed = dialog(R.string.booking_payment_failed_dialog_title);
    assertEquals(application.getString(R.string.manage_payments), failed.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The payment-setup button leads to the payment provider's token request.
    waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("payment_providers/braintree/tokens")));
  }

  @Test
  public void aRejectedRequestOffersToSearchTheSameTripAgain() throws Exception {
    AppDevice.signedInUser(application);
    Activity main = AppDevice.mainScreen(false, WAIT);
    String requestId = AppDevice.requestedRide(main, false, WAIT);
    // Here the rejection comes after the request, while the main screen is already open.
    server.bookings().decide(requestId, "rejected");

    AlertDialog rejected = dialog(R.string.booking_cancelled_by_driver_dialog_title);
    assertEquals(application.getString(R.string.adhoc_booking_rejected_dialog_message), shadowOf(rejected).getMessage().toString());
    assertEquals("rejected", server.bookings().status(requestId));
    // Counts the searches before the tap; the first new search will sit at this index.
    int searches = searches().size();
    rejected.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The new search, without its time, must start with the first search of the test, and it may
    // add parameters after it.
    waitFor(() -> searches().size() > searches);
    // the same places, time and direction, now naming the booked tariffs
    assertTrue(searches().get(searches).startsWith(searches().get(0)));
  }

  @Test
  public void anExpiredReservationSaysItCouldNotBeProcessed() throws Exception {
    String requestId = AppDevice.bookedRide(application);
    server.bookings().decide(requestId, "reservation_expired");
    Activity main = openMainScreen();
    waitFor(() -> "reservation_expired".equals(server.bookings().status(requestId)));
    View ride = openRide(main);

    // An expired reservation gets the processing-failure title.
    AlertDialog expired = dialog(R.string.booking_processing_failure_dialog_title);
    expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitFor(() -> !ride.isShown());
  }

  /** The shown dialog with the title, waited for; other dialogs the main screen shows meanwhile (the usage-data question) are left aside. */
  private AlertDialog dialog(int title) throws InterruptedException {
    String text = application.getString(title);
    // Looks among all shown dialogs for an AlertDialog that is still showing and has exactly this
    // title, so the first match is taken even when other dialogs are open.
    java.util.function.Supplier<AlertDialog> find = () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
        .filter(d -> d instanceof AlertDialog && d.isShowing() && text.equals(shadowOf((AlertDialog) d).getTitle().toString()))
        .map(d -> (AlertDialog) d).findFirst().orElse(null);
    // find is run again after the wait, so the returned dialog is looked up afresh.
    waitFor(() -> find.get() != null);
    return find.get();
  }

  /** The route searches the server answered, as their request lines without the answer. */
  private java.util.List<String> searches() {
    // Removes the at parameter and the " -> ..." answer; "GET /connect/v0/routes?from=1&at=X&to=2
    // -> 200 OK" becomes "GET /connect/v0/routes?from=1&to=2".
    return server.requests().stream().filter(r -> r.startsWith("GET /connect/v0/routes?")).map(r -> r.replaceAll("&at=[^&]*| ->.*", "")).collect(java.util.stream.Collectors.toList());
  }

  private View openRide(Activity main) throws InterruptedException {
    main.findViewById(R.id.bookingsButton).performClick();
    RecyclerView rides = main.findViewById(R.id.quariRixRecyclerView);
    // Exactly one booking must be listed before its row is tapped.
    waitFor(() -> rides.isShown() && rides.getChildCount() == 1);
    rides.getChildAt(0).performClick();
    return main.findViewById(R.id.rideLayout);
  }

  private Activity openMainScreen() throws Exception {
    Intent next = AppDevice.throughSplash(WAIT);
    assertNotNull(next);
    assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
    return AppDevice.open(next);
  }
}
