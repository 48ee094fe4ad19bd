/*
 * Builds the BaseRegionsMapper for MapRegionsModel by resolving an Application and its Resources
 * from two providers and passing both to MapFeatureModule.provideRegionsMapper.
 */
package app.map.di;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Preconditions;
import io.dortatia.connect.data.regions.BaseRegionsMapper;
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRegionsModel;
import javax.inject.Provider;

public final class RegionsMapperFactory implements Provider<BaseRegionsMapper<MapRegionsModel>> {
  private final MapFeatureModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Resources> resourcesProvider;

  public RegionsMapperFactory(MapFeatureModule module,
      Provider<Application> applicationProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static RegionsMapperFactory create(MapFeatureModule module,
      Provider<Application> applicationProvider,
      Provider<Resources> resourcesProvider) {
    return new RegionsMapperFactory(module, applicationProvider, resourcesProvider);
  }

  /**
   * A null result from the module throws NullPointerException rather than reaching callers.
   */
  public static BaseRegionsMapper<MapRegionsModel> provideRegionsMapper(MapFeatureModule module,
      Application application, Resources resources) {
    return Preconditions.checkNotNullFromProvides(module.provideRegionsMapper(application, resources));
  }

  @Override
  public BaseRegionsMapper<MapRegionsModel> get() {
    // Application is resolved before Resources on each call. In MapFeatureComponent both come from
    // the parent uncached, but this factory sits behind DoubleCheck, so they are fetched once.
    return provideRegionsMapper(module, applicationProvider.get(), resourcesProvider.get());
  }
}
