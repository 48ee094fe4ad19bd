/*
 * Builds CurrentLocationPresenter objects from four injected providers: a ConnectApi, a
 * LocationPermissionManager, a LocationTracker and a PlaceHistoryInteractor. The constructor, or
 * the static create, only stores the providers. get pulls one instance from each provider and
 * hands them to newInstance, which calls the presenter constructor in the same positional order.
 */
package app.booking.places;

import app.location.LocationPermissionManager;
import app.location.LocationTracker;
import app.network.api.ConnectApi;

import javax.inject.Provider;

public final class ActionControllerFactory implements Provider<CurrentLocationPresenter> {
  private final Provider<ConnectApi> userAccountProvider;

  private final Provider<LocationPermissionManager> sessionProvider;

  private final Provider<LocationTracker> trackerProvider;

  private final Provider<PlaceHistoryInteractor> readyToLoadSignalProvider;

  public ActionControllerFactory(Provider<ConnectApi> userAccountProvider,
      Provider<LocationPermissionManager> sessionProvider,
      Provider<LocationTracker> trackerProvider,
      Provider<PlaceHistoryInteractor> readyToLoadSignalProvider) {
    this.userAccountProvider = userAccountProvider;
    this.sessionProvider = sessionProvider;
    this.trackerProvider = trackerProvider;
    this.readyToLoadSignalProvider = readyToLoadSignalProvider;
  }

  @Override
  public CurrentLocationPresenter get() {
    // Each call builds a new presenter. The four providers are queried left to right, so if one
    // throws, the ones before it have already been called and no presenter is returned.
    return newInstance(userAccountProvider.get(), sessionProvider.get(), trackerProvider.get(), readyToLoadSignalProvider.get());
  }

  public static ActionControllerFactory create(Provider<ConnectApi> userAccountProvider,
      Provider<LocationPermissionManager> sessionProvider,
      Provider<LocationTracker> trackerProvider,
      Provider<PlaceHistoryInteractor> readyToLoadSignalProvider) {
    return new ActionControllerFactory(userAccountProvider, sessionProvider, trackerProvider, readyToLoadSignalProvider);
  }

  public static CurrentLocationPresenter newInstance(ConnectApi userAccount,
      LocationPermissionManager session, LocationTracker tracker,
      PlaceHistoryInteractor readyToLoadSignal) {
    return new CurrentLocationPresenter(userAccount, session, tracker, readyToLoadSignal);
  }
}
