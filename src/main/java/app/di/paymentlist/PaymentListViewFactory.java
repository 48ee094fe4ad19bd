/*
 * Supplies the list view from the screen module's provideView and throws NullPointerException when
 * it returns null; each get() asks the module again, and the component adds caching with
 * DoubleCheck.
 */
package app.di.paymentlist;

import io.dortatia.connect.payments.braintree.paymentListScreen.view.PaymentMethodListView;

public final class PaymentListViewFactory implements javax.inject.Provider<PaymentMethodListView> {
  private final PaymentListScreenModule component;

  public PaymentListViewFactory(PaymentListScreenModule component) {
    this.component = component;
  }

  @Override
  public PaymentMethodListView get() {
    return proxyGetView(component);
  }

  public static PaymentListViewFactory create(PaymentListScreenModule component) {
    return new PaymentListViewFactory(component);
  }

  /** Proxies {@link PaymentListScreenModule#getView()}. */
  public static PaymentMethodListView proxyGetView(PaymentListScreenModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
