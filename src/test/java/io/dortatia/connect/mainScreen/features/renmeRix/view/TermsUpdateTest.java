/*
 * Checks the prompt for updated legal terms. The stub server publishes new legal documents for the
 * signed-in account before the main screen opens, and the main screen then shows the terms layout.
 * Its link opens the terms page in the web view activity. Ticking both boxes and submitting sends
 * the signature, hides the layout and clears the account's signature flag on the server.
 */
package io.dortatia.connect.mainScreen.features.renmeRix.view;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.webViewScreen.view.WebViewScreenActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TermsUpdateTest extends AppTest {

  /**
   * Upper bound for waiting on the layout, the started activity and the hiding.
   */
  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void updatedTermsAreShownReadAndSignedThenTheyGoAway() throws Exception {
    AppDevice.signedInUser(application);
    // Published before the main screen opens, so its first load sees the account needs to sign.
    server.state().publishLegalDocuments();
    Activity main = AppDevice.mainScreen(false, WAIT);

    assertTrue(AppDevice.waitFor(WAIT, () -> main.findViewById(R.id.renmeRixLayout).isShown()));
    main.findViewById(R.id.termsLinkTextView).performClick();
    Intent terms = AppDevice.nextStartedActivity(WAIT);
    assertEquals(WebViewScreenActivity.class.getName(), terms.getComponent().getClassName());
    // The web view gets the terms page from the stub server as its url extra.
    assertTrue(terms.getStringExtra("url").startsWith(server.url() + "/pages/terms"));

    // Both boxes are ticked before submitting.
    main.findViewById(R.id.cb_agree_to_tod_privacy).performClick();
    main.findViewById(R.id.cb_agree_to_privacy_policy).performClick();
    main.findViewById(R.id.button_terms_update_submit).performClick();
    assertTrue(AppDevice.waitFor(WAIT, () -> !main.findViewById(R.id.renmeRixLayout).isShown()));
    // The signature is accepted with 204.
    assertThat(server.requests(), hasItem(startsWith("POST /passenger/v0/documents/passenger_legal/signature -> 204")));
    // The server no longer asks this account for a legal signature.
    assertFalse(server.state().account("grace@example.org").needsLegalSignature);
  }
}
