/*
 * Builds a ResourceTimeFormatter from resources and a clock, reading both providers again on each
 * get(). create() only stores the providers.
 */
package io.dortatia.connect.utils.time;

import android.content.res.Resources;

/**
 * Constructor-injection factory of ResourceTimeFormatter.
 */
public final class ResourceTimeFormatterFactory implements javax.inject.Provider<ResourceTimeFormatter> {
  private final javax.inject.Provider<Resources> resourcesProvider;
  private final javax.inject.Provider<Clock> clockProvider;

  public ResourceTimeFormatterFactory(javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<Clock> clockProvider) {
    this.resourcesProvider = resourcesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ResourceTimeFormatter get() {
    // Resources is read before the clock, matching the constructor's parameter order.
    return new ResourceTimeFormatter(resourcesProvider.get(), clockProvider.get());
  }

  public static ResourceTimeFormatterFactory create(javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<Clock> clockProvider) {
    return new ResourceTimeFormatterFactory(resourcesProvider, clockProvider);
  }
}
