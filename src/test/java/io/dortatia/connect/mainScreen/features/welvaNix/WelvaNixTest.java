/*
 * Grants location access, opens the main screen with its map, places the device at one coordinate
 * and waits for the operating-hours card to fill in. It then checks that the region lookup was
 * sent for that coordinate and that the status, interval, heading, period list and card match the
 * current hour in Berlin.
 */
package io.dortatia.connect.mainScreen.features.welvaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppDevice;
import testing.AppTest;

/** The operating-hours card for the region around the own position. */
@RunWith(RobolectricTestRunner.class)
public class WelvaNixTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void theCardShowsTheServiceStatusAndTheNextPeriodsOfTheRegionAround() throws Exception {
    shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    Activity main = AppDevice.mainScreen(true, WAIT);
    AppDevice.map(main, WAIT);
    AppDevice.locate(application, 53.5867, 10.0411);
    TextView status = main.findViewById(R.id.serviceStatus);
    // The wait ends on any status text at all, so it does not depend on whether the service is
    // running at test time.
    assertTrue(AppDevice.waitFor(WAIT, () -> status.getText().length() > 0));
    // The comma between latitude and longitude appears URL-encoded as %2C in the logged request.
    assertTrue(server.requests().contains("GET /passenger/v0/regions?covering=53.5867%2C10.0411 -> 200 OK"));
    // Only the Berlin hour decides the expected state: hours 5 to 23 mean running, 0 to 4 mean
    // not. At 04:30, for example, the test expects "Not in service" and an interval starting with
    // "From ".
    boolean running = ZonedDateTime.now(ZoneId.of("Europe/Berlin")).getHour() >= 5;
    assertEquals(running ? "In service" : "Not in service", status.getText().toString());
    String interval = ((TextView) main.findViewById(R.id.serviceStatusInterval)).getText().toString();
    assertTrue(interval, interval.startsWith(running ? "Until " : "From "));
    assertEquals("Next operating hours", ((TextView) main.findViewById(R.id.nextWelvaNix)).getText().toString());
    // At least six upcoming periods must be listed.
    assertTrue(((ViewGroup) main.findViewById(R.id.nextDatesLayout)).getChildCount() >= 6);
    assertTrue(AppDevice.laidOut(main.findViewById(R.id.operational_hours_card)));
  }
}
