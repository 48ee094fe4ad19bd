/*
 * Robolectric test of the contact screen reached from the side menu. Fake apps for the phone, mail
 * and web schemes are installed first, so that every intent the screen starts has a handler. The
 * screen's texts are then compared with the values the test server serves. Finally each entry is
 * tapped, and the intent it starts is checked for its action and data.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import testing.AppDevice;
import testing.AppTest;

/** The contact screen, opened from the side menu, shows how the operator is reached and reaches it. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void theOperatorIsCalledMailedAndVisitedFromTheValuesTheServerServes() throws Exception {
    // Two browser filters cover both web schemes. Reusing the same component name adds that
    // activity only once, and the second filter is attached to it.
    installApp("phone", Intent.ACTION_VIEW, "tel");
    installApp("mail", Intent.ACTION_SENDTO, "mailto");
    installApp("browser", Intent.ACTION_VIEW, "https");
    installApp("browser", Intent.ACTION_VIEW, "http");
    Activity main = AppDevice.signedInMainScreen(server, application, WAIT);
    AppDevice.openDrawer(main, WAIT);
    AppDevice.drawerRow(main, R.string.contact).performClick();
    Intent next = AppDevice.nextStartedActivity(WAIT);
    assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
    // Each text is read only if its view is shown, so a hidden view yields null and fails the
    // comparison.
    Activity contact = AppDevice.open(next);

    assertEquals("+49 40 5550100", text(contact, R.id.phoneNumberButton));
    assertEquals("Daily 05:00 to 24:00", text(contact, R.id.phoneHours));
    assertEquals("service@shuttle.example", text(contact, R.id.emailAddress));
    assertEquals("Hamburg Shuttle on Instagram", text(contact, R.id.legalName));

    // Each entry's intent carries its URI. The phone entry gives a tel URI with the number as
    // displayed, spaces included. The mail entry gives a mailto URI. The pages on the test server
    // give its base URL plus the page path.
    assertEquals("tel:+49 40 5550100", tap(contact, R.id.phoneLayout, Intent.ACTION_VIEW));
    assertEquals("mailto:service@shuttle.example", tap(contact, R.id.emailLayout, Intent.ACTION_SENDTO));
    assertEquals(server.url() + "/pages/faq", tap(contact, R.id.faqLink, Intent.ACTION_VIEW));
    assertEquals(server.url() + "/pages/about", tap(contact, R.id.facebookButton, Intent.ACTION_VIEW));
    assertEquals("https://facebook.example/shuttle", tap(contact, R.id.websiteLayout, Intent.ACTION_VIEW));
    assertEquals("https://twitter.example/shuttle", tap(contact, R.id.helpCenterLayout, Intent.ACTION_VIEW));
    assertEquals("https://instagram.example/shuttle", tap(contact, R.id.secondaryNameLayout, Intent.ACTION_VIEW));
  }

  private static String text(Activity screen, int id) {
    TextView view = screen.findViewById(id);
    // Null for a hidden view, so a hidden entry cannot pass on text it still holds.
    return view.isShown() ? view.getText().toString() : null;
  }

  /** Taps the entry and answers the data of the intent it starts, which must have the action. */
  private static String tap(Activity screen, int id, String action) throws InterruptedException {
    screen.findViewById(id).performClick();
    // Each tap's intent is the next one recorded, so the taps are checked in the order they are
    // made.
    Intent started = AppDevice.nextStartedActivity(WAIT);
    assertEquals(action, started.getAction());
    return started.getDataString();
  }

  /** An app of the phone that handles the action for the URI scheme. */
  private static void installApp(String name, String action, String scheme) {
    ShadowPackageManager packages = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
    ComponentName activity = new ComponentName("org.example." + name, "org.example." + name + ".Main");
    packages.addActivityIfNotPresent(activity);
    // A filter with the default category and the scheme lets implicit intents for that action and
    // scheme resolve to the added activity.
    IntentFilter filter = new IntentFilter(action);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme(scheme);
    packages.addIntentFilterForActivity(activity, filter);
  }
}
