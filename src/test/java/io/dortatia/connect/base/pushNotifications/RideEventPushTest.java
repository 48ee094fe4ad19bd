/*
 * Each test signs in, books a ride through the app's own graph and waits until the server has
 * accepted it. It then delivers a ride push with AppDevice.push and inspects the notifications
 * through Robolectric's shadow of the NotificationManager. Opening a notification sends its
 * content intent and follows the started activities from the launcher through the next screen to
 * the main screen. The test then checks that screen for the expected view or next activity.
 */
package io.dortatia.connect.base.pushNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.data.routes.Route;
import io.dortatia.connect.launcher.view.LauncherActivity;
import io.dortatia.connect.mainScreen.view.MainScreenActivity;
import io.dortatia.connect.payments.braintree.paymentListScreen.view.PaymentListScreenActivity;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppDevice;
import testing.AppTest;

/** Ride events pushed by the server: the ride-updates notification, and what opening it shows. */
@RunWith(RobolectricTestRunner.class)
public class RideEventPushTest extends AppTest {

  /**
   * This is the upper bound for each wait on a started activity or a view to show.
   */
  private static final Duration WAIT = Duration.ofSeconds(20);

  private NotificationManager notifications;

  @Before
  public void withFcmRegistration() throws Exception {
    // Sets up the device's FCM registration before each test; the booking helper later waits until
    // the server's test account has a push token.
    AppDevice.fcmRegistration();
    notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  @Test
  public void theAcceptedBookingsNotificationOpensTheRide() throws Exception {
    String bookingId = signedInUsersAcceptedBooking();

    AppDevice.push(rideEvent("booking:accept:succeeded", bookingId));

    Notification shown = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("RIDE_UPDATES", shown.getChannelId());
    assertNotNull(notifications.getNotificationChannel("RIDE_UPDATES"));
    // Every ride event is sent with this same title, so this checks that the pushed title reaches
    // the notification.
    assertEquals("Your ride is booked", shown.extras.getString(Notification.EXTRA_TITLE));
    Activity main = openFromTheNotification(shown);
    assertTrue(AppDevice.waitFor(WAIT, () -> main.findViewById(R.id.rideLayout).isShown()));
    // The booking interactor now holds the pushed booking as the next ride.
    assertEquals(bookingId, application.getAppComponent().getBookingInteractor().getNextRide().getBookingId());
  }

  @Test
  public void onlyTheRideEventsThePassengerActsOnShowANotification() throws Exception {
    String bookingId = signedInUsersAcceptedBooking();
    // Eight events are expected to notify. The loop below sends every NotificationType value and
    // records which ones add a notification.
    List<String> notifying = Arrays.asList("vehicle:arrival:pickup", "booking:pickup:eta:update", "booking:accept:succeeded",
        "booking:accept:payment_failed", "booking:accept:payment_server_error",
        "booking:accept:payment_user_reauthentication_required", "booking:accept:payment_method_reauthorization_required",
        "booking:reject");
    List<String> shown = new ArrayList<>();
    for (NotificationType type : NotificationType.values()) {
      int before = shadowOf(notifications).size();
      AppDevice.push(rideEvent(type.getValue(), bookingId));
      // With a condition that never holds, this call serves as a short pause, so one push is
      // handled before the next count.
      AppDevice.waitFor(Duration.ofMillis(20), () -> false);
      if (shadowOf(notifications).size() > before) shown.add(type.getValue());
    }
    // An unknown event and a message with no event at all must add nothing; the final total-count
    // assertion checks both.
    AppDevice.push(rideEvent("booking:unknown", bookingId));
    AppDevice.push(Collections.singletonMap("booking_id", bookingId));

    // The expected list holds eight distinct events, so equal sizes plus containsAll leave no room
    // for a missing or extra event.
    assertEquals(notifying.size(), shown.size());
    assertTrue(shown.containsAll(notifying));
    assertEquals(notifying.size(), shadowOf(notifications).size());
  }

  @Test
  public void aPaymentFailuresNotificationOpensThePaymentSetup() throws Exception {
    String bookingId = signedInUsersAcceptedBooking();
    AppDevice.push(rideEvent("booking:accept:payment_failed", bookingId));
    Notification paymentFailed = shadowOf(notifications).getAllNotifications().get(0);
    // a later ride event gets its own notification and leaves this one's as it was
    AppDevice.waitFor(Duration.ofMillis(20), () -> false);
    AppDevice.push(rideEvent("booking:reject", bookingId));
    // Two separate notifications show that the reject event did not replace the payment one.
    assertEquals(2, shadowOf(notifications).size());

    openFromTheNotification(paymentFailed);

    // After the launcher chain reaches the main screen, the next activity started is the payment
    // list.
    Intent next = AppDevice.nextStartedActivity(WAIT);
    assertNotNull(next);
    assertEquals(PaymentListScreenActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void aRejectedBookingsNotificationOpensTheBookedRides() throws Exception {
    String bookingId = signedInUsersAcceptedBooking();
    AppDevice.push(rideEvent("booking:reject", bookingId));

    Activity main = openFromTheNotification(shadowOf(notifications).getAllNotifications().get(0));

    assertTrue(AppDevice.waitFor(WAIT, () -> main.findViewById(R.id.quariRixRecyclerView).isShown()));
  }

  /**
   * Signs a user in and books tomorrow's 10:00 ride through the app's own graph, as the booking
   * screen does, once the server holds the device's push subscription; the server accepts the
   * request at its processing time. Answers the booking's id.
   */
  private String signedInUsersAcceptedBooking() throws Exception {
    AppComponent graph = application.getAppComponent();
    AppDevice.signedInUser(application);
    // Tomorrow at 10:00 Berlin time as an ISO offset string, ending in T10:00+01:00 in winter or
    // T10:00+02:00 in summer.
    String at = ZonedDateTime.now(ZoneId.of("Europe/Berlin")).plusDays(1).with(LocalTime.of(10, 0)).toOffsetDateTime().toString();
    // The first route the server offers for the two coordinate pairs and place names is the one
    // booked.
    Route route = graph.getNetworkManager().getRoutes(53.5530, 10.0069, 53.5960, 10.0260,
        "Hachmannplatz 16, 20099 Hamburg", "Saarlandstraße, 22303 Hamburg", "Hamburg Hauptbahnhof", "Stadtpark",
        at, "departure", Collections.emptyMap(), Collections.emptyMap()).blockingFirst().getRoutes().get(0);
    graph.getBookingInteractor().createBooking(route.getProperties().getBookingObject()).blockingFirst();
    // This is the booking request id the interactor stored for the next ride; the server maps it
    // to a booking id once it has accepted the request.
    String requestId = graph.getBookingInteractor().getNextRide().getBookingRequestId();
    // Waits until the server holds a push token for the test account before its clock is moved on.
    assertTrue(AppDevice.waitFor(WAIT, () -> server.state().account("grace@example.org").pushToken != null));
    // Moves the server's clock past the request's processing time; until then the request has no
    // booking id.
    server.state().advanceClock(10);
    String bookingId = server.bookings().bookingId(requestId);
    assertNotNull(bookingId);
    return bookingId;
  }

  /** The data and notification of a ride push as the server sends it through FCM. */
  private static Map<String, String> rideEvent(String event, String bookingId) {
    Map<String, String> data = new HashMap<>();
    data.put("event", event);
    data.put("booking_id", bookingId);
    // The "gcm.*" keys carry FCM's notification part inside the data map, which gives the
    // notification its title and body.
    data.put("gcm.n.e", "1");
    data.put("gcm.notification.title", "Your ride is booked");
    data.put("gcm.notification.body", "The shuttle picks you up tomorrow at 10:00.");
    return data;
  }

  /** A tap on the notification: Android sends its content intent, the launcher goes on through the splash. */
  private static Activity openFromTheNotification(Notification notification) throws Exception {
    // Sending the content intent is what a tap does, and the first activity it starts must be the
    // launcher.
    notification.contentIntent.send();
    Intent launcher = AppDevice.nextStartedActivity(WAIT);
    assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
    AppDevice.open(launcher);
    // Opens the screen the launcher starts, the one shown before the main screen.
    AppDevice.open(AppDevice.nextStartedActivity(WAIT));
    Intent main = AppDevice.nextStartedActivity(WAIT);
    assertEquals(MainScreenActivity.class.getName(), main.getComponent().getClassName());
    return AppDevice.open(main);
  }
}
