package io.dortatia.connect.mainScreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import io.dortatia.connect.base.ConnectApplication;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.welcome.view.WelcomeActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
    String requestId = AppDevice.requestedRide(main, true, WAIT);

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
    assertEquals(WelcomeActivity.class.getName(), AppDevice.nextStartedActivity(WAIT).getComponent().getClassName());
  }

  private boolean logged(String start) {
    return server.requests().stream().anyMatch(line -> line.startsWith(start));
  }
}
