package io.dortatia.connect.payments.braintree.addPaymentScreen.view;

import android.view.inputmethod.InputMethodManager;
import app.payments.braintree.presenter.AddPaymentScreenContract;

/**
 * Members-injector of {@link AddPaymentScreenActivity}: stores what its component provides in the view's injected
 * fields (addPaymentScreenPresenter, inputMethodManager).
 */
public final class AddPaymentInjector {
  /**
   * The two setters fill separate fields and may run in any order.
   */
  public static void injectPresenter(AddPaymentScreenActivity instance, AddPaymentScreenContract addPaymentScreenContract) {
    instance.addPaymentScreenPresenter = addPaymentScreenContract;
  }

  public static void injectInputMethodManager(AddPaymentScreenActivity instance, InputMethodManager inputMethodManager) {
    instance.inputMethodManager = inputMethodManager;
  }

  private AddPaymentInjector() {}
}
