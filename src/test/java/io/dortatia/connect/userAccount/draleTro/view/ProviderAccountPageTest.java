/*
 * Checks that backing out of the provider account web page makes the app fetch the signed-in user
 * again. The test signs a user in, selects the oauth provider and then changes the first name on
 * the server only. That means the new name can reach the stored user only through a refresh
 * request. It opens the activity on the provider's authorize address, confirms the WebView loaded
 * exactly that address and presses back.
 */
package io.dortatia.connect.userAccount.draleTro.view;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ServerState;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ProviderAccountPageTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void closingTheProvidersAccountPageFetchesTheUpdatedUser() throws Exception {
    server.state().offerProviders(new ServerState.Provider("email", "native"), new ServerState.Provider("acme", "oauth"));
    AppDevice.signedInUser(application);
    AppDevice.mainScreen(false, WAIT);
    application.getAppComponent().getMediaPlayerWrapper().selectProvider("acme");
    // The name is changed after sign-in and only on the server, so the final equality proves that
    // the user was fetched again.
    server.state().account("grace@example.org").firstName = "Amazing Grace";

    String page = server.url() + "/oauth/acme/authorize";
    Activity account = AppDevice.open(DraleTroActivity.Companion.createIntent(application, R.string.profile, page));
    WebView webView = account.findViewById(R.id.webView);
    assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    account.onBackPressed();

    // The request log and the stored name are read only after the activity is finishing, which
    // waitFor polls for up to twenty seconds.
    assertTrue(AppDevice.waitFor(WAIT, account::isFinishing));
    assertThat(server.requests(), hasItem(startsWith("GET /passenger/v0/id/users/me/providers/acme/data_update -> 200")));
    assertEquals("Amazing Grace", application.getAppComponent().getUserAccountPersister().getLoggedInUser().getFirstName());
  }
}
