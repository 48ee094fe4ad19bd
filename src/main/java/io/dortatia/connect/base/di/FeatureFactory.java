package io.dortatia.connect.base.di;

import app.payments.data.PaymentDataSource;
import app.payments.data.PaymentDataSourceImpl;

public final class FeatureFactory implements g.a.a {
  private final InteractorModule module;

  private final g.a.a<PaymentDataSourceImpl> featureProvider;

  public FeatureFactory(
      InteractorModule module, g.a.a<PaymentDataSourceImpl> featureProvider) {
    this.module = module;
    this.featureProvider = featureProvider;
  }

  @Override
  public PaymentDataSource get() {
    // The dependency is fetched from featureProvider on every get(), then handed to the module;
    // the result is exposed as PaymentDataSource.
    return provide(module, featureProvider.get());
  }

  public static FeatureFactory create(
      InteractorModule module, g.a.a<PaymentDataSourceImpl> featureProvider) {
    return new FeatureFactory(module, featureProvider);
  }

  public static PaymentDataSource provide(
      InteractorModule module, PaymentDataSourceImpl feature) {
    return e.a.b.d(module.providePaymentsInteractor(feature));
  }
}
