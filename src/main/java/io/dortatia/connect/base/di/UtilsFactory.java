/*
 * Provider that returns AppModule.provideConnectUtils as a FeatureToggle on each get and throws
 * via checkNotNullFromProvides when the module yields null.
 */
package io.dortatia.connect.base.di;

import io.dortatia.connect.utils.FeatureToggle;

public final class UtilsFactory implements javax.inject.Provider {
  private final AppModule module;

  public UtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FeatureToggle get() {
    return provide(module);
  }

  public static UtilsFactory create(AppModule module) {
    return new UtilsFactory(module);
  }

  public static FeatureToggle provide(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideConnectUtils());
  }
}
