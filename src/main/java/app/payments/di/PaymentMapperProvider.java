package app.payments.di;

import android.content.res.Resources;

import app.connect.session.ConnectSession;
import app.payments.braintree.CardTypeMapper;

import g.a.a;

import io.dortatia.connect.data.payments.BasePaymentMapper;
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel;

import java.util.List;

/**
 * Supplies the mapper that turns payment data into a list of PaymentMethodItemModel. It depends on
 * the session, resources and the card type mapper.
 */
public final class PaymentMapperProvider implements a {
  private final PaymentModule module;
  private final a<ConnectSession> paymentMethodRepository;
  private final a<Resources> resources;
  private final a<CardTypeMapper> router;

  public PaymentMapperProvider(PaymentModule module,
                                a<ConnectSession> paymentMethodRepository,
                                a<Resources> resources,
                                a<CardTypeMapper> router) {
    this.module = module;
    this.paymentMethodRepository = paymentMethodRepository;
    this.resources = resources;
    this.router = router;
  }

  @Override 
  public BasePaymentMapper<List<PaymentMethodItemModel>> get() {
    // The three providers are resolved on each call, and the module method runs again every time.
    return providePaymentMapper(module, paymentMethodRepository.get(), resources.get(), router.get());
  }

  public static PaymentMapperProvider create(PaymentModule module,
                                              a<ConnectSession> paymentMethodRepository,
                                              a<Resources> resources,
                                              a<CardTypeMapper> router) {
    return new PaymentMapperProvider(module, paymentMethodRepository, resources, router);
  }

  /**
   * Argument order must match providePaymentMapper in PaymentModule. The field named router
   * actually holds the CardTypeMapper.
   */
  public static BasePaymentMapper<List<PaymentMethodItemModel>> providePaymentMapper(PaymentModule module,
                                                                                     ConnectSession paymentMethodRepository,
                                                                                     Resources resources,
                                                                                     CardTypeMapper router) {
    // The module result passes through e.a.b.d before it is returned.
    return e.a.b.d(module.providePaymentMethodItemMapper(paymentMethodRepository, resources, router));
  }
}
