/*
 * Supplies a RideRequestDisclaimerMapper from the module's provideRideRequestMapper method, using
 * an Application, Resources and Clock. Each are pulled from providers on every get(), with no
 * caching of its own.
 */
package app.routes.results.di;

import android.app.Application;
import android.content.res.Resources;

import app.di.factory.RideRequestDisclaimerMapper;

import io.dortatia.connect.utils.time.Clock;

public final class RouteResultsPresenterFactory implements javax.inject.Provider<RideRequestDisclaimerMapper> {
  private final RoutesModule component;

  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<Resources> resourcesProvider;

  private final javax.inject.Provider<Clock> networkProvider;

  public RouteResultsPresenterFactory(
      RoutesModule component,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<Clock> networkProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
    this.resourcesProvider = resourcesProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public RideRequestDisclaimerMapper get() {
    // The Application, Resources and Clock providers are resolved in that order on each call, then
    // passed to the static providePresenter.
    return providePresenter(component, applicationProvider.get(), resourcesProvider.get(), networkProvider.get());
  }

  public static RouteResultsPresenterFactory create(
      RoutesModule component,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<Clock> networkProvider) {
    return new RouteResultsPresenterFactory(component, applicationProvider, resourcesProvider, networkProvider);
  }

  public static RideRequestDisclaimerMapper providePresenter(
      RoutesModule component,
      Application application,
      Resources resources,
      Clock network) {
    // A null result from the module is turned into a NullPointerException here, not passed on to
    // consumers such as the presenter factory.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideRideRequestMapper(application, resources, network));
  }
}
