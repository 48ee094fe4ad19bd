/*
 * Builds an OkHttpClient for injection through NetworkModule.provideHttpClient, using five
 * providers stored at construction. It takes the same five inputs as CacheHttpClientFactory but
 * calls a different module method, so the two can yield differently configured clients of the same
 * type. Each get() resolves every provider again and requests a new client from the module, and no
 * instance is kept here.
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

public final class HttpClientFactory implements Provider<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<AppResources> configProvider;

  private final Provider<ApplicationVersionHelper> clockProvider;

  private final Provider<NetworkMonitor> connectivityProvider;

  private final Provider<UserAccountPersisterHelper> authStoreProvider;

  private final Provider<FeatureToggle> loggerProvider;

  public HttpClientFactory(NetworkModule module,
                           Provider<AppResources> configProvider,
                           Provider<ApplicationVersionHelper> clockProvider,
                           Provider<NetworkMonitor> connectivityProvider,
                           Provider<UserAccountPersisterHelper> authStoreProvider,
                           Provider<FeatureToggle> loggerProvider) {
    // Only stores the providers and calls none of them, so construction works before their
    // dependencies can be built.
    this.module = module;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.connectivityProvider = connectivityProvider;
    this.authStoreProvider = authStoreProvider;
    this.loggerProvider = loggerProvider;
  }

  public static HttpClientFactory create(NetworkModule module,
                                         Provider<AppResources> configProvider,
                                         Provider<ApplicationVersionHelper> clockProvider,
                                         Provider<NetworkMonitor> connectivityProvider,
                                         Provider<UserAccountPersisterHelper> authStoreProvider,
                                         Provider<FeatureToggle> loggerProvider) {
    return new HttpClientFactory(module, configProvider, clockProvider,
        connectivityProvider, authStoreProvider, loggerProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideHttpClient(AppResources, ApplicationVersionHelper,
   *      NetworkMonitor, UserAccountPersisterHelper, FeatureToggle)}.
   */
  public static OkHttpClient provideHttpClient(NetworkModule instance,
                                               AppResources configProvider,
                                               ApplicationVersionHelper clockProvider,
                                               NetworkMonitor connectivityProvider,
                                               UserAccountPersisterHelper authStoreProvider,
                                               FeatureToggle loggerProvider) {
    // The arguments follow the module method's parameter order, and every parameter type differs,
    // so a misordering would not compile. A null from the module throws NullPointerException
    // before it can be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(configProvider, clockProvider, connectivityProvider, authStoreProvider, loggerProvider));
  }

  @Override
  public OkHttpClient get() {
    // These get() calls run left to right in declaration order. An exception from one skips the
    // remaining providers and the module call.
    return provideHttpClient(module, configProvider.get(), clockProvider.get(),
        connectivityProvider.get(), authStoreProvider.get(), loggerProvider.get());
  }
}
