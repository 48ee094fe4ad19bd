/*
 * Turns a ResourceTimeFormatter into a RelativeTimeFormatter by passing it to the module's
 * provideTaskTimeFormatter. get() resolves the ResourceTimeFormatter from its provider and hands
 * it to the static provideUtils. The module decides whether the same object or a different one
 * comes back.
 */
package io.dortatia.connect.base.di;

import io.dortatia.connect.utils.time.RelativeTimeFormatter;
import io.dortatia.connect.utils.time.ResourceTimeFormatter;

import javax.inject.Provider;

public final class UtilsProviderFactory implements Provider<RelativeTimeFormatter> {
  private final AppModule module;
  private final Provider<ResourceTimeFormatter> utilsProvider;

  public UtilsProviderFactory(AppModule module,
      Provider<ResourceTimeFormatter> utilsProvider) {
    this.module = module;
    this.utilsProvider = utilsProvider;
  }

  public static UtilsProviderFactory create(AppModule module,
      Provider<ResourceTimeFormatter> utilsProvider) {
    return new UtilsProviderFactory(module, utilsProvider);
  }

  public static RelativeTimeFormatter provideUtils(AppModule module,
      ResourceTimeFormatter timeFormatter) {
    // A null result from the module throws instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTaskTimeFormatter(timeFormatter));
  }

  @Override
  public RelativeTimeFormatter get() {
    return provideUtils(module, utilsProvider.get());
  }
}
