/*
 * Keeps the three dependencies of PreferencesStore behind providers and reads them only when a
 * store is requested. The static create() does the same as the constructor.
 */
package io.dortatia.connect.utils.storage;

import android.content.SharedPreferences;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import com.google.gson.Gson;

/**
 * Constructor-injection factory of PreferencesStore; each get builds a new store.
 */
public final class PreferencesStoreFactory implements javax.inject.Provider<PreferencesStore> {
  private final javax.inject.Provider<Gson> gsonProvider;
  private final javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
  private final javax.inject.Provider<FirebaseAnalyticsWrapper> analyticsWrapperProvider;

  public PreferencesStoreFactory(javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<SharedPreferences> sharedPreferencesProvider,
      javax.inject.Provider<FirebaseAnalyticsWrapper> analyticsWrapperProvider) {
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  @Override
  public PreferencesStore get() {
    // Values are read in the order the PreferencesStore constructor takes them: Gson,
    // SharedPreferences, then the analytics wrapper. A provider that hands out one shared instance
    // makes the stores share it too.
    return new PreferencesStore(gsonProvider.get(), sharedPreferencesProvider.get(), analyticsWrapperProvider.get());
  }

  /**
   * Only stores the providers as given; nothing is read here.
   */
  public static PreferencesStoreFactory create(javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<SharedPreferences> sharedPreferencesProvider,
      javax.inject.Provider<FirebaseAnalyticsWrapper> analyticsWrapperProvider) {
    return new PreferencesStoreFactory(gsonProvider, sharedPreferencesProvider, analyticsWrapperProvider);
  }
}
