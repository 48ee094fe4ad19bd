package io.dortatia.connect.base.di;

import android.content.res.Resources;

import app.config.AppResources;
import app.config.ServerConfig;

import g.a.a;

import io.dortatia.connect.utils.state.AppState;

/**
 * Supplies AppState from the module, which needs AppResources, ServerConfig and Resources; each is
 * fetched fresh from its provider whenever get is called.
 */
public final class GatewayProviderFactory implements a<AppState> {
  private final AppModule module;
  private final a<AppResources> repositoryProvider;
  private final a<ServerConfig> configProvider;
  private final a<Resources> resourcesProvider;

  public GatewayProviderFactory(AppModule module,
      a<AppResources> repositoryProvider,
      a<ServerConfig> configProvider, a<Resources> resourcesProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static GatewayProviderFactory create(AppModule module,
      a<AppResources> repositoryProvider,
      a<ServerConfig> configProvider, a<Resources> resourcesProvider) {
    return new GatewayProviderFactory(module, repositoryProvider, configProvider, resourcesProvider);
  }

  /**
   * The argument order must match provideNetworkManager: repository, config, resources.
   */
  public static AppState provideGateway(AppModule module, AppResources repository,
      ServerConfig config, Resources resources) {
    return e.a.b.d(module.provideNetworkManager(repository, config, resources));
  }

  @Override
  public AppState get() {
    return provideGateway(module, repositoryProvider.get(), configProvider.get(),
        resourcesProvider.get());
  }
}
