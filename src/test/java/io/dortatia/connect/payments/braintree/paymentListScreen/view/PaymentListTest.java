/*
 * Robolectric tests of the payment list opened from the side menu. paymentList signs in, stores
 * the given methods through the app's payments interactor before the list opens, and returns the
 * opened list activity. Rows are found by text after the RecyclerView is forced through layout,
 * and results are checked both on screen, through the checked badge, and in the stub server's
 * state: the account's active method id, its method list and the request log.
 * PayPal.approveBillingAgreements decides whether the PayPal flow approves an agreement for an
 * email or, with null, adds nothing; it is reset to null after each test.
 */
package io.dortatia.connect.payments.braintree.paymentListScreen.view;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.braintreepayments.api.PayPal;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.server.ServerState;
import testing.AppDevice;
import testing.AppTest;

/** The Braintree payment methods, opened from the side menu: listed, chosen, added with PayPal, deleted. */
@RunWith(RobolectricTestRunner.class)
public class PaymentListTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);


  @After
  public void resetBillingAgreements() throws Exception {
    // Reset to null; the cancel test sets nothing and relies on this value.
    PayPal.approveBillingAgreements(null);
  }

  @Test
  public void theWalletIsListedWithTheActiveMethodMarkedAndChoosingAnotherMakesItActive() throws Exception {
    // Two cards are stored in this order, and their rows are then found by their last four digits.
    Activity list = paymentList("credit_card:Visa:1111:12/40", "credit_card:MasterCard:4444:11/39");
    waitFor(() -> row(list, "1111") != null && row(list, "4444") != null);
    assertTrue(active(row(list, "1111")));

    row(list, "4444").performClick();

    waitFor(() -> active(row(list, "4444")) && !active(row(list, "1111")));
    // Choosing a method sends a PATCH of the wallet for this user.
    assertThat(server.requests(), hasItem(startsWith("PATCH /passenger/v0/users/" + user().id + "/wallet -> 200")));
    assertEquals("4444", activeMethod().lastFour);
  }

  @Test
  public void anApprovedPayPalAgreementIsAddedAndListed() throws Exception {
    PayPal.approveBillingAgreements("grace@example.org");
    Activity list = paymentList();
    waitFor(() -> row(list, application.getString(R.string.add_paypal_payment_method)) != null);

    row(list, application.getString(R.string.add_paypal_payment_method)).performClick();

    waitFor(() -> row(list, "grace@example.org") != null);
    assertThat(server.requests(), hasItem(startsWith("POST /passenger/v0/users/" + user().id + "/wallet/payment_methods -> 200")));
    assertEquals("paypal", activeMethod().type);
    // Once PayPal is stored, the add-PayPal row is no longer listed.
    assertNull("one PayPal account at most", row(list, application.getString(R.string.add_paypal_payment_method)));
  }

  @Test
  public void aCancelledPayPalAgreementAddsNothing() throws Exception {
    Activity list = paymentList();
    waitFor(() -> row(list, application.getString(R.string.add_paypal_payment_method)) != null);

    row(list, application.getString(R.string.add_paypal_payment_method)).performClick();

    // The condition is never true, so this waits the full 2 s before checking that nothing was
    // stored.
    AppDevice.waitFor(Duration.ofSeconds(2), () -> false);
    assertTrue(server.state().paymentMethods(user()).isEmpty());
    assertNotNull(row(list, application.getString(R.string.add_paypal_payment_method)));
  }

  /** Deleting the active method in edit mode makes the method left the active one. */
  @Test
  public void deletingTheActiveMethodInEditModeLeavesTheOtherOneActive() throws Exception {
    Activity list = paymentList("credit_card:Visa:1111:12/40", "credit_card:MasterCard:4444:11/39");
    waitFor(() -> row(list, "1111") != null);
    // Edit mode, entered through the options menu item, is what shows the delete buttons.
    shadowOf(list).clickMenuItem(R.id.edit);
    waitFor(() -> row(list, "1111") != null && row(list, "1111").findViewById(R.id.deleteButton).isShown());

    row(list, "1111").findViewById(R.id.deleteButton).performClick();
    AlertDialog confirm = AppDevice.shownDialog(WAIT);
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    waitFor(() -> row(list, "1111") == null && row(list, "4444") != null);
    List<String> requests = server.requests();
    // Matched only up to the method path, since the id is created by the server.
    assertThat(requests, hasItem(startsWith("DELETE /passenger/v0/users/" + user().id + "/wallet/payment_methods/")));
    assertEquals(1, server.state().paymentMethods(user()).size());
    assertEquals("4444", activeMethod().lastFour);
  }

  /** The add rows follow the provider's supported_payment_methods: here cards only. */
  @Test
  public void onlyTheSupportedKindsOfMethodCanBeAdded() throws Exception {
    server.state().setSupportedPaymentMethods("credit_card");
    Activity list = paymentList();
    waitFor(() -> row(list, application.getString(R.string.add_digital_payment)) != null);
    assertNull(row(list, application.getString(R.string.add_paypal_payment_method)));
  }

  /**
   * Signs in, stores the methods the nonces stand for in the wallet (as adding them in the app
   * does), and opens the payment methods from the side menu.
   */
  private Activity paymentList(String... nonces) throws Exception {
    Activity main = AppDevice.signedInMainScreen(server, application, WAIT);
    for (String nonce : nonces) {
      // blockingFirst waits for the first emission, so each method is stored before the list
      // opens.
      application.getAppComponent().getPaymentsInteractor().addPaymentMethod(nonce).blockingFirst();
    }
    AppDevice.openDrawer(main, WAIT);
    AppDevice.drawerRow(main, R.string.payment_methods).performClick();
    Intent next = AppDevice.nextStartedActivity(WAIT);
    assertEquals(PaymentListScreenActivity.class.getName(), next.getComponent().getClassName());
    return AppDevice.open(next);
  }

  /**
   * The account with the same email that the PayPal approval uses.
   */
  private ServerState.Account user() {
    return server.state().account("grace@example.org");
  }

  private ServerState.PaymentMethod activeMethod() {
    for (ServerState.PaymentMethod method : server.state().paymentMethods(user())) {
      // Compares each method id with the account's active id; returns null when none matches.
      if (method.id.equals(user().activePaymentMethodId)) {
        return method;
      }
    }
    return null;
  }

  private static boolean active(View row) {
    ImageView badge = row.findViewById(R.id.tv_default_badge);
    // The badge counts as active only if its drawable was created from the checked resource.
    return shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.checkbox_payment_method_checked;
  }

  /** The shown row of the list with a text that contains the given one, or null. */
  private static View row(Activity list, String text) {
    // Forcing measure and layout at 1080x1920 lets the RecyclerView create its rows under
    // Robolectric before they are searched.
    RecyclerView rows = list.findViewById(R.id.rv_payment_list_screen);
    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    rows.layout(0, 0, 1080, 1920);
    for (int i = 0; i < rows.getChildCount(); i++) {
      // Checks the name, extra-info and add-text views with a contains match, and returns the
      // first row that has one.
      for (int id : new int[] {R.id.tv_item_name, R.id.tv_item_extra_info, R.id.tv_add_text}) {
        TextView view = rows.getChildAt(i).findViewById(id);
        if (view != null && view.getText() != null && view.getText().toString().contains(text)) {
          return rows.getChildAt(i);
        }
      }
    }
    return null;
  }
}
