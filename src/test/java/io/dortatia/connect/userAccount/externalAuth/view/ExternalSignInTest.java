/*
 * Runs external provider sign-in through AppAuth and a registered browser under Robolectric,
 * following each started intent by hand. The first test walks the form with terms and an
 * invitation code and follows the intents to the authorization page. It plays the provider page
 * over HTTP with signInOnProviderPage, then routes the redirect back through the app's resolved
 * receiver and AppAuth to the deep link and main screen. The second test shows that a provider
 * without PKCE gets no challenge, and that its code is exchanged directly through the interactor.
 */
package io.dortatia.connect.userAccount.externalAuth.view;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import io.dortatia.connect.mainScreen.view.MainScreenActivity;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.deepLink.view.DeepLinkActivity;
import java.time.Duration;
import net.openid.appauth.AuthorizationManagementActivity;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubs.server.ServerState;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ExternalSignInTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);
  /**
   * This one component is used both to install the browser and to check that the authorization
   * intent is aimed at its package.
   */
  private static final ComponentName BROWSER = new ComponentName("org.example.browser", "org.example.browser.BrowserActivity");

  /**
   * Runs before each test, so every test starts with the browser present in the package manager.
   */
  @Before
  public void withBrowser() throws Exception {
    installBrowser();
  }

  @Test
  public void signingUpThroughTheProvidersPageInTheBrowserWithTermsAndAnInvitationComesBackSignedIn() throws Exception {
    server.state().offerProviders(new ServerState.Provider("acme", "oauth"));
    server.state().setInvitationRequired(true);
    // Requests an invitation directly so the server's outbox holds a mail whose token serves as
    // the code; blockingFirst waits for the response, and get(0) takes the first mail.
    application.getAppComponent().getRemoteConfig().lorvoNia(
        new io.dortatia.connect.data.userAccount.lorvoNia.LorvoNiaRequest("ada@example.org")).blockingFirst();
    String invitation = server.state().outbox().get(0).token;
    Intent next = AppDevice.throughSplash(WAIT);
    assertEquals(ExternalAuthActivity.class.getName(), next.getComponent().getClassName());
    Activity external = AppDevice.open(next);
    android.view.View submit = external.findViewById(R.id.externalAuthActionButton);
    // The action button stays neither visible nor enabled after the register choice and after one
    // checkbox; it opens only once both checkboxes are ticked.
    assertFalse(submit.isShown() || submit.isEnabled());
    external.findViewById(R.id.registerButton).performClick();
    assertTrue(external.findViewById(R.id.termsAndConditionsFormLayout).isShown());
    assertFalse(submit.isShown() || submit.isEnabled());
    external.findViewById(R.id.termsCheckBox).performClick();
    assertFalse(submit.isShown() || submit.isEnabled());
    external.findViewById(R.id.privacyCheckBox).performClick();
    assertTrue(submit.isShown() && submit.isEnabled());
    submit.performClick();
    assertTrue(external.findViewById(R.id.addYourCodeFormLayout).isShown());
    ((android.widget.EditText) external.findViewById(R.id.invitationCodeEditText)).setText(invitation);
    external.findViewById(R.id.externalAuthActionButton).performClick();

    // The button press records a started AppAuth management activity, which the test then builds
    // and sets up itself to move the flow on.
    Intent authorization = AppDevice.nextStartedActivity(WAIT);
    assertEquals(AuthorizationManagementActivity.class.getName(), authorization.getComponent().getClassName());
    ActivityController<AuthorizationManagementActivity> appAuth =
        Robolectric.buildActivity(AuthorizationManagementActivity.class, authorization).setup();
    Intent browse = AppDevice.nextStartedActivity(WAIT);
    assertEquals(BROWSER.getPackageName(), browse.getPackage());
    // The browser intent's data is the provider's authorization address; a code_challenge with
    // method S256 shows that PKCE is in use.
    HttpUrl page = HttpUrl.get(browse.getData().toString());
    assertNotNull(page.queryParameter("code_challenge"));
    assertEquals("S256", page.queryParameter("code_challenge_method"));

    // The provider answers with a redirect to the app; the package manager finds which activity
    // declares that intent, and the intent is pinned to it before opening.
    Uri redirect = Uri.parse(signInOnProviderPage(page, "ada@example.org"));
    Intent back = new Intent(Intent.ACTION_VIEW, redirect).addCategory(Intent.CATEGORY_BROWSABLE);
    ResolveInfo receiver = application.getPackageManager().resolveActivity(back, 0);
    back.setComponent(new ComponentName(receiver.activityInfo.packageName, receiver.activityInfo.name));
    AppDevice.open(back);
    // Whatever the receiver starts next is handed to the existing AppAuth activity as a new
    // intent, and the pause and resume cycle then drives it on to the deep link.
    appAuth.newIntent(AppDevice.nextStartedActivity(WAIT)).pause().resume();

    Intent deepLink = AppDevice.nextStartedActivity(WAIT);
    assertEquals(DeepLinkActivity.class.getName(), deepLink.getComponent().getClassName());
    AppDevice.open(deepLink);
    assertEquals(MainScreenActivity.class.getName(), AppDevice.nextStartedActivity(WAIT).getComponent().getClassName());
    // The server log and the stored user together confirm that sign-in went through the acme oauth
    // endpoint and that the account now exists on the server.
    assertThat(server.requests(), hasItem(startsWith("POST /passenger/v0/id/providers/acme/oauth_sign_in -> 200")));
    assertEquals("ada@example.org", application.getAppComponent().getUserAccountPersister().getLoggedInUser().getEmail());
    assertNotNull(server.state().account("ada@example.org"));
  }

  @Test
  public void aProviderWithoutPkceGetsNoChallengeAndTheCodeIsExchangedWithoutAVerifier() throws Exception {
    // The provider is built by hand so PKCE can be turned off; this test goes straight from the
    // login button to AppAuth.
    ServerState.Provider acme = new ServerState.Provider("acme", "oauth");
    acme.supportsPkce = false;
    acme.displaysPassengerLegalDocuments = true;
    server.state().offerProviders(acme);
    Activity external = AppDevice.open(AppDevice.throughSplash(WAIT));
    external.findViewById(R.id.loginButton).performClick();
    Robolectric.buildActivity(AuthorizationManagementActivity.class, AppDevice.nextStartedActivity(WAIT)).setup();
    HttpUrl page = HttpUrl.get(AppDevice.nextStartedActivity(WAIT).getData().toString());

    // Without PKCE the authorization address carries no challenge parameter at all.
    assertEquals(null, page.queryParameter("code_challenge"));
    String code = Uri.parse(signInOnProviderPage(page, "ada@example.org")).getQueryParameter("code");
    // The code is exchanged directly with the app's redirect URI, selected region and an empty
    // fourth argument; the returned email shows that the server accepted it.
    assertEquals("ada@example.org", application.getAppComponent().getUserAccountInteractor()
        .oauthLogin("acme", code, application.getAppComponent().getMediaPlayerWrapper().getRedirectUri(), "",
            application.getAppComponent().getMediaPlayerWrapper().getSelectedRegionId()).blockingFirst().getEmail());
  }

  /** What the user does on the provider's page in the browser: the form is sent with the address typed in; answers the redirect. */
  private String signInOnProviderPage(HttpUrl page, String email) throws Exception {
    // Redirects are not followed, so the 302 and its Location header come back to the caller
    // instead of being fetched.
    OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
    // The GET only checks that the form page is served with 200; its body is discarded.
    try (Response form = browser.newCall(new Request.Builder().url(page).build()).execute()) {
      assertEquals(200, form.code());
    }
    // Every query parameter of the authorization address is copied into the body after the email,
    // each encoded; for example ?state=s1&client_id=app gives
    // email=<encoded>&state=s1&client_id=app.
    StringBuilder fields = new StringBuilder("email=" + Uri.encode(email));
    for (String name : page.queryParameterNames()) {
      fields.append('&').append(Uri.encode(name)).append('=').append(Uri.encode(page.queryParameter(name)));
    }
    // The form is posted to the same path with the query removed, since its parameters now travel
    // in the form body.
    Request submit = new Request.Builder().url(page.newBuilder().query(null).build())
        .post(RequestBody.create(okhttp3.MediaType.get("application/x-www-form-urlencoded"), fields.toString())).build();
    try (Response sent = browser.newCall(submit).execute()) {
      // A 302 is required; the Location header is the app redirect carrying the code, or null if
      // the header is absent.
      assertEquals(302, sent.code());
      return sent.header("Location");
    }
  }

  /** A web browser installed on the device, as AppAuth looks for one. */
  private void installBrowser() {
    // Installs a package, then its activity and a VIEW filter with BROWSABLE and DEFAULT
    // categories over http and https, so a browsable web intent resolves to BROWSER.
    PackageInfo info = new PackageInfo();
    info.packageName = BROWSER.getPackageName();
    info.signatures = new Signature[] {new Signature("0102030405")};
    info.applicationInfo = new android.content.pm.ApplicationInfo();
    info.applicationInfo.packageName = BROWSER.getPackageName();
    shadowOf(application.getPackageManager()).installPackage(info);
    shadowOf(application.getPackageManager()).addActivityIfNotPresent(BROWSER);
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_BROWSABLE);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme("http");
    filter.addDataScheme("https");
    shadowOf(application.getPackageManager()).addIntentFilterForActivity(BROWSER, filter);
  }
}
