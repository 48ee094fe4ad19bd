/*
 * Hands out the BraintreeErrorHelper returned by PaymentModule.provideAddCardScreenModel; get()
 * and the static provideApiService share one path, with no caching here.
 */
package app.payments.di;

import app.payments.braintree.BraintreeErrorHelper;

import javax.inject.Provider;

public final class ApiServiceProvider implements Provider {
  private final PaymentModule module;

  public ApiServiceProvider(PaymentModule module) {
    this.module = module;
  }

  @Override 
  public BraintreeErrorHelper get() {
    return provideApiService(module);
  }

  public static ApiServiceProvider create(PaymentModule module) {
    return new ApiServiceProvider(module);
  }

  public static BraintreeErrorHelper provideApiService(PaymentModule module) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAddCardScreenModel());
  }
}
