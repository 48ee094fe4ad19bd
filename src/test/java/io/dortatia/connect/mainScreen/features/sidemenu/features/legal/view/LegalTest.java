/*
 * Robolectric test of the legal screen opened from the side menu. Each row is tapped, and the web
 * view screen it starts is opened. The URL its web view last loaded is checked against an expected
 * prefix. The three server pages are then passed to AppDevice.page to check their headings, while
 * the licences row loads a bundled asset.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.webViewScreen.view.WebViewScreenActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppDevice;
import testing.AppTest;

/** The legal screen, opened from the side menu: the server's legal pages and the bundled licences. */
@RunWith(RobolectricTestRunner.class)
public class LegalTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void termsPrivacyImprintAndLicencesOpenInTheWebView() throws Exception {
    Activity main = AppDevice.signedInMainScreen(server, application, WAIT);
    AppDevice.openDrawer(main, WAIT);
    AppDevice.drawerRow(main, R.string.legal).performClick();
    Intent next = AppDevice.nextStartedActivity(WAIT);
    assertEquals(LegalActivity.class.getName(), next.getComponent().getClassName());
    Activity legal = AppDevice.open(next);

    // Server pages are matched only up to the question mark, so whatever query they carry is left
    // free; the full loaded URL is what AppDevice.page receives.
    assertThat(AppDevice.page(shown(legal, R.id.termsRow, server.url() + "/pages/terms?")), containsString("<h1>Terms of use</h1>"));
    assertThat(AppDevice.page(shown(legal, R.id.privacyRow, server.url() + "/pages/privacy?")), containsString("<h1>Privacy policy</h1>"));
    assertThat(AppDevice.page(shown(legal, R.id.imprintRow, server.url() + "/pages/imprint?")), containsString("<h1>Imprint</h1>"));
    String licences = shown(legal, R.id.licensesRow, "file:///android_asset/open_source_licenses.html");
    // The licences asset carries no query, so the loaded URL must equal the prefix exactly.
    assertEquals("file:///android_asset/open_source_licenses.html", licences);
  }

  /** Taps the row; answers the address the web view screen it opens loads, which must start so. */
  private static String shown(Activity legal, int row, String start) throws Exception {
    legal.findViewById(row).performClick();
    Intent next = AppDevice.nextStartedActivity(WAIT);
    assertEquals(WebViewScreenActivity.class.getName(), next.getComponent().getClassName());
    Activity web = AppDevice.open(next);
    // Robolectric's web view shadow records loads without rendering, so the last loaded URL is the
    // address the screen asked for.
    String loaded = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    assertThat(loaded, startsWith(start));
    return loaded;
  }
}
