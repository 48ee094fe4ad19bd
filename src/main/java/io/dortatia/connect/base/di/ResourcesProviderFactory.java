/*
 * Produces a MapMarkerFactory from Android Resources through the module's provideResourceProvider
 * method. get() resolves Resources and delegates to the static provideResources, which can also be
 * called directly when the Resources are already at hand.
 */
package io.dortatia.connect.base.di;

import android.content.res.Resources;

import app.mapfeature.markers.MapMarkerFactory;

import javax.inject.Provider;

public final class ResourcesProviderFactory implements Provider<MapMarkerFactory> {
  private final AppModule module;
  private final Provider<Resources> resourcesProvider;

  public ResourcesProviderFactory(AppModule module,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static ResourcesProviderFactory create(AppModule module,
      Provider<Resources> resourcesProvider) {
    return new ResourcesProviderFactory(module, resourcesProvider);
  }

  public static MapMarkerFactory provideResources(AppModule module, Resources resources) {
    // A null MapMarkerFactory from the module causes an exception here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideResourceProvider(resources));
  }

  @Override
  public MapMarkerFactory get() {
    return provideResources(module, resourcesProvider.get());
  }
}
