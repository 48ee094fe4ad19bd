package io.dortatia.connect.mainScreen.features.quariRix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.dortatia.connect.base.ConnectApplication;
import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.data.routes.Route;
import io.dortatia.connect.mainScreen.view.MainScreenActivity;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ReplacementServer;
import testing.AppDevice;

/** The booked-rides list on the main screen: a signed-in user's booked ride is shown there and cancelled from it. */
@RunWith(RobolectricTestRunner.class)
public class QuariRixTest {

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
  public void aBookedRideIsCancelledFromTheBookedRidesList() throws Exception {
    String requestId = signedInUserBooksARide();
    Activity main = openMainScreen();

    main.findViewById(R.id.bookingsButton).performClick();
    RecyclerView rides = main.findViewById(R.id.quariRixRecyclerView);
    waitFor(() -> rides.isShown() && rides.getChildCount() == 1);
    rides.getChildAt(0).findViewById(R.id.cancelRideButton).performClick();
    AlertDialog confirm = AppDevice.shownDialog(WAIT);
    assertEquals(application.getString(R.string.cancel_booking_dialog_title), shadowOf(confirm).getTitle().toString());
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

    waitFor(() -> "cancelled".equals(server.bookings().status(requestId)));
    waitFor(() -> rides.getChildCount() == 1 && rides.getChildAt(0).findViewById(R.id.cancelRideButton) == null);
    TextView status = rides.getChildAt(0).findViewById(R.id.rideStatusTextView);
    assertEquals(application.getString(R.string.cancelled), status.getText().toString());
  }

  /** Registers and signs in a user as StartChainTest does, then books tomorrow's 10:00 ride through the app's graph. */
  private String signedInUserBooksARide() {
    AppComponent graph = application.getAppComponent();
    AppDevice.signedInUser(application);
    String at = ZonedDateTime.now(ZoneId.of("Europe/Berlin")).plusDays(1).with(LocalTime.of(10, 0)).toOffsetDateTime().toString();
    Route route = graph.getNetworkManager().getRoutes(53.5530, 10.0069, 53.5960, 10.0260,
        "Hachmannplatz 16, 20099 Hamburg", "Saarlandstraße, 22303 Hamburg", "Hamburg Hauptbahnhof", "Stadtpark",
        at, "departure", Collections.emptyMap(), Collections.emptyMap()).blockingFirst().getRoutes().get(0);
    graph.getBookingInteractor().createBooking(route.getProperties().getBookingObject()).blockingFirst();
    String requestId = graph.getBookingInteractor().getNextRide().getBookingRequestId();
    assertEquals("requested", server.bookings().status(requestId));
    return requestId;
  }

  private Activity openMainScreen() throws Exception {
    Intent next = AppDevice.throughSplash(WAIT);
    assertNotNull(next);
    assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
    return AppDevice.open(next);
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    assertTrue("timed out", AppDevice.waitFor(WAIT, condition));
  }
}
