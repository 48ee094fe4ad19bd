/*
 * Returns the CardTypeMapper from PaymentModule.provideCardTypeToIconMapper through either get()
 * or the static provideRouter; the module is called again on every get().
 */
package app.payments.di;

import app.payments.braintree.CardTypeMapper;

import javax.inject.Provider;

public final class PaymentRouterProvider implements Provider {
  private final PaymentModule module;

  public PaymentRouterProvider(PaymentModule module) {
    this.module = module;
  }

  @Override 
  public CardTypeMapper get() {
    return provideRouter(module);
  }

  public static PaymentRouterProvider create(PaymentModule module) {
    return new PaymentRouterProvider(module);
  }

  public static CardTypeMapper provideRouter(PaymentModule module) {
    // A null from the module becomes a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCardTypeToIconMapper());
  }
}
