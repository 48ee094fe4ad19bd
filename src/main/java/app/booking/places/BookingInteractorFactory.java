/*
 * Assembles a BookingPlacesPresenter from thirteen injected dependencies, among them passenger
 * data, the Connect API, current-location and place-history sources, a ConnectSession, the
 * BookingInteractor, payment and Braintree wrappers, analytics senders and a KeyValueStore. Each
 * dependency is held as a Provider, so nothing is resolved when the factory is built; resolution
 * happens on every get call. get resolves all thirteen and forwards them to newInstance, which
 * passes them unchanged and in the same order to the presenter constructor. create is a static
 * alternative to the constructor.
 */
package app.booking.places;

import app.auth.session.UserAccountPersisterHelper;
import app.analytics.events.AnalyticsSender;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.connect.session.ConnectSession;
import app.location.LocationTracker;
import app.network.api.ConnectApi;
import app.passenger.remote.PassengerRepository;
import app.payments.braintree.BraintreeWrapper;
import app.payments.data.PaymentDataSource;

import javax.inject.Provider;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.utils.storage.KeyValueStore;

/**
 * Holds only providers, never built instances, so one factory can serve many get calls and each
 * call yields a separate presenter.
 */
public final class BookingInteractorFactory implements Provider<BookingPlacesPresenter> {
  private final Provider<PassengerRepository> userAccountDataSourceProvider;

  private final Provider<ConnectApi> userProfileProvider;

  private final Provider<CurrentLocationSource> defaultCurrentLocationProvider;

  private final Provider<PlaceHistoryInteractor> placeSuggestionsProvider;

  /**
   * Supplies the ConnectSession that newInstance passes in the fifth slot, under the parameter
   * name clock.
   */
  private final Provider<ConnectSession> clockProvider;

  private final Provider<BookingInteractor> bookingInteractorProvider;

  private final Provider<LocationTracker> trackerProvider;

  /**
   * Yields a PaymentDataSource, forwarded as the eighth constructor argument; the next field
   * yields a BraintreeWrapper, forwarded ninth.
   */
  private final Provider<PaymentDataSource> vehicleListProvider;

  private final Provider<BraintreeWrapper> zoneRepositoryProvider;

  private final Provider<UserAccountPersisterHelper> helperProvider;

  private final Provider<AnalyticsSender> analyticsSenderProvider;

  private final Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  /**
   * Stores the thirteen providers without checking them, so a null provider is only detected when
   * get calls it and throws NullPointerException.
   */
  public BookingInteractorFactory(
      Provider<PassengerRepository> userAccountDataSourceProvider,
      Provider<ConnectApi> userProfileProvider,
      Provider<CurrentLocationSource> defaultCurrentLocationProvider,
      Provider<PlaceHistoryInteractor> placeSuggestionsProvider, Provider<ConnectSession> clockProvider,
      Provider<BookingInteractor> bookingInteractorProvider,
      Provider<LocationTracker> trackerProvider, Provider<PaymentDataSource> vehicleListProvider,
      Provider<BraintreeWrapper> zoneRepositoryProvider,
      Provider<UserAccountPersisterHelper> helperProvider,
      Provider<AnalyticsSender> analyticsSenderProvider,
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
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

  @Override
  public BookingPlacesPresenter get() {
    // The order has to track newInstance; clockProvider holds the ConnectSession.
    return newInstance(userAccountDataSourceProvider.get(), userProfileProvider.get(), defaultCurrentLocationProvider.get(), placeSuggestionsProvider.get(), clockProvider.get(), bookingInteractorProvider.get(), trackerProvider.get(), vehicleListProvider.get(), zoneRepositoryProvider.get(), helperProvider.get(), analyticsSenderProvider.get(), firebaseAnalyticsWrapperProvider.get(), keyValueStoreProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same thirteen providers in the same order and
   * returning a new factory each time.
   */
  public static BookingInteractorFactory create(
      Provider<PassengerRepository> userAccountDataSourceProvider,
      Provider<ConnectApi> userProfileProvider,
      Provider<CurrentLocationSource> defaultCurrentLocationProvider,
      Provider<PlaceHistoryInteractor> placeSuggestionsProvider, Provider<ConnectSession> clockProvider,
      Provider<BookingInteractor> bookingInteractorProvider,
      Provider<LocationTracker> trackerProvider, Provider<PaymentDataSource> vehicleListProvider,
      Provider<BraintreeWrapper> zoneRepositoryProvider,
      Provider<UserAccountPersisterHelper> helperProvider,
      Provider<AnalyticsSender> analyticsSenderProvider,
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    return new BookingInteractorFactory(userAccountDataSourceProvider, userProfileProvider, defaultCurrentLocationProvider, placeSuggestionsProvider, clockProvider, bookingInteractorProvider, trackerProvider, vehicleListProvider, zoneRepositoryProvider, helperProvider, analyticsSenderProvider, firebaseAnalyticsWrapperProvider, keyValueStoreProvider);
  }

  /**
   * Builds the presenter directly from ready instances, with no providers involved, so a caller
   * that already holds all thirteen dependencies can skip the factory. get routes through here, so
   * both paths construct the presenter identically.
   */
  public static BookingPlacesPresenter newInstance(
      PassengerRepository userAccountDataSource, ConnectApi userProfile,
      CurrentLocationSource defaultCurrentLocation,
      PlaceHistoryInteractor placeSuggestions, ConnectSession clock,
      BookingInteractor bookingInteractor, LocationTracker tracker,
      PaymentDataSource vehicleList, BraintreeWrapper zoneRepository,
      UserAccountPersisterHelper helper, AnalyticsSender analyticsSender,
      FirebaseAnalyticsWrapper firebaseAnalyticsWrapper, KeyValueStore keyValueStore) {
    // Arguments go to the BookingPlacesPresenter constructor by position, so any reordering of
    // this list or of the parameters above has to be mirrored in that constructor's signature.
    return new BookingPlacesPresenter(userAccountDataSource, userProfile, defaultCurrentLocation, placeSuggestions, clock, bookingInteractor, tracker, vehicleList, zoneRepository, helper, analyticsSender, firebaseAnalyticsWrapper, keyValueStore);
  }
}
