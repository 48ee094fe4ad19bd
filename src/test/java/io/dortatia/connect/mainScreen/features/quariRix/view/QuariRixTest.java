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
import io.dortatia.connect.mainScreen.view.MainScreenActivity;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ReplacementServer;
import testing.AppDevice;

/** The booked-rides list on the main screen: a signed-in user's booked ride is shown there, cancelled and dismissed from it. */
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
  public void aBookedRideIsCancelledAndDismissedFromTheBookedRidesList() throws Exception {
    String requestId = AppDevice.bookedRide(application);
    assertEquals("requested", server.bookings().status(requestId));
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

    // The cancelled ride is dismissed from the list.
    rides.getChildAt(0).findViewById(R.id.dismissRideButton).performClick();
    waitFor(() -> rides.getChildCount() == 0);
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
