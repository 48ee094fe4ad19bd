package io.dortatia.connect.booking.interactor;

import app.core.domain.analytics.AnalyticsSender;
import app.booking.BookingRefreshTimer;
import app.booking.socket.BookingUpdater;
import app.network.ConnectivityObserver;
import app.passenger.remote.PassengerRepository;

import g.a.a;

import io.dortatia.connect.utils.storage.KeyValueStore;
import io.dortatia.connect.utils.time.Clock;

/**
 * Builds a new BookingInteractor2 from seven providers on every get, without caching; each
 * dependency is also taken fresh from its provider.
 */
public final class BookingInteractor2Factory implements a<BookingInteractor2> {
  private final a<PassengerRepository> passengerRepository;
  private final a<BookingUpdater> bookingUpdater;
  private final a<BookingRefreshTimer> bookingRefreshTimer;
  private final a<ConnectivityObserver> networkConnectivity;
  private final a<KeyValueStore> persister;
  private final a<Clock> clock;
  private final a<AnalyticsSender> analyticsSender;

  public BookingInteractor2Factory(a<PassengerRepository> passengerRepository,
      a<BookingUpdater> bookingUpdater,
      a<BookingRefreshTimer> bookingRefreshTimer,
      a<ConnectivityObserver> networkConnectivity, a<KeyValueStore> persister,
      a<Clock> clock, a<AnalyticsSender> analyticsSender) {
    this.passengerRepository = passengerRepository;
    this.bookingUpdater = bookingUpdater;
    this.bookingRefreshTimer = bookingRefreshTimer;
    this.networkConnectivity = networkConnectivity;
    this.persister = persister;
    this.clock = clock;
    this.analyticsSender = analyticsSender;
  }

  public static BookingInteractor2Factory create(
      a<PassengerRepository> passengerRepository,
      a<BookingUpdater> bookingUpdater,
      a<BookingRefreshTimer> bookingRefreshTimer,
      a<ConnectivityObserver> networkConnectivity, a<KeyValueStore> persister,
      a<Clock> clock, a<AnalyticsSender> analyticsSender) {
    return new BookingInteractor2Factory(passengerRepository, bookingUpdater,
        bookingRefreshTimer, networkConnectivity, persister, clock, analyticsSender);
  }

  /**
   * The constructor takes the arguments in the order passenger repository, updater, refresh timer,
   * connectivity, key-value store, clock, analytics; reordering any one here without the
   * constructor would pass a dependency into the wrong slot where the types allow.
   */
  public static BookingInteractor2 newInstance(PassengerRepository passengerRepository,
      BookingUpdater bookingUpdater, BookingRefreshTimer bookingRefreshTimer,
      ConnectivityObserver networkConnectivity, KeyValueStore persister, Clock clock,
      AnalyticsSender analyticsSender) {
    return new BookingInteractor2(passengerRepository,
        bookingUpdater, bookingRefreshTimer, networkConnectivity, persister, clock, analyticsSender);
  }

  @Override
  public BookingInteractor2 get() {
    return newInstance(passengerRepository.get(), bookingUpdater.get(),
        bookingRefreshTimer.get(), networkConnectivity.get(), persister.get(), clock.get(),
        analyticsSender.get());
  }
}
