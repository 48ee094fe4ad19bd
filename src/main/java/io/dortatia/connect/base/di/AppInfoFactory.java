/*
 * Supplies the AppRestarter that AppModule.provideAppUtils returns, through get() or the static
 * provideAppInfo; the component wraps it in DoubleCheck, so the module method runs once per
 * component.
 */
package io.dortatia.connect.base.di;

import io.dortatia.connect.utils.AppRestarter;

public final class AppInfoFactory implements javax.inject.Provider<AppRestarter> {
  private final AppModule module;

  public AppInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppRestarter get() {
    return provideAppInfo(module);
  }

  public static AppInfoFactory create(AppModule module) {
    return new AppInfoFactory(module);
  }

  public static AppRestarter provideAppInfo(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppUtils());
  }
}
