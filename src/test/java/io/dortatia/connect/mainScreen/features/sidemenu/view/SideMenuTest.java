/*
 * Robolectric tests of the main screen's side menu. Most tests start signed in, open the drawer,
 * and tap a row found by its label. They then check the intent the tap starts: a screen of the
 * app, a web view screen with a url extra, or a store link. Server state set before the screen
 * opens changes which rows and header views show and where the rows lead. That state is a
 * disruption, a web payment provider, a partner app, or login turned off. The server's request log
 * shows which lookups the app made.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.view;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.view.AccountManagementActivity;
import io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view.ContactActivity;
import io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view.LegalActivity;
import io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view.PermissionsActivity;
import io.dortatia.connect.mainScreen.view.MainScreenActivity;
import io.dortatia.connect.payments.braintree.paymentListScreen.view.PaymentListScreenActivity;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.draleTro.view.DraleTroActivity;
import io.dortatia.connect.userAccount.welcome.view.WelcomeActivity;
import io.dortatia.connect.webViewScreen.view.WebViewScreenActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.AppDevice;
import testing.AppTest;

/** The main screen's side menu: who is signed in, and where each of its rows leads. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void theHeaderGreetsTheSignedInUserByHerNameAsTheServerHasItWhenTheMenuOpens() throws Exception {
    Activity main = AppDevice.signedInMainScreen(server, application, WAIT);
    // The name is changed on the server after the main screen is up, so the greeting can show it
    // only if opening the drawer fetches the user again.
    server.state().account("grace@example.org").firstName = "Amazing";

    AppDevice.openDrawer(main, WAIT);

    // The greeting is "Hello " followed by the server's first name; contentEquals compares the
    // CharSequence without converting it to a String.
    waitFor(() -> "Hello Amazing".contentEquals(((TextView) main.findViewById(R.id.helloText)).getText()));
    assertEquals("grace@example.org", ((TextView) main.findViewById(R.id.emailText)).getText().toString());
    assertThat(server.requests(), hasItem(startsWith("GET /passenger/v0/id/users/me -> 200")));
  }

  @Test
  public void aGuestIsOfferedTheLogInAndItOpensTheWelcomeScreen() throws Exception {
    // A guest goes from the splash's next screen, through its continue-as-guest link, to the main
    // screen without signing in.
    AppDevice.open(AppDevice.throughSplash(WAIT)).findViewById(R.id.text_link_continue_as_guest).performClick();
    Activity main = AppDevice.open(AppDevice.nextStartedActivity(WAIT));
    AppDevice.openDrawer(main, WAIT);

    // A guest's header has no greeting view, so findViewById answers null, while the login button
    // is present.
    assertNull(main.findViewById(R.id.helloText));
    main.findViewById(R.id.loginButton).performClick();
    assertEquals(WelcomeActivity.class.getName(), AppDevice.nextStartedActivity(WAIT).getComponent().getClassName());
  }

  @Test
  public void withLogInTurnedOffTheHeaderOffersNoLogIn() throws Exception {
    // With login disabled on the server, the splash leads straight to the main screen. The header
    // has neither the login button nor a greeting, yet the menu rows still come up, which the
    // app-name row shows.
    server.state().setLoginDisabled(true);
    Intent next = AppDevice.throughSplash(WAIT);
    assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
    Activity main = AppDevice.open(next);
    AppDevice.openDrawer(main, WAIT);

    assertNull(main.findViewById(R.id.loginButton));
    assertNull(main.findViewById(R.id.helloText));
    assertNotNull(AppDevice.drawerRow(main, R.string.app_name));
  }

  @Test
  public void serviceDisruptionsShowTheServersPageInTheWebView() throws Exception {
    // The reported message is later found in the page served behind the disruptions row.
    server.state().reportDisruption("Line 5 runs via the harbour until Sunday.");
    Activity main = AppDevice.signedInMainScreen(server, application, WAIT);
    AppDevice.openDrawer(main, WAIT);

    AppDevice.drawerRow(main, R.string.service_disruptions).performClick();

    Intent web = AppDevice.nextStartedActivity(WAIT);
    assertEquals(WebViewScreenActivity.class.getName(), web.getComponent().getClassName());
    String url = server.url() + "/pages/service_disruptions";
    // The web view screen takes its address from the url extra, and its web view must load exactly
    // that address.
    assertEquals(url, web.getStringExtra("url"));
    Activity screen = AppDevice.open(web);
    assertEquals(url, shadowOf((android.webkit.WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    assertThat(AppDevice.page(url), containsString("Line 5 runs via the harbour until Sunday."));
    // The app looks up the page's address from the server's links endpoint.
    assertThat(server.requests(), hasItem(startsWith("GET /connect/v0/links/service_disruptions -> 200")));
  }

  @Test
  public void rateTheAppOpensTheAppsPageInThePlayStore() throws Exception {
    Activity main = AppDevice.signedInMainScreen(server, application, WAIT);
    AppDevice.openDrawer(main, WAIT);

    AppDevice.drawerRow(main, R.string.rate_app).performClick();

    Intent store = AppDevice.nextStartedActivity(WAIT);
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The store link names the app's own package id.
    assertEquals("market://details?id=io.dortatia.connect.swms.loop", store.getDataString());
  }

  @Test
  public void atAWebPaymentProviderPaymentMethodsAndTheAccountOpenItsPages() throws Exception {
    // With a web payment provider set, the payments and account rows open the provider's pages
    // under its path, through the screen shown, rather than the app's own screens.
    server.state().setWebPaymentProvider("citypay", "payment_methods_management", "account_management");
    Activity main = AppDevice.signedInMainScreen(server, application, WAIT);
    AppDevice.openDrawer(main, WAIT);

    AppDevice.drawerRow(main, R.string.payment_methods).performClick();
    Intent payments = AppDevice.nextStartedActivity(WAIT);
    assertEquals(DraleTroActivity.class.getName(), payments.getComponent().getClassName());
    assertEquals(server.url() + "/pages/provider/citypay/payment_methods_management", payments.getStringExtra("url"));
    assertThat(AppDevice.page(payments.getStringExtra("url")), containsString("Your payment methods"));

    AppDevice.drawerRow(main, R.string.account).performClick();
    Intent account = AppDevice.nextStartedActivity(WAIT);
    assertEquals(DraleTroActivity.class.getName(), account.getComponent().getClassName());
    assertEquals(server.url() + "/pages/provider/citypay/account_management", account.getStringExtra("url"));
    assertThat(AppDevice.page(account.getStringExtra("url")), containsString("Your account"));
    // The provider's page addresses come from the payment providers endpoint.
    assertThat(server.requests(), hasItem(startsWith("GET /passenger/v0/payment_providers/citypay/web_links -> 200")));
  }

  /** With Braintree as the payment provider and a user signed in by email, every row is shown. */
  @Test
  public void eachRowOpensItsOwnDestination() throws Exception {
    // A disruption is reported so that the disruptions row has a page to lead to.
    server.state().reportDisruption("Lift at the main station out of order.");
    Activity main = AppDevice.signedInMainScreen(server, application, WAIT);
    AppDevice.openDrawer(main, WAIT);

    // The rows are tapped top to bottom in one open drawer. Web rows are matched by prefix, so the
    // faq and about pages only need to carry an organization_id parameter, whatever its value.
    assertEquals(PaymentListScreenActivity.class.getName(), opened(main, R.string.payment_methods).getComponent().getClassName());
    assertEquals(AccountManagementActivity.class.getName(), opened(main, R.string.account).getComponent().getClassName());
    assertPage(server.url() + "/pages/ticket_shop", opened(main, R.string.tickets));
    assertPage(server.url() + "/pages/service_disruptions", opened(main, R.string.service_disruptions));
    assertPage(server.url() + "/pages/accessibility", opened(main, R.string.accessibility));
    assertPage(server.url() + "/pages/faq?organization_id=", opened(main, R.string.questions));
    assertEquals(ContactActivity.class.getName(), opened(main, R.string.contact).getComponent().getClassName());
    assertPage(server.url() + "/pages/about?organization_id=", opened(main, R.string.about));
    assertEquals(LegalActivity.class.getName(), opened(main, R.string.legal).getComponent().getClassName());
    assertEquals(PermissionsActivity.class.getName(), opened(main, R.string.permissions).getComponent().getClassName());
    assertThat(opened(main, R.string.rate_app).getDataString(), startsWith("market://details?id="));
  }

  @Test
  public void aLinkWithAPartnerAppOpensTheAppWhenInstalledAndItsStorePageWhenNot() throws Exception {
    server.state().setPartnerApp("ticket_shop", "org.example.tickets");
    Activity main = AppDevice.signedInMainScreen(server, application, WAIT);
    AppDevice.openDrawer(main, WAIT);

    // With the partner package not installed, the row leads to its store page.
    assertEquals("market://details?id=org.example.tickets", opened(main, R.string.tickets).getDataString());

    // Once an activity of the partner package answers the launcher intent, the same row starts
    // that activity directly.
    ComponentName partner = new ComponentName("org.example.tickets", "org.example.tickets.Shop");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(partner);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(partner, launcher);
    assertEquals(partner, opened(main, R.string.tickets).getComponent());
  }

  /** Taps the side menu's row with the label and answers the activity it starts. */
  private static Intent opened(Activity main, int label) throws InterruptedException {
    // The row is checked before the tap, so a missing row fails with its label instead of a null
    // pointer; a tap that starts nothing also fails with the label.
    assertNotNull("no row " + main.getString(label), AppDevice.drawerRow(main, label));
    AppDevice.drawerRow(main, label).performClick();
    Intent next = AppDevice.nextStartedActivity(WAIT);
    assertNotNull("nothing opened for " + main.getString(label), next);
    return next;
  }

  private static void assertPage(String url, Intent web) {
    assertEquals(WebViewScreenActivity.class.getName(), web.getComponent().getClassName());
    // Matching by prefix leaves any query parameters on the page address free.
    assertThat(web.getStringExtra("url"), startsWith(url));
  }
}
