/*
 * Supplies the SharedPreferences from AppModule.provideEncryptedPreferences. In the component this
 * binding feeds only the user-account persister; other users get a second SharedPreferences from
 * SharedPreferencesProviderFactory.
 */
package io.dortatia.connect.base.di;

import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements javax.inject.Provider<SharedPreferences> {
  private final AppModule module;

  public SharedPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static SharedPreferencesFactory create(AppModule module) {
    return new SharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideEncryptedPreferences());
  }
}
