/*
 * Adapts MapFeatureModule.provideLocationPlaceMapper() to the Provider interface, yielding the
 * BasePlaceMapper for MapLocationModel values.
 */
package app.map.di;

import dagger.internal.Preconditions;
import io.dortatia.connect.data.autocomplete.BasePlaceMapper;
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapLocationModel;
import javax.inject.Provider;

public final class LocationPlaceMapperFactory implements Provider<BasePlaceMapper<MapLocationModel>> {
  private final MapFeatureModule module;

  public LocationPlaceMapperFactory(MapFeatureModule module) {
    this.module = module;
  }

  public static LocationPlaceMapperFactory create(MapFeatureModule module) {
    return new LocationPlaceMapperFactory(module);
  }

  /**
   * Calls the module directly and throws NullPointerException if it returns null; any caching
   * comes from a wrapper, as MapFeatureComponent adds with DoubleCheck.
   */
  public static BasePlaceMapper<MapLocationModel> provideLocationPlaceMapper(MapFeatureModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideLocationPlaceMapper());
  }

  @Override
  public BasePlaceMapper<MapLocationModel> get() {
    return provideLocationPlaceMapper(module);
  }
}
