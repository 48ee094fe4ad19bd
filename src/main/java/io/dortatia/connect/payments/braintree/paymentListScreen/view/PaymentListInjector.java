package io.dortatia.connect.payments.braintree.paymentListScreen.view;

import app.payments.list.di.PaymentListPresenter;

/**
 * Members-injector of {@link PaymentListScreenActivity}: stores what its component provides in the view's injected
 * field (paymentListScreenPresenter).
 */
public final class PaymentListInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(PaymentListScreenActivity instance, PaymentListPresenter paymentListPresenter) {
    instance.paymentListScreenPresenter = paymentListPresenter;
  }

  private PaymentListInjector() {}
}
