/*
 * Supplies the add-payment presenter by taking an AddPaymentState from its provider and passing it
 * to the screen module's providePresenter, rejecting a null result.
 */
package app.di.addpayment;

import app.payments.braintree.presenter.AddPaymentScreenContract;
import app.payments.braintree.presenter.AddPaymentState;

public final class AddPaymentPresenterFactory implements javax.inject.Provider<AddPaymentScreenContract> {
  private final AddPaymentScreenModule module;

  private final javax.inject.Provider<AddPaymentState> stateProvider;

  public AddPaymentPresenterFactory(
      AddPaymentScreenModule module, javax.inject.Provider<AddPaymentState> stateProvider) {
    this.module = module;
    this.stateProvider = stateProvider;
  }

  /**
   * Requests a new state on every call; AddPaymentComponent wraps this factory in DoubleCheck, so
   * this happens once per injector.
   */
  @Override
  public AddPaymentScreenContract get() {
    return proxyProvidePresenter(module, stateProvider.get());
  }

  public static AddPaymentPresenterFactory create(
      AddPaymentScreenModule module, javax.inject.Provider<AddPaymentState> stateProvider) {
    return new AddPaymentPresenterFactory(module, stateProvider);
  }

  /** Proxies {@link AddPaymentScreenModule#providePresenter(AddPaymentState)}. */
  public static AddPaymentScreenContract proxyProvidePresenter(
      AddPaymentScreenModule instance, AddPaymentState state) {
    // Throws NullPointerException if providePresenter returns null, so consumers never receive a
    // null presenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(state));
  }
}
