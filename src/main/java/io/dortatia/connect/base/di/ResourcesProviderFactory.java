package io.dortatia.connect.base.di;

import android.content.res.Resources;

import app.mapfeature.markers.MapMarkerFactory;

import g.a.a;

/**
 * Supplies the MapMarkerFactory that the module builds from Resources; the Resources come from the
 * injected provider on every call to get.
 */
public final class ResourcesProviderFactory implements a<MapMarkerFactory> {
  private final AppModule module;
  private final a<Resources> resourcesProvider;

  public ResourcesProviderFactory(AppModule module,
      a<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static ResourcesProviderFactory create(AppModule module,
      a<Resources> resourcesProvider) {
    return new ResourcesProviderFactory(module, resourcesProvider);
  }

  /**
   * The module result is passed through e.a.b.d before being returned.
   */
  public static MapMarkerFactory provideResources(AppModule module, Resources resources) {
    return e.a.b.d(module.provideResourceProvider(resources));
  }

  @Override
  public MapMarkerFactory get() {
    return provideResources(module, resourcesProvider.get());
  }
}
