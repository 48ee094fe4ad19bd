/*
 * Provides the RingtonePlayer from AppModule.provideMediaPlayerWrapper. The component caches it
 * and passes the single player, along with the wake lock and the vibrator, into the voice call
 * manager.
 */
package io.dortatia.connect.base.di;

import app.audio.RingtonePlayer;

public final class SettingsProviderFactory implements javax.inject.Provider<RingtonePlayer> {
  private final AppModule module;

  public SettingsProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RingtonePlayer get() {
    return provideSettingsProvider(module);
  }

  public static SettingsProviderFactory create(AppModule module) {
    return new SettingsProviderFactory(module);
  }

  public static RingtonePlayer provideSettingsProvider(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMediaPlayerWrapper());
  }
}
