/*
 * Supplies the list-screen presenter by taking a PaymentListPresenterImpl from its provider and
 * passing it to the screen module's providePresenter, which returns it as the PaymentListPresenter
 * type.
 */
package app.di.paymentlist;

import app.payments.list.di.PaymentListPresenter;
import app.payments.list.di.PaymentListPresenterImpl;

public final class PaymentListPresenterFactory implements javax.inject.Provider<PaymentListPresenter> {
  private final PaymentListScreenModule component;

  private final javax.inject.Provider<PaymentListPresenterImpl> stateProvider;

  public PaymentListPresenterFactory(
      PaymentListScreenModule component, javax.inject.Provider<PaymentListPresenterImpl> stateProvider) {
    this.component = component;
    this.stateProvider = stateProvider;
  }

  /**
   * Requests a fresh PaymentListPresenterImpl on each call; PaymentListComponent's DoubleCheck
   * wrapper makes this happen once per injector.
   */
  @Override
  public PaymentListPresenter get() {
    return proxyProvidePresenter(component, stateProvider.get());
  }

  public static PaymentListPresenterFactory create(
      PaymentListScreenModule component, javax.inject.Provider<PaymentListPresenterImpl> stateProvider) {
    return new PaymentListPresenterFactory(component, stateProvider);
  }

  /** Proxies {@link PaymentListScreenModule#providePresenter(PaymentListPresenterImpl)}. */
  public static PaymentListPresenter proxyProvidePresenter(
      PaymentListScreenModule instance, PaymentListPresenterImpl state) {
    // Throws NullPointerException if providePresenter returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(state));
  }
}
