/*
 * Builds an AppState by passing AppResources, ServerConfig and Android Resources to the module's
 * provideNetworkManager method. The three dependency providers are stored at construction but only
 * resolved inside get(), which then delegates to the static provideGateway. Each get() call
 * resolves all three again and calls the module method again.
 */
package io.dortatia.connect.base.di;

import android.content.res.Resources;

import app.config.AppResources;
import app.config.ServerConfig;

import javax.inject.Provider;

import io.dortatia.connect.utils.helpers.AppState;

public final class GatewayProviderFactory implements Provider<AppState> {
  private final AppModule module;
  private final Provider<AppResources> repositoryProvider;
  private final Provider<ServerConfig> configProvider;
  private final Provider<Resources> resourcesProvider;

  public GatewayProviderFactory(AppModule module,
      Provider<AppResources> repositoryProvider,
      Provider<ServerConfig> configProvider, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static GatewayProviderFactory create(AppModule module,
      Provider<AppResources> repositoryProvider,
      Provider<ServerConfig> configProvider, Provider<Resources> resourcesProvider) {
    return new GatewayProviderFactory(module, repositoryProvider, configProvider, resourcesProvider);
  }

  public static AppState provideGateway(AppModule module, AppResources repository,
      ServerConfig config, Resources resources) {
    // The module's result must be non-null; checkNotNullFromProvides throws rather than passing
    // null on to the graph.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNetworkManager(repository, config, resources));
  }

  @Override
  public AppState get() {
    // Dependencies are resolved in the order repository, config, resources, which matches
    // provideGateway's parameters.
    return provideGateway(module, repositoryProvider.get(), configProvider.get(),
        resourcesProvider.get());
  }
}
