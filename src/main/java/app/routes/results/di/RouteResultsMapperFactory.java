package app.routes.results.di;

import android.app.Application;
import android.content.res.Resources;

import app.analytics.AnalyticsSender;
import app.auth.session.UserAccountPersisterHelper;
import app.booking.places.RouteSearchRepository;
import app.config.AppConfig;
import app.connect.session.ConnectSession;
import app.payments.braintree.CardTypeMapper;
import app.payments.data.PaymentDataSource;

import io.dortatia.connect.data.routes.BaseRouteResultsMapper;
import io.dortatia.connect.mainScreen.features.routes.model.RouteModel;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.time.Clock;

import java.util.List;

/**
 * Provider of the route results mapper. It holds one provider per argument and resolves all of
 * them on each get(), then delegates to the module.
 */
public final class RouteResultsMapperFactory implements g.a.a<BaseRouteResultsMapper<List<RouteModel>>> {
  private final RoutesModule component;

  private final g.a.a<Resources> resourcesProvider;

  private final g.a.a<AnalyticsSender> cacheProvider;

  private final g.a.a<UserAccountPersisterHelper> repositoryProvider;

  private final g.a.a<CardTypeMapper> tripProvider;

  private final g.a.a<RouteSearchRepository> filterProvider;

  private final g.a.a<PaymentDataSource> locationProvider;

  private final g.a.a<ConnectSession> apiProvider;

  private final g.a.a<AppConfig> routeRepositoryProvider;

  private final g.a.a<IntentHelper> preferenceProvider;

  private final g.a.a<Clock> networkProvider;

  private final g.a.a<Application> applicationProvider;

  public RouteResultsMapperFactory(
      RoutesModule component,
      g.a.a<Resources> resourcesProvider,
      g.a.a<AnalyticsSender> cacheProvider,
      g.a.a<UserAccountPersisterHelper> repositoryProvider,
      g.a.a<CardTypeMapper> tripProvider,
      g.a.a<RouteSearchRepository> filterProvider,
      g.a.a<PaymentDataSource> locationProvider,
      g.a.a<ConnectSession> apiProvider,
      g.a.a<AppConfig> routeRepositoryProvider,
      g.a.a<IntentHelper> preferenceProvider,
      g.a.a<Clock> networkProvider,
      g.a.a<Application> applicationProvider) {
    this.component = component;
    this.resourcesProvider = resourcesProvider;
    this.cacheProvider = cacheProvider;
    this.repositoryProvider = repositoryProvider;
    this.tripProvider = tripProvider;
    this.filterProvider = filterProvider;
    this.locationProvider = locationProvider;
    this.apiProvider = apiProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.preferenceProvider = preferenceProvider;
    this.networkProvider = networkProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BaseRouteResultsMapper<List<RouteModel>> get() {
    // Every argument provider is asked for its value on each call, in the same order as
    // provideMapper's parameters.
    return provideMapper(component, resourcesProvider.get(), cacheProvider.get(), repositoryProvider.get(), tripProvider.get(), filterProvider.get(), locationProvider.get(), apiProvider.get(), routeRepositoryProvider.get(), preferenceProvider.get(), networkProvider.get(), applicationProvider.get());
  }

  public static RouteResultsMapperFactory create(
      RoutesModule component,
      g.a.a<Resources> resourcesProvider,
      g.a.a<AnalyticsSender> cacheProvider,
      g.a.a<UserAccountPersisterHelper> repositoryProvider,
      g.a.a<CardTypeMapper> tripProvider,
      g.a.a<RouteSearchRepository> filterProvider,
      g.a.a<PaymentDataSource> locationProvider,
      g.a.a<ConnectSession> apiProvider,
      g.a.a<AppConfig> routeRepositoryProvider,
      g.a.a<IntentHelper> preferenceProvider,
      g.a.a<Clock> networkProvider,
      g.a.a<Application> applicationProvider) {
    return new RouteResultsMapperFactory(component, resourcesProvider, cacheProvider, repositoryProvider, tripProvider, filterProvider, locationProvider, apiProvider, routeRepositoryProvider, preferenceProvider, networkProvider, applicationProvider);
  }

  /**
   * Static form that can be called without a factory instance. The argument list must stay aligned
   * with RoutesModule.provideRouteResultsMapper, which receives them in this order.
   */
  public static BaseRouteResultsMapper<List<RouteModel>> provideMapper(
      RoutesModule component,
      Resources resources,
      AnalyticsSender context,
      UserAccountPersisterHelper booking,
      CardTypeMapper trip,
      RouteSearchRepository filter,
      PaymentDataSource location,
      ConnectSession apiClient,
      AppConfig routeRepository,
      IntentHelper preference,
      Clock network,
      Application application) {
    // The module result passes through e.a.b.d before being handed back.
    return e.a.b.d(component.provideRouteResultsMapper(resources, context, booking, trip, filter, location, apiClient, routeRepository, preference, network, application));
  }
}
