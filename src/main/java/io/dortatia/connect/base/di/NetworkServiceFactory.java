/*
 * Provider of UserAccountApi: each get resolves a UserAccountRepository and passes it to
 * InteractorModule.provideUserAccountInteractor, rejecting a null result through
 * checkNotNullFromProvides. The static provide does the same for a caller that already holds the
 * repository.
 */
package io.dortatia.connect.base.di;

import app.auth.repository.UserAccountApi;
import app.auth.repository.UserAccountRepository;

public final class NetworkServiceFactory implements javax.inject.Provider {
  private final InteractorModule module;

  private final javax.inject.Provider<UserAccountRepository> serviceProvider;

  public NetworkServiceFactory(
      InteractorModule module, javax.inject.Provider<UserAccountRepository> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserAccountApi get() {
    // The repository is resolved on each call, so whether instances are shared depends on
    // serviceProvider.
    return provide(module, serviceProvider.get());
  }

  public static NetworkServiceFactory create(
      InteractorModule module, javax.inject.Provider<UserAccountRepository> serviceProvider) {
    return new NetworkServiceFactory(module, serviceProvider);
  }

  public static UserAccountApi provide(
      InteractorModule module, UserAccountRepository service) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserAccountInteractor(service));
  }
}
