/*
 * Wraps MapFeatureModule.provideStringPlaceMapper() as a Provider of BasePlaceMapper over String
 * values, the counterpart of the MapLocationModel mapper factory.
 */
package app.map.di;

import dagger.internal.Preconditions;
import io.dortatia.connect.data.autocomplete.BasePlaceMapper;
import javax.inject.Provider;

public final class StringPlaceMapperFactory implements Provider<BasePlaceMapper<String>> {
  private final MapFeatureModule module;

  public StringPlaceMapperFactory(MapFeatureModule module) {
    this.module = module;
  }

  public static StringPlaceMapperFactory create(MapFeatureModule module) {
    return new StringPlaceMapperFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException, and no instance is kept here.
   */
  public static BasePlaceMapper<String> provideStringPlaceMapper(MapFeatureModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideStringPlaceMapper());
  }

  @Override
  public BasePlaceMapper<String> get() {
    return provideStringPlaceMapper(module);
  }
}
