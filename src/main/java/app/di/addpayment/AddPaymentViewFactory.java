/*
 * Supplies the add-payment view by calling the screen module's getView and throwing
 * NullPointerException if it returns null.
 */
package app.di.addpayment;

import io.dortatia.connect.payments.braintree.addPaymentScreen.view.AddPaymentScreenView;

public final class AddPaymentViewFactory implements javax.inject.Provider<AddPaymentScreenView> {
  private final AddPaymentScreenModule module;

  public AddPaymentViewFactory(AddPaymentScreenModule module) {
    this.module = module;
  }

  /**
   * Asks the module again on every call; AddPaymentComponent adds the caching with DoubleCheck.
   */
  @Override
  public AddPaymentScreenView get() {
    return proxyGetView(module);
  }

  public static AddPaymentViewFactory create(AddPaymentScreenModule module) {
    return new AddPaymentViewFactory(module);
  }

  /** Proxies {@link AddPaymentScreenModule#getView()}. */
  public static AddPaymentScreenView proxyGetView(AddPaymentScreenModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getView());
  }
}
