/*
 * Signs a user in, opens the main screen and declines the usage-data dialog, then checks that the
 * tracker has a decision stored and that analytics are off. A reopened main screen must not ask
 * again.
 */
package io.dortatia.connect.mainScreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConsentTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void theMainScreenAsksOnceAndKeepsTheAnswer() throws Exception {
    AppDevice.signedInUser(application);
    android.app.Activity main = AppDevice.mainScreen(false, WAIT);

    AlertDialog consent = AppDevice.shownDialog(WAIT);
    assertNotNull(consent);
    assertEquals(application.getString(R.string.analytics_permission_dialog_title), shadowOf(consent).getTitle().toString());
    consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    // Waits until a decision is recorded at all; whether analytics are on is checked separately on
    // the next line.
    assertTrue(AppDevice.waitFor(WAIT, () -> application.getAppComponent().getAnalyticsTracker().isAnalyticsSet()));
    assertFalse(application.getAppComponent().getAnalyticsTracker().isAnalyticsEnabled());

    // Clears the recorded dialogs so the first consent dialog cannot be found again after the
    // screen reopens.
    ShadowAlertDialog.reset();
    main.finish();
    AppDevice.open(main.getIntent());
    // "Not asked again" means no dialog appears within a short two-second wait.
    assertNull(AppDevice.shownDialog(Duration.ofSeconds(2)));
  }
}
