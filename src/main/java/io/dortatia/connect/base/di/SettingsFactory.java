/*
 * Builds the MicrophonePermission by pulling RxPermissions and SharedPreferences from their
 * providers and passing both to PermissionsModule.providePermissionsHelper. Nothing here caches
 * the result: each get() fetches both dependencies again and asks the module for a new value, and
 * a null from the module throws NullPointerException.
 */
package io.dortatia.connect.base.di;

import android.content.SharedPreferences;

import app.audio.MicrophonePermission;

public final class SettingsFactory implements javax.inject.Provider<MicrophonePermission> {
  /**
   * Holds the PermissionsModule; a field named create does not clash with the static create
   * method, because Java keeps field and method names in separate namespaces.
   */
  private final PermissionsModule create;

  private final javax.inject.Provider<com.tbruyelle.rxpermissions2.RxPermissions> eventBusProvider;

  private final javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsFactory(PermissionsModule create, javax.inject.Provider<com.tbruyelle.rxpermissions2.RxPermissions> eventBusProvider,
      javax.inject.Provider<SharedPreferences> sharedPreferencesProvider) {
    this.create = create;
    this.eventBusProvider = eventBusProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MicrophonePermission get() {
    return provideSettings(create, eventBusProvider.get(), sharedPreferencesProvider.get());
  }

  public static SettingsFactory create(PermissionsModule create,
      javax.inject.Provider<com.tbruyelle.rxpermissions2.RxPermissions> eventBusProvider,
      javax.inject.Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsFactory(create, eventBusProvider, sharedPreferencesProvider);
  }

  public static MicrophonePermission provideSettings(PermissionsModule instance,
      com.tbruyelle.rxpermissions2.RxPermissions rxBus, SharedPreferences sharedPreferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePermissionsHelper(rxBus, sharedPreferences));
  }
}
