/*
 * Assembles the BookedRideMapper from a MapMarkerFactory and a DestinationsMapper, each pulled
 * from its provider, via MapFeatureModule.provideRouteMapper.
 */
package app.map.di;

import app.di.map.presenter.BookedRideMapper;
import app.di.map.presenter.DestinationsMapper;
import app.mapfeature.markers.MapMarkerFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RouteMapperFactory implements Provider<BookedRideMapper> {
  private final MapFeatureModule module;

  private final Provider<MapMarkerFactory> routeDataProvider;

  private final Provider<DestinationsMapper> routeRepositoryProvider;

  public RouteMapperFactory(MapFeatureModule module,
      Provider<MapMarkerFactory> routeDataProvider,
      Provider<DestinationsMapper> routeRepositoryProvider) {
    this.module = module;
    this.routeDataProvider = routeDataProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
  }

  public static RouteMapperFactory create(MapFeatureModule module,
      Provider<MapMarkerFactory> routeDataProvider,
      Provider<DestinationsMapper> routeRepositoryProvider) {
    return new RouteMapperFactory(module, routeDataProvider, routeRepositoryProvider);
  }

  /**
   * Passes the marker factory first and the destinations mapper second to the module; a null
   * return throws NullPointerException.
   */
  public static BookedRideMapper provideRouteMapper(MapFeatureModule module, MapMarkerFactory routeData, DestinationsMapper routeRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideRouteMapper(routeData,routeRepository));
  }

  @Override
  public BookedRideMapper get() {
    // Both providers are resolved on every call. In MapFeatureComponent the same marker-factory
    // provider also feeds the route results mapper and the presenter, and this factory is cached,
    // so the resolution happens once.
    return provideRouteMapper(module, routeDataProvider.get(),routeRepositoryProvider.get());
  }
}
