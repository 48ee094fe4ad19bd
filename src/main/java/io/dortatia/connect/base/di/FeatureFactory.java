/*
 * Provider of PaymentDataSource: each get pulls a PaymentDataSourceImpl from the injected provider
 * and hands it to InteractorModule.providePaymentsInteractor. A null result is rejected by
 * checkNotNullFromProvides. The static provide does the same for callers that already hold the
 * implementation.
 */
package io.dortatia.connect.base.di;

import app.payments.data.PaymentDataSource;
import app.payments.data.PaymentDataSourceImpl;

public final class FeatureFactory implements javax.inject.Provider {
  private final InteractorModule module;

  private final javax.inject.Provider<PaymentDataSourceImpl> featureProvider;

  public FeatureFactory(
      InteractorModule module, javax.inject.Provider<PaymentDataSourceImpl> featureProvider) {
    this.module = module;
    this.featureProvider = featureProvider;
  }

  @Override
  public PaymentDataSource get() {
    // The implementation is resolved on each call; reuse across calls depends on featureProvider's
    // scoping.
    return provide(module, featureProvider.get());
  }

  public static FeatureFactory create(
      InteractorModule module, javax.inject.Provider<PaymentDataSourceImpl> featureProvider) {
    return new FeatureFactory(module, featureProvider);
  }

  public static PaymentDataSource provide(
      InteractorModule module, PaymentDataSourceImpl feature) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePaymentsInteractor(feature));
  }
}
