/*
 * Supplies a PassengerRepository by resolving a PassengerRetrofitService, the type
 * SessionServiceFactory produces, and passing it to NetworkModule.providePassengerRepository.
 */
package app.connect.network;

import app.passenger.remote.PassengerRepository;

import app.passenger.remote.PassengerRetrofitService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionStoreFactory implements Provider<PassengerRepository> {
  private final NetworkModule module;

  /**
   * Queried only inside get(), never at construction.
   */
  private final Provider<PassengerRetrofitService> sessionServiceProvider;

  public SessionStoreFactory(NetworkModule module,
                             Provider<PassengerRetrofitService> sessionServiceProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static SessionStoreFactory create(NetworkModule module,
                                           Provider<PassengerRetrofitService> sessionServiceProvider) {
    return new SessionStoreFactory(module, sessionServiceProvider);
  }

  /**
   * Proxies {@link NetworkModule#providePassengerRepository(PassengerRetrofitService)}.
   */
  public static PassengerRepository provideSessionStore(NetworkModule instance,
                                                        PassengerRetrofitService sessionServiceProvider) {
    // Throws NullPointerException if the module returns null. Because get() resolves the service
    // provider on every call, each repository may receive a new service unless that provider
    // reuses one.
    return Preconditions.checkNotNullFromProvides(instance.providePassengerRepository(sessionServiceProvider));
  }

  @Override
  public PassengerRepository get() {
    return provideSessionStore(module, sessionServiceProvider.get());
  }
}
