package io.dortatia.connect.base.di;

import io.dortatia.connect.utils.FeatureToggle;

public final class UtilsFactory implements g.a.a {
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

  /**
   * Supplies the FeatureToggle from provideConnectUtils; get() calls this anew each time.
   */
  public static FeatureToggle provide(AppModule module) {
    return e.a.b.d(module.provideConnectUtils());
  }
}
