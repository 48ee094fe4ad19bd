package app.booking.places;

import app.auth.session.UserAccountPersisterHelper;
import app.mobility.connect.analytics.AnalyticsSender;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.mobility.connect.config.time.CurrentTimeProvider;
import app.location.LocationTracker;
import app.network.api.ConnectApi;
import app.passenger.remote.PassengerRepository;
import app.payments.braintree.BraintreeWrapper;
import app.payments.data.PaymentDataSource;

import g.a.a;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.utils.storage.KeyValueStore;

/**
 * Despite its name, this factory yields a BookingPlacesPresenter, not a BookingInteractor.
 * BookingInteractor is only one of its thirteen inputs.
 */
public final class BookingInteractorFactory implements a<BookingPlacesPresenter> {
  private final a<PassengerRepository> userAccountDataSourceProvider;

  private final a<ConnectApi> userProfileProvider;

  private final a<CurrentLocationSource> defaultCurrentLocationProvider;

  private final a<PlaceHistoryInteractor> placeSuggestionsProvider;

  private final a<CurrentTimeProvider> clockProvider;

  private final a<BookingInteractor> bookingInteractorProvider;

  private final a<LocationTracker> trackerProvider;

  /**
   * The name does not match the type: this holds a PaymentDataSource provider, and
   * zoneRepositoryProvider below holds a BraintreeWrapper provider. Any rewiring should follow the
   * types.
   */
  private final a<PaymentDataSource> vehicleListProvider;

  private final a<BraintreeWrapper> zoneRepositoryProvider;

  private final a<UserAccountPersisterHelper> helperProvider;

  private final a<AnalyticsSender> analyticsSenderProvider;

  private final a<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;

  private final a<KeyValueStore> keyValueStoreProvider;

  /**
   * Only stores the thirteen providers. No dependency is created until get().
   */
  public BookingInteractorFactory(
      a<PassengerRepository> userAccountDataSourceProvider,
      a<ConnectApi> userProfileProvider,
      a<CurrentLocationSource> defaultCurrentLocationProvider,
      a<PlaceHistoryInteractor> placeSuggestionsProvider, a<CurrentTimeProvider> clockProvider,
      a<BookingInteractor> bookingInteractorProvider,
      a<LocationTracker> trackerProvider, a<PaymentDataSource> vehicleListProvider,
      a<BraintreeWrapper> zoneRepositoryProvider,
      a<UserAccountPersisterHelper> helperProvider,
      a<AnalyticsSender> analyticsSenderProvider,
      a<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      a<KeyValueStore> keyValueStoreProvider) {
    this.userAccountDataSourceProvider = userAccountDataSourceProvider;
    this.userProfileProvider = userProfileProvider;
    this.defaultCurrentLocationProvider = defaultCurrentLocationProvider;
    this.placeSuggestionsProvider = placeSuggestionsProvider;
    this.clockProvider = clockProvider;
    this.bookingInteractorProvider = bookingInteractorProvider;
    this.trackerProvider = trackerProvider;
    this.vehicleListProvider = vehicleListProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.helperProvider = helperProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.firebaseAnalyticsWrapperProvider = firebaseAnalyticsWrapperProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  /**
   * Each call resolves all thirteen providers in declaration order and builds a new presenter. A
   * provider that throws aborts the call after the earlier ones have already run.
   */
  @Override
  public BookingPlacesPresenter get() {
    // The order has to track newInstance. There are two time sources, clockProvider with
    // CurrentTimeProvider here and ClockSource elsewhere, and they are different types, so they
    // cannot be swapped by mistake.
    return newInstance(userAccountDataSourceProvider.get(), userProfileProvider.get(), defaultCurrentLocationProvider.get(), placeSuggestionsProvider.get(), clockProvider.get(), bookingInteractorProvider.get(), trackerProvider.get(), vehicleListProvider.get(), zoneRepositoryProvider.get(), helperProvider.get(), analyticsSenderProvider.get(), firebaseAnalyticsWrapperProvider.get(), keyValueStoreProvider.get());
  }

  /**
   * Mirrors the constructor one to one. Keep both parameter lists in sync when adding a
   * dependency.
   */
  public static BookingInteractorFactory create(
      a<PassengerRepository> userAccountDataSourceProvider,
      a<ConnectApi> userProfileProvider,
      a<CurrentLocationSource> defaultCurrentLocationProvider,
      a<PlaceHistoryInteractor> placeSuggestionsProvider, a<CurrentTimeProvider> clockProvider,
      a<BookingInteractor> bookingInteractorProvider,
      a<LocationTracker> trackerProvider, a<PaymentDataSource> vehicleListProvider,
      a<BraintreeWrapper> zoneRepositoryProvider,
      a<UserAccountPersisterHelper> helperProvider,
      a<AnalyticsSender> analyticsSenderProvider,
      a<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      a<KeyValueStore> keyValueStoreProvider) {
    return new BookingInteractorFactory(userAccountDataSourceProvider, userProfileProvider, defaultCurrentLocationProvider, placeSuggestionsProvider, clockProvider, bookingInteractorProvider, trackerProvider, vehicleListProvider, zoneRepositoryProvider, helperProvider, analyticsSenderProvider, firebaseAnalyticsWrapperProvider, keyValueStoreProvider);
  }

  /**
   * Builds the presenter from already-resolved values, passing them through in the same order as
   * the BookingPlacesPresenter constructor.
   */
  public static BookingPlacesPresenter newInstance(
      PassengerRepository userAccountDataSource, ConnectApi userProfile,
      CurrentLocationSource defaultCurrentLocation,
      PlaceHistoryInteractor placeSuggestions, CurrentTimeProvider clock,
      BookingInteractor bookingInteractor, LocationTracker tracker,
      PaymentDataSource vehicleList, BraintreeWrapper zoneRepository,
      UserAccountPersisterHelper helper, AnalyticsSender analyticsSender,
      FirebaseAnalyticsWrapper firebaseAnalyticsWrapper, KeyValueStore keyValueStore) {
    return new BookingPlacesPresenter(userAccountDataSource, userProfile, defaultCurrentLocation, placeSuggestions, clock, bookingInteractor, tracker, vehicleList, zoneRepository, helper, analyticsSender, firebaseAnalyticsWrapper, keyValueStore);
  }
}
