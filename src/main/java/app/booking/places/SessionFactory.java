/*
 * Produces UserFeedbackRepositoryImpl objects from five providers: a PassengerRepository, an
 * AppConfig, a UserFeedbackTimeSpanHelper, a KeyValueStore and a UserAccountPersisterHelper. get
 * resolves each provider once per call, left to right, and passes the results to newInstance.
 * newInstance invokes the repository constructor with them in that order, and create builds the
 * factory itself.
 */
package app.booking.places;

import app.auth.session.UserAccountPersisterHelper;
import app.config.AppConfig;
import app.passenger.remote.PassengerRepository;

import javax.inject.Provider;

import io.dortatia.connect.utils.feedback.UserFeedbackTimeSpanHelper;
import io.dortatia.connect.utils.storage.KeyValueStore;

public final class SessionFactory implements Provider<UserFeedbackRepositoryImpl> {
  private final Provider<PassengerRepository> userDataSourceProvider;

  private final Provider<AppConfig> serviceScopeProvider;

  private final Provider<UserFeedbackTimeSpanHelper> mgrProvider;

  /**
   * Yields the KeyValueStore, passed fourth to the repository; the next field yields the
   * UserAccountPersisterHelper, passed fifth.
   */
  private final Provider<KeyValueStore> zoneProvider;

  private final Provider<UserAccountPersisterHelper> storeProvider;

  public SessionFactory(Provider<PassengerRepository> userDataSourceProvider,
      Provider<AppConfig> serviceScopeProvider, Provider<UserFeedbackTimeSpanHelper> mgrProvider,
      Provider<KeyValueStore> zoneProvider, Provider<UserAccountPersisterHelper> storeProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.serviceScopeProvider = serviceScopeProvider;
    this.mgrProvider = mgrProvider;
    this.zoneProvider = zoneProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public UserFeedbackRepositoryImpl get() {
    // No instance is cached here, so two get calls give two distinct repositories, each built from
    // whatever the providers return at that moment.
    return newInstance(userDataSourceProvider.get(), serviceScopeProvider.get(), mgrProvider.get(), zoneProvider.get(), storeProvider.get());
  }

  public static SessionFactory create(Provider<PassengerRepository> userDataSourceProvider,
      Provider<AppConfig> serviceScopeProvider, Provider<UserFeedbackTimeSpanHelper> mgrProvider,
      Provider<KeyValueStore> zoneProvider, Provider<UserAccountPersisterHelper> storeProvider) {
    return new SessionFactory(userDataSourceProvider, serviceScopeProvider, mgrProvider, zoneProvider, storeProvider);
  }

  public static UserFeedbackRepositoryImpl newInstance(
      PassengerRepository userDataSource, AppConfig serviceScope, UserFeedbackTimeSpanHelper mgr,
      KeyValueStore zone, UserAccountPersisterHelper store) {
    return new UserFeedbackRepositoryImpl(userDataSource, serviceScope, mgr, zone, store);
  }
}
