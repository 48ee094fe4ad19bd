/*
 * Exposes MapFeatureModule.provideMapView() as a Provider of MapFeatureView, failing with
 * NullPointerException if the module yields null.
 */
package app.map.di;

import dagger.internal.Preconditions;
import io.dortatia.connect.mainScreen.features.mapFeature.view.MapFeatureView;
import javax.inject.Provider;

public final class MapViewFactory implements Provider<MapFeatureView> {
  private final MapFeatureModule module;

  public MapViewFactory(MapFeatureModule module) {
    this.module = module;
  }

  public static MapViewFactory create(MapFeatureModule module) {
    return new MapViewFactory(module);
  }

  public static MapFeatureView provideMapView(MapFeatureModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMapView());
  }

  @Override
  public MapFeatureView get() {
    // Nothing is kept here; the component adds caching with DoubleCheck.
    return provideMapView(module);
  }
}
