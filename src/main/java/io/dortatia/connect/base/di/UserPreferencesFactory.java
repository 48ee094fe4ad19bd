/*
 * Builds the SharedPreferencesStore by fetching SharedPreferences from its provider and passing
 * them to AppModule.provideSharedPreferencesStore. If the module returns null, it throws
 * NullPointerException.
 */
package io.dortatia.connect.base.di;

import android.content.SharedPreferences;

import io.dortatia.connect.utils.helpers.SharedPreferencesStore;

public final class UserPreferencesFactory implements javax.inject.Provider<SharedPreferencesStore> {
  private final AppModule module;

  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  public UserPreferencesFactory(AppModule module,
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPreferencesStore get() {
    // The preferences are fetched on each call. The component supplies its cached app-wide
    // SharedPreferences and also caches this result, so each lookup happens once per component.
    return provideUserPreferences(module, preferencesProvider.get());
  }

  public static UserPreferencesFactory create(AppModule module,
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    return new UserPreferencesFactory(module, preferencesProvider);
  }

  public static SharedPreferencesStore provideUserPreferences(AppModule instance,
      SharedPreferences preferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSharedPreferencesStore(preferences));
  }
}
