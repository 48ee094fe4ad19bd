/*
 * Checks sign-in through a provider whose page runs inside the app's own WebView. The test chooses
 * the provider on the welcome screen, passes the external auth screen with both checkboxes, and
 * expects RaltaLorActivity to load the provider's implicit address. Because the WebView fetches
 * nothing here, the test posts the page's form itself with submit and fires onPageFinished. It
 * then reads the token out of the returned HTML. Finally the activity must finish, and the user
 * must be signed in through the implicit sign-in endpoint.
 */
package io.dortatia.connect.userAccount.raltaLor.view;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthActivity;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import stubs.server.ServerState;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class WebViewSignInTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void theProvidersPageSignsInInTheWebViewAndItsScriptsResultSignsInHere() throws Exception {
    // The test clicks child 0 of the provider container and then expects the web provider's flow,
    // so that child must be the webid entry.
    server.state().offerProviders(new ServerState.Provider("email", "native"), new ServerState.Provider("webid", "oauth_implicit-web_view"));
    Activity welcome = AppDevice.open(AppDevice.throughSplash(WAIT));
    ((ViewGroup) welcome.findViewById(R.id.container_provider)).getChildAt(0).performClick();
    Activity external = AppDevice.open(AppDevice.nextStartedActivity(WAIT));
    assertEquals(ExternalAuthActivity.class, external.getClass());
    external.findViewById(R.id.loginButton).performClick();
    external.findViewById(R.id.termsCheckBox).performClick();
    external.findViewById(R.id.privacyCheckBox).performClick();
    external.findViewById(R.id.externalAuthActionButton).performClick();

    Intent web = AppDevice.nextStartedActivity(WAIT);
    assertEquals(RaltaLorActivity.class.getName(), web.getComponent().getClassName());
    Activity raltaLor = AppDevice.open(web);
    WebView webView = raltaLor.findViewById(R.id.webView);
    ShadowWebView page = shadowOf(webView);
    String url = page.getLastLoadedUrl();
    // Only the prefix is checked; submit posts the full loaded address unchanged.
    assertTrue(url.startsWith(server.url() + "/oauth/webid/implicit"));

    // What the WebView does: the user signs in on the provider's page, the page finishes loading.
    String signedIn = submit(url, "ada@example.org");
    // Called by hand so the activity acts as if the page had loaded; it is expected to evaluate a
    // script that reads the element with id token.
    page.getWebViewClient().onPageFinished(webView, url);
    // The result of waitFor is ignored; the assertion after it fails if no script was evaluated in
    // time.
    AppDevice.waitFor(WAIT, () -> page.getLastEvaluatedJavascript() != null);
    assertTrue(page.getLastEvaluatedJavascript().contains("getElementById('token')"));
    // Robolectric runs no script: the result the script gives on this page goes back through its callback.
    Matcher token = Pattern.compile("<p id=\"token\">([^<]+)</p>").matcher(signedIn);
    assertTrue(token.find());
    // The token is placed as is in a JSON object under provider_token, the shape the activity's
    // callback receives.
    page.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"provider_token\":\"" + token.group(1) + "\"}");

    assertTrue(AppDevice.waitFor(WAIT, raltaLor::isFinishing));
    assertThat(server.requests(), hasItem(startsWith("POST /passenger/v0/id/providers/webid/oauth_implicit_sign_in -> 200")));
    assertEquals("ada@example.org", application.getAppComponent().getUserAccountPersister().getLoggedInUser().getEmail());
  }

  /**
   * Posts only the email field to the page address with a fresh client, requires 200 and returns
   * the body, which holds the token paragraph.
   */
  private static String submit(String url, String email) throws Exception {
    Request form = new Request.Builder().url(url)
        .post(RequestBody.create(okhttp3.MediaType.get("application/x-www-form-urlencoded"), "email=" + email)).build();
    try (Response response = new OkHttpClient().newCall(form).execute()) {
      assertEquals(200, response.code());
      return response.body().string();
    }
  }
}
