/*
 * Exposes the module's default SharedPreferences as a Provider. It needs no other dependency, so
 * get() only forwards to the static provideSharedPreferences, which calls
 * provideDefaultPreferences on every call.
 */
package io.dortatia.connect.base.di;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class SharedPreferencesProviderFactory implements
    Provider<SharedPreferences> {
  private final AppModule module;

  public SharedPreferencesProviderFactory(AppModule module) {
    this.module = module;
  }

  public static SharedPreferencesProviderFactory create(AppModule module) {
    return new SharedPreferencesProviderFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(AppModule module) {
    // A null preferences object from the module fails here with an exception.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDefaultPreferences());
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }
}
