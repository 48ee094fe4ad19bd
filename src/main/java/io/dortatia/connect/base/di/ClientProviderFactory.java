/*
 * Supplies a UserAccountPersisterHelper by passing a SharedPreferencesUserAccountPersister, taken
 * from its provider, to the module's provideUserAccountPersister method. The static provideClient
 * does the work without a factory instance. get() first resolves the dependency and then delegates
 * to it, so each call runs the module method again.
 */
package io.dortatia.connect.base.di;

import app.auth.session.SharedPreferencesUserAccountPersister;
import app.auth.session.UserAccountPersisterHelper;

import javax.inject.Provider;

public final class ClientProviderFactory implements Provider<UserAccountPersisterHelper> {
  private final AppModule module;
  private final Provider<SharedPreferencesUserAccountPersister> clientProvider;

  public ClientProviderFactory(AppModule module,
      Provider<SharedPreferencesUserAccountPersister> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static ClientProviderFactory create(AppModule module,
      Provider<SharedPreferencesUserAccountPersister> clientProvider) {
    return new ClientProviderFactory(module, clientProvider);
  }

  public static UserAccountPersisterHelper provideClient(AppModule module,
      SharedPreferencesUserAccountPersister repository) {
    // If the module method returns null, this line throws an exception, so the null never reaches
    // a caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserAccountPersister(repository));
  }

  @Override
  public UserAccountPersisterHelper get() {
    return provideClient(module, clientProvider.get());
  }
}
