package io.dortatia.connect.mainScreen.features.ride.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import io.dortatia.connect.mainScreen.view.MainScreenActivity;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.AppDevice;
import testing.AppTest;

/** The ride screen: a booked ride opened from the booked-rides list or the active-ride card, followed live, and cancelled there. */
@RunWith(RobolectricTestRunner.class)
public class RideTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void aBookedRideIsFollowedLiveOnTheRideScreen() throws Exception {
    String requestId = AppDevice.bookedRideAt(application, ZonedDateTime.now(ZoneId.of("Europe/Berlin")).plusDays(1).with(LocalTime.of(10, 0)),
        java.util.Collections.emptyMap());
    Activity main = openMainScreen();
    View ride = openRide(main);

    waitFor(() -> "open".equals(server.bookings().status(requestId)) && text(ride, R.id.car_registration).startsWith("HH-SH"));
    assertEquals("\u2022\u2022\u2022\u20221111", text(ride, R.id.textview_payment_method));
    assertTrue(ride.findViewById(R.id.textview_payment_method).isShown());
    assertEquals("Anna", text(ride, R.id.driver_name));
    assertEquals("Volkswagen ID. Buzz", text(ride, R.id.car_make));
    assertTrue(text(ride, R.id.textview_time_and_price).contains("€"));
    assertEquals("1 passenger", text(ride, R.id.textview_participants));
    assertTrue(ride.findViewById(R.id.textview_ride_arrival_time).isShown());
    View cancel = ride.findViewById(R.id.constraintlayout_ride_cancel);
    waitFor(() -> cancel.isShown() && cancel.isEnabled());

