/*
 * Supplies the BaseRouteResultsMapper that yields a List of MapRouteModel, built by
 * MapFeatureModule.provideRouteResultsMapper from a MapMarkerFactory.
 */
package app.map.di;

import app.mapfeature.markers.MapMarkerFactory;
import dagger.internal.Preconditions;
import io.dortatia.connect.data.routes.BaseRouteResultsMapper;
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRouteModel;
import javax.inject.Provider;

import java.util.List;

public final class RouteResultsMapperFactory implements Provider<BaseRouteResultsMapper<List<MapRouteModel>>> {
  private final MapFeatureModule module;

  private final Provider<MapMarkerFactory> routeDataProvider;

  public RouteResultsMapperFactory(MapFeatureModule module,
      Provider<MapMarkerFactory> routeDataProvider) {
    this.module = module;
    this.routeDataProvider = routeDataProvider;
  }

  public static RouteResultsMapperFactory create(MapFeatureModule module,
      Provider<MapMarkerFactory> routeDataProvider) {
    return new RouteResultsMapperFactory(module, routeDataProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static BaseRouteResultsMapper<List<MapRouteModel>> provideRouteResultsMapper(MapFeatureModule module, MapMarkerFactory routeData) {
    return Preconditions.checkNotNullFromProvides(module.provideRouteResultsMapper(routeData));
  }

  @Override
  public BaseRouteResultsMapper<List<MapRouteModel>> get() {
    // Resolves the MapMarkerFactory anew on each call; MapFeatureComponent wraps this factory in
    // DoubleCheck, so each component performs one lookup and keeps one mapper.
    return provideRouteResultsMapper(module, routeDataProvider.get());
  }
}
