/*
 * Builds the KeyValueStore by fetching a PreferencesStore from its provider and handing it to
 * AppModule.providePersister. If the module returns null, checkNotNullFromProvides throws
 * NullPointerException.
 */
package io.dortatia.connect.base.di;

import io.dortatia.connect.utils.storage.KeyValueStore;
import io.dortatia.connect.utils.storage.PreferencesStore;

public final class AuthFactory implements javax.inject.Provider<KeyValueStore> {
  private final AppModule module;

  private final javax.inject.Provider<PreferencesStore> preferencesStoreProvider;

  public AuthFactory(AppModule module, javax.inject.Provider<PreferencesStore> preferencesStoreProvider) {
    this.module = module;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public KeyValueStore get() {
    // The component passes an unscoped provider here, so each call builds a fresh
    // PreferencesStore; the component's DoubleCheck wrapper limits this to one call.
    return provideAuth(module, preferencesStoreProvider.get());
  }

  public static AuthFactory create(AppModule module,
      javax.inject.Provider<PreferencesStore> preferencesStoreProvider) {
    return new AuthFactory(module, preferencesStoreProvider);
  }

  public static KeyValueStore provideAuth(AppModule instance,
      PreferencesStore preferencesStore) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePersister(preferencesStore));
  }
}
