/*
 * Assembles a PaymentListPresenterImpl from seven dependencies: a PaymentMethodListView, a
 * PaymentDataSource, a BraintreeWrapper, Resources, an ErrorMapper, the payment-method item mapper
 * and a DialogController. All seven arrive as Providers, are resolved together inside get() and
 * are passed positionally to the static providePresenter, which calls the constructor directly
 * with no null check. Several inputs match what other providers here produce:
 * PaymentListViewProvider yields a BraintreeWrapper and PaymentMapperProvider yields the
 * BasePaymentMapper. Each get() builds a new presenter, so sharing one depends on how the caller
 * scopes this provider.
 */
package app.payments.list.di;

import android.content.res.Resources;

import app.error.mapper.ErrorMapper;
import app.payments.braintree.BraintreeWrapper;
import app.payments.data.PaymentDataSource;

import javax.inject.Provider;

import io.dortatia.connect.data.payments.BasePaymentMapper;
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel;
import io.dortatia.connect.payments.braintree.paymentListScreen.view.PaymentMethodListView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import java.util.List;

public final class PaymentListPresenterProvider implements Provider {
  private final Provider<PaymentMethodListView> view;
  private final Provider<PaymentDataSource> router;
  private final Provider<BraintreeWrapper> listView;
  private final Provider<Resources> resources;
  private final Provider<ErrorMapper> analytics;
  /**
   * The generic type must match PaymentMapperProvider's return type exactly,
   * BasePaymentMapper<List<PaymentMethodItemModel>>, for the two providers to be wired together.
   */
  private final Provider<BasePaymentMapper<List<PaymentMethodItemModel>>> paymentMapper;
  private final Provider<DialogController> errorHandler;

  public PaymentListPresenterProvider(Provider<PaymentMethodListView> view,
                                       Provider<PaymentDataSource> router,
                                       Provider<BraintreeWrapper> listView,
                                       Provider<Resources> resources,
                                       Provider<ErrorMapper> analytics,
                                       Provider<BasePaymentMapper<List<PaymentMethodItemModel>>> paymentMapper,
                                       Provider<DialogController> errorHandler) {
    this.view = view;
    this.router = router;
    this.listView = listView;
    this.resources = resources;
    this.analytics = analytics;
    this.paymentMapper = paymentMapper;
    this.errorHandler = errorHandler;
  }

  @Override 
  public PaymentListPresenterImpl get() {
    return providePresenter(view.get(), router.get(), listView.get(), resources.get(), analytics.get(), paymentMapper.get(), errorHandler.get());
  }

  public static PaymentListPresenterProvider create(Provider<PaymentMethodListView> view,
                                                     Provider<PaymentDataSource> router,
                                                     Provider<BraintreeWrapper> listView,
                                                     Provider<Resources> resources,
                                                     Provider<ErrorMapper> analytics,
                                                     Provider<BasePaymentMapper<List<PaymentMethodItemModel>>> paymentMapper,
                                                     Provider<DialogController> errorHandler) {
    return new PaymentListPresenterProvider(view, router, listView, resources, analytics, paymentMapper, errorHandler);
  }

  public static PaymentListPresenterImpl providePresenter(PaymentMethodListView view,
                                                          PaymentDataSource router,
                                                          BraintreeWrapper listView,
                                                          Resources resources,
                                                          ErrorMapper analytics,
                                                          BasePaymentMapper<List<PaymentMethodItemModel>> paymentMapper,
                                                          DialogController errorHandler) {
    // Every parameter has a distinct type, so a reordering mistake here fails to compile rather
    // than silently swapping dependencies.
    return new PaymentListPresenterImpl(view, router, listView, resources, analytics, paymentMapper, errorHandler);
  }
}
