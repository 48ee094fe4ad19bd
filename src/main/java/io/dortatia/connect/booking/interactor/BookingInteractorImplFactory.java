/*
 * Supplies BookingInteractorImpl objects to a dependency-injection graph. The factory keeps one
 * Provider for each of the seven constructor dependencies. Each get() call resolves every provider
 * once and hands the results to newInstance, which passes them to the constructor in the same
 * order. create is a static shortcut to the constructor, and newInstance can be called on its own
 * when the dependencies are already resolved.
 */
package io.dortatia.connect.booking.interactor;

import app.analytics.events.AnalyticsSender;
import app.booking.BookingRefreshTimer;
import app.booking.socket.BookingUpdater;
import app.network.ConnectivityObserver;
import app.passenger.remote.PassengerRepository;

import javax.inject.Provider;

import io.dortatia.connect.utils.storage.KeyValueStore;
import io.dortatia.connect.utils.time.Clock;

public final class BookingInteractorImplFactory implements Provider<BookingInteractorImpl> {
  private final Provider<PassengerRepository> passengerRepository;
  private final Provider<BookingUpdater> bookingUpdater;
  private final Provider<BookingRefreshTimer> bookingRefreshTimer;
  private final Provider<ConnectivityObserver> networkConnectivity;
  private final Provider<KeyValueStore> persister;
  private final Provider<Clock> clock;
  private final Provider<AnalyticsSender> analyticsSender;

  /**
   * The providers are only stored here and not resolved, so nothing is built until get() is
   * called.
   */
  public BookingInteractorImplFactory(Provider<PassengerRepository> passengerRepository,
      Provider<BookingUpdater> bookingUpdater,
      Provider<BookingRefreshTimer> bookingRefreshTimer,
      Provider<ConnectivityObserver> networkConnectivity, Provider<KeyValueStore> persister,
      Provider<Clock> clock, Provider<AnalyticsSender> analyticsSender) {
    this.passengerRepository = passengerRepository;
    this.bookingUpdater = bookingUpdater;
    this.bookingRefreshTimer = bookingRefreshTimer;
    this.networkConnectivity = networkConnectivity;
    this.persister = persister;
    this.clock = clock;
    this.analyticsSender = analyticsSender;
  }

  public static BookingInteractorImplFactory create(
      Provider<PassengerRepository> passengerRepository,
      Provider<BookingUpdater> bookingUpdater,
      Provider<BookingRefreshTimer> bookingRefreshTimer,
      Provider<ConnectivityObserver> networkConnectivity, Provider<KeyValueStore> persister,
      Provider<Clock> clock, Provider<AnalyticsSender> analyticsSender) {
    return new BookingInteractorImplFactory(passengerRepository, bookingUpdater,
        bookingRefreshTimer, networkConnectivity, persister, clock, analyticsSender);
  }

  /**
   * Builds the interactor from values that are already resolved, so a caller outside get() can
   * construct one without wrapping each dependency in a Provider.
   */
  public static BookingInteractorImpl newInstance(PassengerRepository passengerRepository,
      BookingUpdater bookingUpdater, BookingRefreshTimer bookingRefreshTimer,
      ConnectivityObserver networkConnectivity, KeyValueStore persister, Clock clock,
      AnalyticsSender analyticsSender) {
    return new BookingInteractorImpl(passengerRepository,
        bookingUpdater, bookingRefreshTimer, networkConnectivity, persister, clock, analyticsSender);
  }

  @Override
  public BookingInteractorImpl get() {
    // Each call resolves all seven providers and constructs a new BookingInteractorImpl. Whether
    // the dependencies themselves are shared depends on how each Provider is bound.
    return newInstance(passengerRepository.get(), bookingUpdater.get(),
        bookingRefreshTimer.get(), networkConnectivity.get(), persister.get(), clock.get(),
        analyticsSender.get());
  }
}
