/*
 * Supplies a BasePaymentMapper typed on List<PaymentMethodItemModel>, built by
 * PaymentModule.providePaymentMethodItemMapper from a ConnectSession, Android Resources and a
 * CardTypeMapper. The three inputs are held as Providers and resolved on each get(), then handed
 * to the static providePaymentMapper, which requires a non-null result. PaymentRouterProvider
 * offers one way to supply the CardTypeMapper input from the same module.
 */
package app.payments.di;

import android.content.res.Resources;

import app.connect.session.ConnectSession;
import app.payments.braintree.CardTypeMapper;

import javax.inject.Provider;

import io.dortatia.connect.data.payments.BasePaymentMapper;
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel;

import java.util.List;

public final class PaymentMapperProvider implements Provider {
  private final PaymentModule module;
  private final Provider<ConnectSession> paymentMethodRepository;
  private final Provider<Resources> resources;
  private final Provider<CardTypeMapper> router;

  public PaymentMapperProvider(PaymentModule module,
                                Provider<ConnectSession> paymentMethodRepository,
                                Provider<Resources> resources,
                                Provider<CardTypeMapper> router) {
    this.module = module;
    this.paymentMethodRepository = paymentMethodRepository;
    this.resources = resources;
    this.router = router;
  }

  @Override 
  public BasePaymentMapper<List<PaymentMethodItemModel>> get() {
    return providePaymentMapper(module, paymentMethodRepository.get(), resources.get(), router.get());
  }

  public static PaymentMapperProvider create(PaymentModule module,
                                              Provider<ConnectSession> paymentMethodRepository,
                                              Provider<Resources> resources,
                                              Provider<CardTypeMapper> router) {
    return new PaymentMapperProvider(module, paymentMethodRepository, resources, router);
  }

  public static BasePaymentMapper<List<PaymentMethodItemModel>> providePaymentMapper(PaymentModule module,
                                                                                     ConnectSession paymentMethodRepository,
                                                                                     Resources resources,
                                                                                     CardTypeMapper router) {
    // checkNotNullFromProvides throws NullPointerException if the module returns a null mapper.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePaymentMethodItemMapper(paymentMethodRepository, resources, router));
  }
}
