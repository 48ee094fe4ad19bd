/*
 * Supplies LantaTiaPresenter objects for injection by keeping the eight Providers given to create
 * or the constructor. On get() it pulls one value from every Provider, in field order, and hands
 * them to newInstance, which calls the presenter's constructor. The Providers are the only state
 * held here, so whether two presenters share a view, router or timer depends on what those
 * Providers return. Code that already holds the dependencies can call newInstance directly.
 */
package app.activeride.card;

import app.activeride.timer.ActiveRideTimer;
import app.analytics.events.AnalyticsSender;
import app.mainscreen.lantatia.mapper.LantaTiaMapper;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.features.lantaTia.view.LantaTiaView;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.Clock;

/**
 * Builds a new LantaTiaPresenter on every get(); nothing here caches the result, so any
 * sharing has to come from the providers passed in.
 */
public final class LantaTiaFactory implements javax.inject.Provider {
  /**
   * Each field holds a Provider rather than a value, so the dependency is fetched only when get()
   * runs. Field names follow the constructor parameters, not the types supplied: rideRepository
   * yields a MainScreenRouter and fareCalculator a LantaTiaMapper.
   */
  private final javax.inject.Provider<LantaTiaView> lantaTiaView;

  private final javax.inject.Provider<MainScreenRouter> rideRepository;

  private final javax.inject.Provider<BookingInteractor> bookingInteractor;

  private final javax.inject.Provider<LantaTiaMapper> fareCalculator;

  private final javax.inject.Provider<AnalyticsSender> configProvider;

  private final javax.inject.Provider<Clock> mapperProvider;

  private final javax.inject.Provider<ActiveRideTimer> routeMapProvider;

  private final javax.inject.Provider<DialogController> utilsProvider;

  public LantaTiaFactory(javax.inject.Provider<LantaTiaView> lantaTiaView,
      javax.inject.Provider<MainScreenRouter> rideRepository, javax.inject.Provider<BookingInteractor> bookingInteractor,
      javax.inject.Provider<LantaTiaMapper> fareCalculator, javax.inject.Provider<AnalyticsSender> configProvider,
      javax.inject.Provider<Clock> mapperProvider, javax.inject.Provider<ActiveRideTimer> routeMapProvider,
      javax.inject.Provider<DialogController> utilsProvider) {
    this.lantaTiaView = lantaTiaView;
    this.rideRepository = rideRepository;
    this.bookingInteractor = bookingInteractor;
    this.fareCalculator = fareCalculator;
    this.configProvider = configProvider;
    this.mapperProvider = mapperProvider;
    this.routeMapProvider = routeMapProvider;
    this.utilsProvider = utilsProvider;
  }

  /**
   * Static alternative to the constructor with the same argument order and no checks of its own. A
   * null Provider is stored as is and only fails with a NullPointerException when get() reaches
   * it.
   */
  public static LantaTiaFactory create(
      javax.inject.Provider<LantaTiaView> lantaTiaView,
      javax.inject.Provider<MainScreenRouter> rideRepository,
      javax.inject.Provider<BookingInteractor> bookingInteractor,
      javax.inject.Provider<LantaTiaMapper> fareCalculator,
      javax.inject.Provider<AnalyticsSender> configProvider,
      javax.inject.Provider<Clock> mapperProvider,
      javax.inject.Provider<ActiveRideTimer> routeMapProvider,
      javax.inject.Provider<DialogController> utilsProvider) {
    return new LantaTiaFactory(
        lantaTiaView,
        rideRepository,
        bookingInteractor,
        fareCalculator,
        configProvider,
        mapperProvider,
        routeMapProvider,
        utilsProvider);
  }

  /**
   * Argument order must match the LantaTiaPresenter constructor exactly; several parameters
   * could be swapped without a type error only if their types matched, which they do not here.
   */
  public static LantaTiaPresenter newInstance(LantaTiaView lantaTiaView,
      MainScreenRouter mainScreenRouter, BookingInteractor bookingInteractor,
      LantaTiaMapper lantaTiaMapper, AnalyticsSender analyticsSender, Clock clock,
      ActiveRideTimer activeRideTimer, DialogController dialogController) {
    return new LantaTiaPresenter(lantaTiaView, mainScreenRouter, bookingInteractor, lantaTiaMapper, analyticsSender, clock, activeRideTimer, dialogController);
  }

  @Override
  public LantaTiaPresenter get() {
    // Providers are called left to right in Java argument order. If one throws, the ones before it
    // have already been asked for a value and no presenter is built.
    return newInstance(lantaTiaView.get(), rideRepository.get(), bookingInteractor.get(), fareCalculator.get(), configProvider.get(), mapperProvider.get(), routeMapProvider.get(), utilsProvider.get());
  }
}
