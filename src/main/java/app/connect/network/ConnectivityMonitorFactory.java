/*
 * Supplies a NetworkMonitor by resolving the Application and passing it to
 * NetworkModule.provideUuidRetriever. The provider is read only when get() runs, so the
 * Application does not need to exist yet when this factory is created.
 */
package app.connect.network;

import android.app.Application;

import dagger.internal.Preconditions;

import io.dortatia.connect.utils.NetworkMonitor;

import javax.inject.Provider;

public final class ConnectivityMonitorFactory implements Provider<NetworkMonitor> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public ConnectivityMonitorFactory(NetworkModule module,
                                    Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ConnectivityMonitorFactory create(NetworkModule module,
                                                  Provider<Application> applicationProvider) {
    return new ConnectivityMonitorFactory(module, applicationProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideUuidRetriever(Application)}.
   */
  public static NetworkMonitor provideConnectivityMonitor(NetworkModule instance,
                                                          Application applicationProvider) {
    // A null return from the module method raises NullPointerException here instead of being
    // injected. Nothing is cached, so every get() asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideUuidRetriever(applicationProvider));
  }

  @Override
  public NetworkMonitor get() {
    return provideConnectivityMonitor(module, applicationProvider.get());
  }
}
