/*
 * Supplies a ConnectApi by resolving a ConnectRetrofitService from its provider and passing it to
 * NetworkModule.provideConnectRepository. RemoteRepositoryFactory is the class in this package
 * that produces that service type.
 */
package app.connect.network;

import app.network.api.ConnectApi;

import app.network.api.ConnectRetrofitService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalRepositoryFactory implements Provider<ConnectApi> {
  private final NetworkModule module;

  private final Provider<ConnectRetrofitService> remoteProvider;

  public LocalRepositoryFactory(NetworkModule module,
                                Provider<ConnectRetrofitService> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  public static LocalRepositoryFactory create(NetworkModule module,
                                              Provider<ConnectRetrofitService> remoteProvider) {
    return new LocalRepositoryFactory(module, remoteProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideConnectRepository(ConnectRetrofitService)}.
   */
  public static ConnectApi provideLocalRepository(NetworkModule instance,
                                                  ConnectRetrofitService remoteProvider) {
    // Throws NullPointerException if the module returns null. get() resolves the service anew on
    // every call, so any reuse of the service depends on its provider.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectRepository(remoteProvider));
  }

  @Override
  public ConnectApi get() {
    return provideLocalRepository(module, remoteProvider.get());
  }
}
