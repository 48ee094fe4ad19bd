/*
 * Creates AddPaymentState objects from seven providers by reading one value from each and passing
 * them to the AddPaymentState constructor. The factory holds nothing but the providers, so every
 * get() yields a new state object. Whether the inputs are shared depends on the providers passed
 * in: in AddPaymentComponent, the view, Braintree wrapper, error helper and DialogController are
 * cached, while the other inputs are fetched from AppComponent each time.
 */
package app.payments.braintree.presenter;

import app.payments.braintree.BraintreeErrorHelper;
import app.payments.braintree.BraintreeWrapper;
import app.payments.data.PaymentDataSource;
import app.error.mapper.ErrorMapper;
import app.connect.session.ConnectSession;

import io.dortatia.connect.payments.braintree.addPaymentScreen.view.AddPaymentScreenView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class AddPaymentStateFactory implements javax.inject.Provider<AddPaymentState> {
  private final javax.inject.Provider<AddPaymentScreenView> viewProvider;

  private final javax.inject.Provider<PaymentDataSource> navigationManagerProvider;

  private final javax.inject.Provider<BraintreeWrapper> dataSourceProvider;

  private final javax.inject.Provider<BraintreeErrorHelper> paymentMapperProvider;

  private final javax.inject.Provider<ErrorMapper> appSettingsProvider;

  private final javax.inject.Provider<ConnectSession> configProvider;

  private final javax.inject.Provider<DialogController> paymentGatewayProvider;

  public AddPaymentStateFactory(
      javax.inject.Provider<AddPaymentScreenView> viewProvider,
      javax.inject.Provider<PaymentDataSource> navigationManagerProvider,
      javax.inject.Provider<BraintreeWrapper> dataSourceProvider,
      javax.inject.Provider<BraintreeErrorHelper> paymentMapperProvider,
      javax.inject.Provider<ErrorMapper> appSettingsProvider,
      javax.inject.Provider<ConnectSession> configProvider,
      javax.inject.Provider<DialogController> paymentGatewayProvider) {
    this.viewProvider = viewProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.paymentMapperProvider = paymentMapperProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.configProvider = configProvider;
    this.paymentGatewayProvider = paymentGatewayProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the view provider runs first and the
   * DialogController provider last. If any provider throws, no state is constructed and the
   * exception propagates to the caller.
   */
  @Override
  public AddPaymentState get() {
    return proxyAddPaymentState(viewProvider.get(), navigationManagerProvider.get(), dataSourceProvider.get(), paymentMapperProvider.get(), appSettingsProvider.get(), configProvider.get(), paymentGatewayProvider.get());
  }

  /**
   * Static equivalent of the constructor. Each of the seven parameters has a distinct type, so the
   * compiler rejects an argument placed in the wrong position.
   */
  public static AddPaymentStateFactory create(
      javax.inject.Provider<AddPaymentScreenView> viewProvider,
      javax.inject.Provider<PaymentDataSource> navigationManagerProvider,
      javax.inject.Provider<BraintreeWrapper> dataSourceProvider,
      javax.inject.Provider<BraintreeErrorHelper> paymentMapperProvider,
      javax.inject.Provider<ErrorMapper> appSettingsProvider,
      javax.inject.Provider<ConnectSession> configProvider,
      javax.inject.Provider<DialogController> paymentGatewayProvider) {
    return new AddPaymentStateFactory(
        viewProvider,
        navigationManagerProvider,
        dataSourceProvider,
        paymentMapperProvider,
        appSettingsProvider,
        configProvider,
        paymentGatewayProvider);
  }

  /**
   * Proxies {@link AddPaymentState#AddPaymentState(AddPaymentScreenView, PaymentDataSource,
   * BraintreeWrapper, BraintreeErrorHelper, ErrorMapper, ConnectSession, DialogController)}.
   */
  public static AddPaymentState proxyAddPaymentState(
      AddPaymentScreenView view,
      PaymentDataSource navigationManager,
      BraintreeWrapper dataSource,
      BraintreeErrorHelper paymentMapper,
      ErrorMapper appSettings,
      ConnectSession config,
      DialogController paymentGateway) {
    // No null checks are done here; each argument is passed on exactly as its provider returned
    // it.
    return new AddPaymentState(view, navigationManager, dataSource, paymentMapper, appSettings, config, paymentGateway);
  }
}
