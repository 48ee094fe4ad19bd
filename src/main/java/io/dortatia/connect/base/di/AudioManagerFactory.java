/*
 * Provider of AudioManager: each get fetches the Application from its provider and passes it to
 * AppModule.provideAudioManager, and a null result is rejected by checkNotNullFromProvides.
 */
package io.dortatia.connect.base.di;

import android.app.Application;
import android.media.AudioManager;

public final class AudioManagerFactory implements javax.inject.Provider {
  private final AppModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public AudioManagerFactory(AppModule module, javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AudioManager get() {
    // applicationProvider.get() runs on every call, so whether the same Application is reused is
    // up to that provider.
    return provide(module, applicationProvider.get());
  }

  public static AudioManagerFactory create(
      AppModule module, javax.inject.Provider<Application> applicationProvider) {
    return new AudioManagerFactory(module, applicationProvider);
  }

  public static AudioManager provide(AppModule module, Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAudioManager(application));
  }
}
