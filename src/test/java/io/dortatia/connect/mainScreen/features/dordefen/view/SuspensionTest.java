/*
 * Checks the notice a suspended user sees on the main screen. The stub server marks the signed-in
 * account as suspended with a reason and a reference before the main screen opens. The test then
 * waits for the suspension layout and reads the reason, the reference and the operator's contacts
 * from its views.
 */
package io.dortatia.connect.mainScreen.features.dordefen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class SuspensionTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void aSuspendedUserSeesTheReasonTheReferenceAndHowToReachTheOperator() throws Exception {
    AppDevice.signedInUser(application);
    // The suspension is set before the main screen opens, so its first load already sees it.
    server.state().suspend("grace@example.org", "Three rides were not paid.", "SUS-4711");
    Activity main = AppDevice.mainScreen(false, WAIT);

    // The layout appears only after the server's reply, hence the poll.
    assertTrue(AppDevice.waitFor(WAIT, () -> main.findViewById(R.id.dordeFenLayout).isShown()));
    // The description ends with the server's reason, so only its end is matched.
    assertTrue(((TextView) main.findViewById(R.id.dordeFenDescriptionTextView)).getText().toString().endsWith("Three rides were not paid."));
    assertEquals("SUS-4711", ((TextView) main.findViewById(R.id.suspensionCode)).getText().toString());
    TextView phone = main.findViewById(R.id.operatorPhoneTextView);
    TextView email = main.findViewById(R.id.operatorEmailTextView);
    // Both contact lines must be visible before their texts are compared.
    assertTrue(phone.isShown() && email.isShown());
    assertEquals("+49 40 5550100", phone.getText().toString());
    assertEquals("service@shuttle.example", email.getText().toString());
  }
}
