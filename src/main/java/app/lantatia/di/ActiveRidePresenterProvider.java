/*
 * Adapts the module's provideRideMapper into a Provider. Resources and the RelativeTimeFormatter
 * are read only when get() runs, not when the provider is created.
 */
package app.lantatia.di;

import android.content.res.Resources;

import app.mainscreen.lantatia.mapper.LantaTiaMapper;

import io.dortatia.connect.utils.time.RelativeTimeFormatter;

/**
 * Supplies the LantaTiaMapper built by the module from Resources and a
 * RelativeTimeFormatter, despite the class name.
 */
public final class ActiveRidePresenterProvider implements javax.inject.Provider<LantaTiaMapper> {
  private final LantaTiaModule component;

  private final javax.inject.Provider<Resources> resourcesProvider;

  private final javax.inject.Provider<RelativeTimeFormatter> helperProvider;

  public ActiveRidePresenterProvider(LantaTiaModule component,
      javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<RelativeTimeFormatter> helperProvider) {
    this.component = component;
    this.resourcesProvider = resourcesProvider;
    this.helperProvider = helperProvider;
  }

  public static ActiveRidePresenterProvider create(LantaTiaModule component,
      javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<RelativeTimeFormatter> helperProvider) {
    return new ActiveRidePresenterProvider(component, resourcesProvider, helperProvider);
  }

  public static LantaTiaMapper providePresenter(LantaTiaModule instance,
      Resources resources, RelativeTimeFormatter helper) {
    // Calls provideRideMapper with both values; a null result throws NullPointerException here
    // rather than reaching the presenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRideMapper(resources, helper));
  }

  @Override
  public LantaTiaMapper get() {
    // Reads the resources before the formatter, so if the first get() throws, the second is never
    // called. Without a caching wrapper, each call builds a fresh mapper.
    return providePresenter(component, resourcesProvider.get(), helperProvider.get());
  }
}
