/*
 * Supplies a ServerConfig by resolving AppResources and SharedPreferences and handing both to
 * NetworkModule.provideEnvironmentProvider. ServerConfig is the fourth input taken by
 * RemoteRepositoryFactory and SessionServiceFactory, so when this factory is wired to them, their
 * service construction depends on the value built here.
 */
package app.connect.network;

import android.content.SharedPreferences;

import app.config.AppResources;

import app.config.ServerConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesStoreFactory implements Provider<ServerConfig> {
  private final NetworkModule module;

  private final Provider<AppResources> configProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferencesStoreFactory(NetworkModule module,
                                 Provider<AppResources> configProvider,
                                 Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static PreferencesStoreFactory create(NetworkModule module,
                                               Provider<AppResources> configProvider,
                                               Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferencesStoreFactory(module, configProvider, sharedPreferencesProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideEnvironmentProvider(AppResources, SharedPreferences)}.
   */
  public static ServerConfig providePreferences(NetworkModule instance,
                                                AppResources configProvider,
                                                SharedPreferences sharedPreferencesProvider) {
    // The module method's result is null-checked and throws NullPointerException on null. The
    // argument order matches the method's parameters, and because the types are distinct, a swap
    // would be a compile error.
    return Preconditions.checkNotNullFromProvides(instance.provideEnvironmentProvider(configProvider, sharedPreferencesProvider));
  }

  @Override
  public ServerConfig get() {
    return providePreferences(module, configProvider.get(), sharedPreferencesProvider.get());
  }
}
