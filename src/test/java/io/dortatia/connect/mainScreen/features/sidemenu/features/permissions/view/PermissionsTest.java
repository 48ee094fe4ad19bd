/*
 * Robolectric test of the permissions screen opened from the side menu. The analytics switch
 * starts off. A tap stores true under the ANALYTICS key in the default shared preferences, and a
 * freshly opened screen shows the switch on.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppDevice;
import testing.AppTest;

/** The permissions screen, opened from the side menu: the analytics switch and the stored choice. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void theAnalyticsSwitchShowsAndChangesTheStoredChoice() throws Exception {
    Activity main = AppDevice.signedInMainScreen(server, application, WAIT);
    AppDevice.openDrawer(main, WAIT);
    // Each call to permissions taps the drawer row and opens a new screen, so the second read
    // below comes from a new activity rather than the one tapped.
    SwitchCompat tracking = permissions(main).findViewById(R.id.trackingSwitch);
    assertFalse(tracking.isChecked());

    tracking.performClick();

    // The read defaults to false, so true shows that the tap wrote the choice.
    assertTrue(PreferenceManager.getDefaultSharedPreferences(application).getBoolean("ANALYTICS", false));
    assertTrue(((SwitchCompat) permissions(main).findViewById(R.id.trackingSwitch)).isChecked());
  }

  private static Activity permissions(Activity main) throws Exception {
    AppDevice.drawerRow(main, R.string.permissions).performClick();
    Intent next = AppDevice.nextStartedActivity(WAIT);
    assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());
    return AppDevice.open(next);
  }
}
