/*
 * Supplies the route results mapper. A RouteResultsMapperFactory holds the module and eleven
 * providers. Each get() resolves every provider and hands the values to the static provideMapper,
 * which delegates to RoutesModule.provideRouteResultsMapper. The class does no caching, so any
 * reuse of one mapper depends on the caller wrapping it, as the component does with DoubleCheck.
 */
package app.routes.results.di;

import android.app.Application;
import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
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

public final class RouteResultsMapperFactory implements javax.inject.Provider<BaseRouteResultsMapper<List<RouteModel>>> {
  private final RoutesModule component;

  private final javax.inject.Provider<Resources> resourcesProvider;

  private final javax.inject.Provider<AnalyticsSender> cacheProvider;

  private final javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider;

  private final javax.inject.Provider<CardTypeMapper> tripProvider;

  private final javax.inject.Provider<RouteSearchRepository> filterProvider;

  private final javax.inject.Provider<PaymentDataSource> locationProvider;

  private final javax.inject.Provider<ConnectSession> apiProvider;

  private final javax.inject.Provider<AppConfig> routeRepositoryProvider;

  private final javax.inject.Provider<IntentHelper> preferenceProvider;

  private final javax.inject.Provider<Clock> networkProvider;

  private final javax.inject.Provider<Application> applicationProvider;

  /**
   * Only stores the references and calls none of them. Providers may still be unresolved or lazy
   * at this point and are first used in get().
   */
  public RouteResultsMapperFactory(
      RoutesModule component,
      javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<AnalyticsSender> cacheProvider,
      javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider,
      javax.inject.Provider<CardTypeMapper> tripProvider,
      javax.inject.Provider<RouteSearchRepository> filterProvider,
      javax.inject.Provider<PaymentDataSource> locationProvider,
      javax.inject.Provider<ConnectSession> apiProvider,
      javax.inject.Provider<AppConfig> routeRepositoryProvider,
      javax.inject.Provider<IntentHelper> preferenceProvider,
      javax.inject.Provider<Clock> networkProvider,
      javax.inject.Provider<Application> applicationProvider) {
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
    // Resolves the providers from left to right in argument order. If one throws, the ones after
    // it are never asked. A new mapper is requested from the module on every call.
    return provideMapper(component, resourcesProvider.get(), cacheProvider.get(), repositoryProvider.get(), tripProvider.get(), filterProvider.get(), locationProvider.get(), apiProvider.get(), routeRepositoryProvider.get(), preferenceProvider.get(), networkProvider.get(), applicationProvider.get());
  }

  /**
   * Same as the constructor. This static form is what the component calls when it wires its graph.
   */
  public static RouteResultsMapperFactory create(
      RoutesModule component,
      javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<AnalyticsSender> cacheProvider,
      javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider,
      javax.inject.Provider<CardTypeMapper> tripProvider,
      javax.inject.Provider<RouteSearchRepository> filterProvider,
      javax.inject.Provider<PaymentDataSource> locationProvider,
      javax.inject.Provider<ConnectSession> apiProvider,
      javax.inject.Provider<AppConfig> routeRepositoryProvider,
      javax.inject.Provider<IntentHelper> preferenceProvider,
      javax.inject.Provider<Clock> networkProvider,
      javax.inject.Provider<Application> applicationProvider) {
    return new RouteResultsMapperFactory(component, resourcesProvider, cacheProvider, repositoryProvider, tripProvider, filterProvider, locationProvider, apiProvider, routeRepositoryProvider, preferenceProvider, networkProvider, applicationProvider);
  }

  /**
   * Can be called directly with ready values, bypassing the providers. The parameter names differ
   * from their types, and the arguments are passed to the module positionally in the order shown.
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
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideRouteResultsMapper(resources, context, booking, trip, filter, location, apiClient, routeRepository, preference, network, application));
  }
}
