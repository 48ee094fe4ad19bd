package app.booking.places;

import app.auth.session.UserAccountPersisterHelper;
import app.config.AppConfig;
import app.passenger.remote.PassengerRepository;

import g.a.a;

import io.dortatia.connect.utils.helpers.ClockSource;
import io.dortatia.connect.utils.storage.KeyValueStore;

/**
 * Despite the name, this factory produces a UserFeedbackRepositoryImpl. The field names (zone,
 * store, mgr) do not describe their types and should be read by type.
 */
public final class SessionFactory implements a<UserFeedbackRepositoryImpl> {
  private final a<PassengerRepository> userDataSourceProvider;

  private final a<AppConfig> serviceScopeProvider;

  private final a<ClockSource> mgrProvider;

  private final a<KeyValueStore> zoneProvider;

  private final a<UserAccountPersisterHelper> storeProvider;

  /**
   * Only stores the providers. Resolution is deferred until get().
   */
  public SessionFactory(a<PassengerRepository> userDataSourceProvider,
      a<AppConfig> serviceScopeProvider, a<ClockSource> mgrProvider,
      a<KeyValueStore> zoneProvider, a<UserAccountPersisterHelper> storeProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.serviceScopeProvider = serviceScopeProvider;
    this.mgrProvider = mgrProvider;
    this.zoneProvider = zoneProvider;
    this.storeProvider = storeProvider;
  }

  /**
   * Resolves all five providers in order and returns a new repository on each call.
   */
  @Override
  public UserFeedbackRepositoryImpl get() {
    return newInstance(userDataSourceProvider.get(), serviceScopeProvider.get(), mgrProvider.get(), zoneProvider.get(), storeProvider.get());
  }

  public static SessionFactory create(a<PassengerRepository> userDataSourceProvider,
      a<AppConfig> serviceScopeProvider, a<ClockSource> mgrProvider,
      a<KeyValueStore> zoneProvider, a<UserAccountPersisterHelper> storeProvider) {
    return new SessionFactory(userDataSourceProvider, serviceScopeProvider, mgrProvider, zoneProvider, storeProvider);
  }

  /**
   * Passes the values in the constructor order of UserFeedbackRepositoryImpl. The five types are
   * distinct, so a misordered call does not compile.
   */
  public static UserFeedbackRepositoryImpl newInstance(
      PassengerRepository userDataSource, AppConfig serviceScope, ClockSource mgr,
      KeyValueStore zone, UserAccountPersisterHelper store) {
    return new UserFeedbackRepositoryImpl(userDataSource, serviceScope, mgr, zone, store);
  }
}
