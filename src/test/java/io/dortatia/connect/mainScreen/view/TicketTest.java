/*
 * Robolectric tests of the ticket reminder for a booked ride whose tariff needs a public-transport
 * ticket. confirmedRideReminder books the ride through AppDevice, opens it from the booked-rides
 * list and returns the dialog ShadowDialog last reported, and it also stores the ride screen in
 * the ride field that the first test reads afterwards. The server clock is moved back an hour
 * before the ride screen opens and forward an hour once it is shown. One test follows the
 * reminder's buttons into the ticket app, and the other checks the preference its secondary button
 * writes.
 */
package io.dortatia.connect.mainScreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import testing.AppDevice;
import testing.AppTest;

/** The public-transport ticket a tariff needs: the reminder once a ride is confirmed, and the ticket app opened from the ride screen. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);
  /**
   * Registered in the package manager with a MAIN/LAUNCHER filter in the first test, so intents
   * for it resolve to this component.
   */
  private static final ComponentName TICKET_APP = new ComponentName("org.example.hvv", "org.example.hvv.Tickets");

  @Test
  public void theReminderAndTheRideScreenOpenTheTicketApp() throws Exception {
    // The server names this package as the partner app for hvv_ticket.
    server.state().setPartnerApp("hvv_ticket", TICKET_APP.getPackageName());
    shadowOf(application.getPackageManager()).addActivityIfNotPresent(TICKET_APP);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(application.getPackageManager()).addIntentFilterForActivity(TICKET_APP, launcher);
    Dialog reminder = confirmedRideReminder();

    assertEquals("Buy it in the HVV app before the pickup.", ((TextView) reminder.findViewById(R.id.sd_message_view)).getText().toString());
    Button buy = reminder.findViewById(R.id.sd_primary_button);
    assertEquals(application.getString(R.string.ticket_reminder_sliding_dialog_primary_button, "HVV"), buy.getText().toString());
    buy.performClick();
    // The primary button must start exactly the registered ticket app component.
    assertEquals(TICKET_APP, AppDevice.nextStartedActivity(WAIT).getComponent());

    View ticket = ride.findViewById(R.id.option_line_dollar);
    waitFor(() -> AppDevice.laidOut(ticket));
    // Drains the started activities left by the reminder, so the intent read next comes from the
    // ride screen's ticket row.
    while (shadowOf(application).getNextStartedActivity() != null) {
      continue;
    }
    ticket.performClick();
    Intent opened = AppDevice.nextStartedActivity(WAIT);
    assertNotNull(opened);
    assertEquals(TICKET_APP, opened.getComponent());
  }

  @Test
  public void doNotShowAgainIsKeptForTheTicketsType() throws Exception {
    Dialog reminder = confirmedRideReminder();

    reminder.findViewById(R.id.sd_secondary_button).performClick();

    SharedPreferences preferences = application.getAppComponent().getSharedPreferences();
    // The default of true means a missing key still counts as showing, so the wait ends only once
    // false has been written.
    waitFor(() -> !preferences.getBoolean("showTicketReminderKey", true));
    // Only the key for this ticket's type changes, and the other reminder key keeps its default.
    assertTrue(preferences.getBoolean("showMedicalTransportTicketReminderKey", true));
    assertFalse(reminder.isShowing());
  }

  /**
   * Set by confirmedRideReminder and null until it has run.
   */
  private View ride;

  /** A ride booked with the tariff that needs a ticket, opened from the booked-rides list; the reminder shown once it is confirmed. */
  private Dialog confirmedRideReminder() throws Exception {
    // The ride is booked for tomorrow at 10:00 Berlin time with one hvv passenger.
    AppDevice.bookedRideAt(application, ZonedDateTime.now(ZoneId.of("Europe/Berlin")).plusDays(1).with(LocalTime.of(10, 0)),
        java.util.Collections.singletonMap("hvv", 1));
    // The operator decides the request only once the ride screen follows it, as when booking in the app.
    server.state().advanceClock(-3600);
    Activity main = AppDevice.open(AppDevice.throughSplash(WAIT));
    main.findViewById(R.id.bookingsButton).performClick();
    RecyclerView rides = main.findViewById(R.id.quariRixRecyclerView);
    // Exactly one booked ride is expected in the list.
    waitFor(() -> rides.isShown() && rides.getChildCount() == 1);
    rides.getChildAt(0).performClick();
    ride = main.findViewById(R.id.rideLayout);
    waitFor(ride::isShown);
    // Undoes the hour taken off above, now that the ride screen is shown.
    server.state().advanceClock(3600);
    // Requiring a primary button picks out the reminder among shown dialogs.
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.sd_primary_button) != null);
    return ShadowDialog.getLatestDialog();
  }
}
