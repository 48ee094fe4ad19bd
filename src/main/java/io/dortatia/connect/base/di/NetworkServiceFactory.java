package io.dortatia.connect.base.di;

import app.auth.repository.UserAccountApi;
import app.auth.repository.UserAccountRepository;

public final class NetworkServiceFactory implements g.a.a {
  private final InteractorModule module;

  private final g.a.a<UserAccountRepository> serviceProvider;

  public NetworkServiceFactory(
      InteractorModule module, g.a.a<UserAccountRepository> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserAccountApi get() {
    // The repository comes from serviceProvider on each get() and is passed to
    // provideUserAccountInteractor, which builds the UserAccountApi.
    return provide(module, serviceProvider.get());
  }

  public static NetworkServiceFactory create(
      InteractorModule module, g.a.a<UserAccountRepository> serviceProvider) {
    return new NetworkServiceFactory(module, serviceProvider);
  }

  public static UserAccountApi provide(
      InteractorModule module, UserAccountRepository service) {
    return e.a.b.d(module.provideUserAccountInteractor(service));
  }
}
