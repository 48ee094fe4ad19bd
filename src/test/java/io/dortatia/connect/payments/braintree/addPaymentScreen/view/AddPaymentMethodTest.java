/*
 * Robolectric tests of adding a card: the user signs in, opens the payment list from the side
 * menu, taps its add-card row and fills the card form. Whether the card is verified depends on the
 * ThreeDSecure liability shift set before the test, and the result is read from the server's
 * request log and wallet state. signedInUser must run before addPaymentScreen because it sets
 * main, which the menu is opened on. After each test the shift is reset to false.
 */
package io.dortatia.connect.payments.braintree.addPaymentScreen.view;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.braintreepayments.api.ThreeDSecure;
import io.dortatia.connect.data.userAccount.login.User;
import io.dortatia.connect.payments.braintree.paymentListScreen.view.PaymentListScreenActivity;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.server.ServerState;
import testing.AppDevice;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class AddPaymentMethodTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  /**
   * Set by signedInUser and read by addPaymentScreen.
   */
  private Activity main;

  @After
  public void resetLiabilityShift() throws Exception {
    // Reset so that a test which sets nothing, such as the unverified-card test, sees both flags
    // false.
    ThreeDSecure.setLiabilityShift(false, false);
  }

  @Test
  public void aVerifiedCardIsAddedToTheWalletAndTheScreenCloses() throws Exception {
    ThreeDSecure.setLiabilityShift(true, true);
    User user = signedInUser();
    Activity addPayment = addPaymentScreen();

    enterCard(addPayment);
    addPayment.findViewById(R.id.continueButton).performClick();

    assertTrue(waitUntil(addPayment::isFinishing));
    // Logged requests end with their status code, so the prefix includes "-> 200".
    assertThat(server.requests(), hasItem(startsWith("POST /passenger/v0/users/" + user.getId() + "/wallet/payment_methods -> 200")));
    List<ServerState.PaymentMethod> wallet = server.state().paymentMethods(server.state().accountById(user.getId()));
    // Exactly one stored method, with the last four digits of the entered test number.
    assertEquals(1, wallet.size());
    assertEquals("Visa", wallet.get(0).cardType);
    assertEquals("1111", wallet.get(0).lastFour);
  }

  @Test
  public void anUnverifiedCardShowsThePaymentMethodInvalidDialogAndIsNotStored() throws Exception {
    signedInUser();
    Activity addPayment = addPaymentScreen();

    enterCard(addPayment);
    addPayment.findViewById(R.id.continueButton).performClick();

    AlertDialog invalid = AppDevice.shownDialog(WAIT);
    assertNotNull(invalid);
    assertEquals(application.getString(R.string.validating_payment_method_failed_dialog_title),
        shadowOf(invalid).getTitle().toString());
    // No POST to any user path means nothing was sent to the wallet.
    assertThat(server.requests(), not(hasItem(startsWith("POST /passenger/v0/users/"))));
    assertFalse(addPayment.isFinishing());
  }

  /** A user signed in from the app's start, on the main screen. */
  private User signedInUser() throws Exception {
    main = AppDevice.signedInMainScreen(server, application, WAIT);
    return application.getAppComponent().getUserAccountPersister().getLoggedInUser();
  }

  /**
   * The payment list as the side menu's payment methods row opens it, then its add-card row,
   * which must start the add-payment screen.
   */
  private Activity addPaymentScreen() throws Exception {
    AppDevice.openDrawer(main, WAIT);
    AppDevice.drawerRow(main, R.string.payment_methods).performClick();
    Intent opened = AppDevice.nextStartedActivity(WAIT);
    assertEquals(PaymentListScreenActivity.class.getName(), opened.getComponent().getClassName());
    Activity list = AppDevice.open(opened);
    RecyclerView rows = list.findViewById(R.id.rv_payment_list_screen);
    String addCard = application.getString(R.string.add_digital_payment);
    // A one-element array lets the lambda hand the found row out, since captured locals must be
    // effectively final.
    View[] row = new View[1];
    assertTrue("no add-card row", waitUntil(() -> {
      // Measuring and laying out at 1080x1920 on each poll makes the RecyclerView create its item
      // views under Robolectric, so getChildCount counts rows.
      rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      rows.layout(0, 0, 1080, 1920);
      for (int i = 0; i < rows.getChildCount(); i++) {
        TextView text = rows.getChildAt(i).findViewById(R.id.tv_add_text);
        if (text != null && addCard.contentEquals(text.getText())) {
          row[0] = rows.getChildAt(i);
          return true;
        }
      }
      return false;
    }));
    row[0].performClick();
    Intent next = AppDevice.nextStartedActivity(WAIT);
    assertEquals(AddPaymentScreenActivity.class.getName(), next.getComponent().getClassName());
    return AppDevice.open(next);
  }

  /** A Visa test card valid until next year, picked in Germany (which asks for a postal code). */
  private void enterCard(Activity screen) throws Exception {
    ((EditText) screen.findViewById(R.id.cardNumberEditText)).setText("4111111111111111");
    // The next year taken mod 100 and padded by %02d: a result of 7 gives the expiry text "1207".
    int year = (Calendar.getInstance().get(Calendar.YEAR) + 1) % 100;
    ((EditText) screen.findViewById(R.id.expiryDateEditText)).setText(String.format("12%02d", year));
    ((EditText) screen.findViewById(R.id.securityCodeEditText)).setText("123");
    screen.findViewById(R.id.countryField).performClick();
    AlertDialog picker = AppDevice.shownDialog(WAIT);
    ListView countries = picker.getListView();
    // Clicks the first entry equal to "Germany"; if there is none, nothing is clicked.
    for (int i = 0; i < countries.getCount(); i++) {
      if ("Germany".equals(countries.getItemAtPosition(i))) {
        shadowOf(picker).clickOnItem(i);
        break;
      }
    }
    // Idling the main looper runs the work the click posted. ShadowAlertDialog.reset then clears
    // Robolectric's latest alert dialog, so a later dialog lookup does not find the country
    // picker.
    shadowOf(Looper.getMainLooper()).idle();
    ShadowAlertDialog.reset();
    ((EditText) screen.findViewById(R.id.postalCodeEditText)).setText("10115");
  }

  /**
   * Returns AppDevice.waitFor's result, which the callers assert.
   */
  private static boolean waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
    return AppDevice.waitFor(WAIT, condition);
  }
}
