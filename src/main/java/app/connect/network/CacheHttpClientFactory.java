/*
 * Builds an OkHttpClient for injection by taking five collaborators from their providers and
 * passing them to NetworkModule.provideDefaultHttpClient. The constructor and create only store
 * the providers, and nothing is resolved until get() runs. This class caches nothing, so each
 * get() call resolves all five providers again and asks the module for another client. Callers
 * that already hold the resolved objects can use the static provideCacheHttpClient and skip the
 * providers.
 */
package app.connect.network;

import app.auth.session.UserAccountPersisterHelper;

import app.config.AppResources;

import dagger.internal.Preconditions;

import io.dortatia.connect.utils.FeatureToggle;

import io.dortatia.connect.utils.NetworkMonitor;

import io.dortatia.connect.utils.helper.ApplicationVersionHelper;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CacheHttpClientFactory implements Provider<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<AppResources> configProvider;

  /**
   * Supplies the ApplicationVersionHelper that becomes the module method's second argument; the
   * type parameter, not the field name, decides what is injected.
   */
  private final Provider<ApplicationVersionHelper> clockProvider;

  private final Provider<NetworkMonitor> connectivityProvider;

  private final Provider<UserAccountPersisterHelper> authStoreProvider;

  private final Provider<FeatureToggle> loggerProvider;

  public CacheHttpClientFactory(NetworkModule module,
                                Provider<AppResources> configProvider,
                                Provider<ApplicationVersionHelper> clockProvider,
                                Provider<NetworkMonitor> connectivityProvider,
                                Provider<UserAccountPersisterHelper> authStoreProvider,
                                Provider<FeatureToggle> loggerProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.connectivityProvider = connectivityProvider;
    this.authStoreProvider = authStoreProvider;
    this.loggerProvider = loggerProvider;
  }

  public static CacheHttpClientFactory create(NetworkModule module,
                                              Provider<AppResources> configProvider,
                                              Provider<ApplicationVersionHelper> clockProvider,
                                              Provider<NetworkMonitor> connectivityProvider,
                                              Provider<UserAccountPersisterHelper> authStoreProvider,
                                              Provider<FeatureToggle> loggerProvider) {
    return new CacheHttpClientFactory(module, configProvider, clockProvider,
        connectivityProvider, authStoreProvider, loggerProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideDefaultHttpClient(AppResources, ApplicationVersionHelper,
   *      NetworkMonitor, UserAccountPersisterHelper, FeatureToggle)}.
   */
  public static OkHttpClient provideCacheHttpClient(NetworkModule instance,
                                                    AppResources configProvider,
                                                    ApplicationVersionHelper clockProvider,
                                                    NetworkMonitor connectivityProvider,
                                                    UserAccountPersisterHelper authStoreProvider,
                                                    FeatureToggle loggerProvider) {
    // The five arguments follow the module method's parameter order. Every parameter has a
    // distinct type, so reordering them would fail to compile rather than silently swap values. A
    // null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultHttpClient(configProvider, clockProvider, connectivityProvider, authStoreProvider, loggerProvider));
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates these arguments left to right, so the providers are queried in declaration
    // order before the module runs. An exception from an earlier provider means the later ones are
    // never called.
    return provideCacheHttpClient(module, configProvider.get(), clockProvider.get(),
        connectivityProvider.get(), authStoreProvider.get(), loggerProvider.get());
  }
}
