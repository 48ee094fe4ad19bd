/*
 * Builds a SharedPreferencesUserAccountPersister from a SharedPreferences instance and a Gson
 * instance. Both are taken from their providers on each get() and passed to the constructor, so
 * every call yields a new persister.
 */
package app.auth.session;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class SettingsFactory implements Provider<SharedPreferencesUserAccountPersister> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public SettingsFactory(Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  public static SettingsFactory create(Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    return new SettingsFactory(preferencesProvider, gsonProvider);
  }

  public static SharedPreferencesUserAccountPersister provide(SharedPreferences preferences,
      Gson gson) {
    // Unlike the null-checked provide methods in the other factories, this one returns the
    // constructor result directly, because a constructor cannot yield null.
    return new SharedPreferencesUserAccountPersister(preferences, gson);
  }

  @Override
  public SharedPreferencesUserAccountPersister get() {
    return provide(preferencesProvider.get(), gsonProvider.get());
  }
}
