/*
 * Tests the booked-rides list on the main screen. The first ride comes from AppDevice.bookedRide.
 * bookAnotherRide books a second ride by asking the app's network manager for routes and booking
 * the first one through the booking interactor. openMainScreen passes through the splash. The test
 * checks the count on the bookings button, cancels one ride through its confirm dialog, and
 * dismisses it, using dismissible to find the row that offers a dismiss button. Reopening the main
 * screen with the same intent shows that the dismissal persists.
 */
package io.dortatia.connect.mainScreen.features.quariRix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.dortatia.connect.mainScreen.view.MainScreenActivity;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppDevice;
import testing.AppTest;

/** The booked-rides list on the main screen: a signed-in user's booked rides are counted on the bookings button and shown there, one cancelled and dismissed for good. */
@RunWith(RobolectricTestRunner.class)
public class QuariRixTest extends AppTest {

  /**
   * Upper bound for the polls that wait on views, dialogs and booking status.
   */
  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void aBookedRideIsCancelledAndDismissedFromTheBookedRidesList() throws Exception {
    String requestId = AppDevice.bookedRide(application);
    // The server holds the first booking as requested.
    assertEquals("requested", server.bookings().status(requestId));
    // Both rides are booked before the main screen opens, so the button counts two.
    bookAnotherRide();
    Activity main = openMainScreen();
    TextView button = main.findViewById(R.id.bookingsButton);
    // Waits until the button shows the count, is visible and its parent is fully opaque at alpha
    // 1.
    waitFor(() -> "2 booked rides".contentEquals(button.getText()) && button.isShown() && ((View) button.getParent()).getAlpha() == 1f);

    button.performClick();
    RecyclerView rides = main.findViewById(R.id.quariRixRecyclerView);
    // The list must show one row for each booked ride.
    waitFor(() -> rides.isShown() && rides.getChildCount() == 2);
    // Cancels the ride in the first row; the test does not fix which ride that is.
    rides.getChildAt(0).findViewById(R.id.cancelRideButton).performClick();
    AlertDialog confirm = AppDevice.shownDialog(WAIT);
    assertEquals(application.getString(R.string.cancel_booking_dialog_title), shadowOf(confirm).getTitle().toString());
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

    // Confirming makes the server mark the first booking as cancelled.
    waitFor(() -> "cancelled".equals(server.bookings().status(requestId)));
    // The cancelled ride stays as a row, now with a dismiss button.
    waitFor(() -> rides.getChildCount() == 2 && dismissible(rides) != null);
    TextView status = dismissible(rides).findViewById(R.id.rideStatusTextView);
    // The row's status reads cancelled.
    assertEquals(application.getString(R.string.cancelled), status.getText().toString());

    // The cancelled ride is dismissed from the list, and stays gone on the next start of the main screen.
    dismissible(rides).findViewById(R.id.dismissRideButton).performClick();
    // After dismissal only one row remains.
    waitFor(() -> rides.getChildCount() == 1);
    // Reopening the main screen with the same intent checks that the dismissal is kept across
    // starts.
    Activity again = AppDevice.open(main.getIntent());
    TextView buttonAgain = again.findViewById(R.id.bookingsButton);
    // The count now uses the singular.
    waitFor(() -> "1 booked ride".contentEquals(buttonAgain.getText()));
    buttonAgain.performClick();
    RecyclerView ridesAgain = again.findViewById(R.id.quariRixRecyclerView);
    waitFor(() -> ridesAgain.isShown() && ridesAgain.getChildCount() == 1);
    // No row offers dismissal any more.
    assertNull(dismissible(ridesAgain));
  }

  /** A second ride of the signed-in user, on the day after tomorrow at 12:00, booked as the ride request does. */
  private void bookAnotherRide() {
    io.dortatia.connect.base.di.AppComponent graph = application.getAppComponent();
    // Two days from now at 12:00 Berlin time, as an ISO offset date-time string ending in +01:00
    // or +02:00, depending on daylight saving time.
    String at = java.time.ZonedDateTime.now(java.time.ZoneId.of("Europe/Berlin")).plusDays(2).with(java.time.LocalTime.of(12, 0)).toOffsetDateTime().toString();
    // Asks for routes between two points, with their addresses and names, leaving at that time
    // with no extra options, and takes the first route.
    io.dortatia.connect.data.routes.Route route = graph.getNetworkManager().getRoutes(53.5530, 10.0069, 53.5960, 10.0260,
        "Hachmannplatz 16, 20099 Hamburg", "Saarlandstraße, 22303 Hamburg", "Hamburg Hauptbahnhof", "Stadtpark",
        at, "departure", java.util.Collections.emptyMap(), java.util.Collections.emptyMap()).blockingFirst().getRoutes().get(0);
    // The booking object comes from the route's properties and is booked, blocking until the first
    // reply.
    graph.getBookingInteractor().createBooking(route.getProperties().getBookingObject()).blockingFirst();
  }

  /** The row of the list that offers to dismiss its ride, or null. */
  private static View dismissible(RecyclerView rides) {
    // Returns the first attached row with a dismiss button.
    for (int i = 0; i < rides.getChildCount(); i++) {
      if (rides.getChildAt(i).findViewById(R.id.dismissRideButton) != null) {
        return rides.getChildAt(i);
      }
    }
    // No attached row offers dismissal.
    return null;
  }

  private Activity openMainScreen() throws Exception {
    Intent next = AppDevice.throughSplash(WAIT);
    // The splash must start an activity, and it must be the main screen.
    assertNotNull(next);
    assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
    return AppDevice.open(next);
  }
}