    // The driver reports 15 minutes' delay over the ride's socket: the pickup ETA shown moves with it.
    waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("/events")));
    Thread.sleep(200);
    String eta = text(ride, R.id.textview_ride_arrival_time);
    server.bookings().delay(requestId, 15 * 60);
    waitFor(() -> !eta.equals(text(ride, R.id.textview_ride_arrival_time)));

    // The driver reaches the pickup at 10:15 and picks the passenger up: the screen turns to the drop-off.
    server.state().advanceClock(secondsUntilTomorrowAtTen() + 15 * 60);
    waitFor(() -> !cancel.isShown() && ride.findViewById(R.id.textview_ride_destination_arrival_time).isShown());
    assertTrue(text(ride, R.id.textview_ride_destination_arrival_time).startsWith("Drop-off"));
    // The map shows the vehicle on its way from the pickup, with its path.
    GoogleMap map = AppDevice.map(main, WAIT);
    waitFor(() -> vehicleOnItsPath(map));

    // At the drop-off the booking closes and the main screen leaves the ride screen.
    server.state().advanceClock(3600);
    waitFor(() -> "closed".equals(server.bookings().status(requestId)) && !ride.isShown());
  }

  @Test
  public void aConfirmedRideIsCancelledFromTheRideScreen() throws Exception {
    String requestId = AppDevice.bookedRide(application);
    Activity main = openMainScreen();
    View ride = openRide(main);
    waitFor(() -> ride.findViewById(R.id.constraintlayout_ride_cancel).isEnabled() && "open".equals(server.bookings().status(requestId)));

    AlertDialog confirm = cancelConfirmation(ride);
    assertEquals(application.getString(R.string.cancel_booking_dialog_title), org.robolectric.Shadows.shadowOf(confirm).getTitle().toString());
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

    waitFor(() -> "cancelled".equals(server.bookings().status(requestId)));
    waitFor(() -> !ride.isShown());
  }

  @Test
  public void aRideNotYetConfirmedIsCancelledFromTheRideScreen() throws Exception {
    // Three days ahead the request is processed only two days before pickup, so it stays requested.
    String requestId = AppDevice.bookedRideAt(application, ZonedDateTime.now(ZoneId.of("Europe/Berlin")).plusDays(3).with(LocalTime.of(10, 0)),
        java.util.Collections.emptyMap());
    View ride = openRide(openMainScreen());
    waitFor(() -> ride.findViewById(R.id.constraintlayout_ride_cancel).isEnabled());

    cancelConfirmation(ride).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("PATCH /passenger/v1/booking_requests/" + requestId + "/cancellation")));
    waitFor(() -> "cancelled".equals(server.bookings().status(requestId)) && !ride.isShown());
  }

  @Test
  public void theActiveRideCardShowsWithinTheHourBeforePickupAndOpensTheRide() throws Exception {
    // Pickup in half an hour; at night, when no shuttle runs, 22:00 of the evening before, with the server's clock set back to half an hour before it.
    ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Europe/Berlin")).truncatedTo(java.time.temporal.ChronoUnit.MINUTES);
    ZonedDateTime pickup = now.plusMinutes(30);
    if (pickup.getHour() < 5 || pickup.getHour() >= 23) {
      pickup = now.minusHours(6).withHour(22).withMinute(0);
    }
    server.state().advanceClock(Duration.between(now, pickup.minusMinutes(30)).getSeconds());
    String requestId = AppDevice.bookedRideAt(application, pickup, java.util.Collections.emptyMap());
    Activity main = openMainScreen();

    View card = main.findViewById(R.id.lantaTiaLayout);
    waitFor(() -> card.isShown() && card.getAlpha() == 1f && "open".equals(server.bookings().status(requestId)));
    card.performClick();
    View ride = main.findViewById(R.id.rideLayout);
    waitFor(() -> ride.isShown() && text(ride, R.id.car_registration).startsWith("HH-SH"));
  }

  /** Whether the map holds the vehicle's marker (drawn above the others) on the last point of a two-point path. */
  @SuppressWarnings("unchecked")
  private static boolean vehicleOnItsPath(GoogleMap map) {
    try {
      List<Marker> markers = (List<Marker>) field(map, "markers");
      List<Polyline> lines = (List<Polyline>) field(map, "polylines");
      return markers.stream().anyMatch(m -> m.getZIndex() == 4f && m.getPosition().latitude > 53.5530 && m.getPosition().latitude < 53.5960
          && lines.stream().anyMatch(l -> l.getPoints().size() == 2 && l.getPoints().get(1).equals(m.getPosition())));
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Object field(GoogleMap map, String name) throws ReflectiveOperationException {
    java.lang.reflect.Field field = GoogleMap.class.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(map);
  }

  @Test
  @Config(qualifiers = AppDevice.PHONE_SCREEN)
  public void afterTheRideshareLegOfAnIntermodalRouteTheContinuedJourneyShows() throws Exception {
    AppDevice.signedInUser(application);
    Activity main = AppDevice.mainScreen(false, WAIT);
    AppDevice.intermodalDisclaimer(main, WAIT).findViewById(R.id.intermodalDisclaimerPositiveButton).performClick();
    String requestId = AppDevice.microphoneAnswered(main, false, WAIT);
    waitFor(() -> "open".equals(server.bookings().status(requestId)));

    // The shuttle reaches the station and the booking closes: the card shows the public transport leg still ahead.
    server.state().advanceClock(3600);
    View journey = main.findViewById(R.id.jalraLinLayout);
    waitFor(() -> "closed".equals(server.bookings().status(requestId)) && AppDevice.laidOut(journey));
    RecyclerView segments = journey.findViewById(R.id.jalraLinRecyclerView);
    waitFor(() -> AppDevice.laidOut(segments) && shows(segments, "Landungsbrücken") && shows(segments, "HVV S-Bahn"));
    journey.findViewById(R.id.jalraLinPositiveButton).performClick();
    waitFor(() -> !journey.isShown());
  }

  /** Whether a text view under the view shows the text. */
  private static boolean shows(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
      return true;
    }
    for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
      if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Taps cancel until its confirmation shows. A ride update already on its way when the button is tapped closes
   * the dialog, as it closes any open one, and a user then taps again.
   */
  private static AlertDialog cancelConfirmation(View ride) throws InterruptedException {
    AlertDialog confirm = null;
    for (int tap = 0; tap < 5 && confirm == null; tap++) {
      ride.findViewById(R.id.constraintlayout_ride_cancel).performClick();
      confirm = AppDevice.shownDialog(Duration.ofSeconds(4));
    }
    return confirm;
  }

  private View openRide(Activity main) throws InterruptedException {
    main.findViewById(R.id.bookingsButton).performClick();
    RecyclerView rides = main.findViewById(R.id.quariRixRecyclerView);
    waitFor(() -> rides.isShown() && rides.getChildCount() == 1);
    rides.getChildAt(0).performClick();
    View ride = main.findViewById(R.id.rideLayout);
    waitFor(ride::isShown);
    return ride;
  }

  private static long secondsUntilTomorrowAtTen() {
    ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Europe/Berlin"));
    return Duration.between(now, now.plusDays(1).with(LocalTime.of(10, 0))).getSeconds();
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  private Activity openMainScreen() throws Exception {
    Intent next = AppDevice.throughSplash(WAIT);
    assertNotNull(next);
    assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
    return AppDevice.open(next);
  }
}
