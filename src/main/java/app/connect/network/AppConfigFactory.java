/*
 * Supplies a ConnectivityObserver through the javax.inject Provider contract by resolving the
 * Application from its provider and passing it to NetworkModule.provideApplicationStorage, so the
 * observer is built from the application object each time one is requested.
 */
package app.connect.network;

import android.app.Application;

import app.network.ConnectivityObserver;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigFactory implements Provider<ConnectivityObserver> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public AppConfigFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AppConfigFactory create(NetworkModule module,
                                        Provider<Application> applicationProvider) {
    return new AppConfigFactory(module, applicationProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideApplicationStorage(Application)}.
   */
  public static ConnectivityObserver provideAppConfig(NetworkModule instance,
                                                      Application applicationProvider) {
    // Throws a NullPointerException if the module method returns null, so a null observer never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationStorage(applicationProvider));
  }

  @Override
  public ConnectivityObserver get() {
    return provideAppConfig(module, applicationProvider.get());
  }
}
