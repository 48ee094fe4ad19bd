/*
 * Provider of VoiceCallContract built by InteractorModule.provideAlertNotifier from seven
 * dependencies: an analytics sender, a clock, a wake lock holder, a vibrator, a ringtone player,
 * an analytics wrapper and an audio manager. get resolves each dependency from its own provider
 * and forwards them to the static provide, which calls the module and rejects a null result.
 * create and the constructor only store the providers, so nothing is resolved until get runs.
 */
package io.dortatia.connect.base.di;

import android.media.AudioManager;
import android.os.Vibrator;

import app.analytics.events.AnalyticsSender;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.audio.RingtonePlayer;
import app.audio.WakeLockHolder;
import app.voicecall.presentation.VoiceCallContract;

import io.dortatia.connect.utils.time.Clock;

public final class ManagerFactory implements javax.inject.Provider {
  private final InteractorModule module;

  /**
   * The field names do not follow their types: this one supplies the AnalyticsSender, and which
   * provider feeds which argument is fixed by position in provide, not by name.
   */
  private final javax.inject.Provider<AnalyticsSender> actionProvider;

  private final javax.inject.Provider<Clock> utilsProvider;

  private final javax.inject.Provider<WakeLockHolder> serviceProvider;

  private final javax.inject.Provider<Vibrator> vibratorProvider;

  private final javax.inject.Provider<RingtonePlayer> featureProvider;

  private final javax.inject.Provider<FirebaseAnalyticsWrapper> resourceProvider;

  private final javax.inject.Provider<AudioManager> audioProvider;

  public ManagerFactory(
      InteractorModule module,
      javax.inject.Provider<AnalyticsSender> actionProvider,
      javax.inject.Provider<Clock> utilsProvider,
      javax.inject.Provider<WakeLockHolder> serviceProvider,
      javax.inject.Provider<Vibrator> vibratorProvider,
      javax.inject.Provider<RingtonePlayer> featureProvider,
      javax.inject.Provider<FirebaseAnalyticsWrapper> resourceProvider,
      javax.inject.Provider<AudioManager> audioProvider) {
    this.module = module;
    this.actionProvider = actionProvider;
    this.utilsProvider = utilsProvider;
    this.serviceProvider = serviceProvider;
    this.vibratorProvider = vibratorProvider;
    this.featureProvider = featureProvider;
    this.resourceProvider = resourceProvider;
    this.audioProvider = audioProvider;
  }

  @Override
  public VoiceCallContract get() {
    // The seven providers are queried in argument order on each call, and each returns whatever
    // its own binding supplies, so reuse of an instance is decided by that provider, not here.
    return provide(
        module,
        actionProvider.get(),
        utilsProvider.get(),
        serviceProvider.get(),
        vibratorProvider.get(),
        featureProvider.get(),
        resourceProvider.get(),
        audioProvider.get());
  }

  public static ManagerFactory create(
      InteractorModule module,
      javax.inject.Provider<AnalyticsSender> actionProvider,
      javax.inject.Provider<Clock> utilsProvider,
      javax.inject.Provider<WakeLockHolder> serviceProvider,
      javax.inject.Provider<Vibrator> vibratorProvider,
      javax.inject.Provider<RingtonePlayer> featureProvider,
      javax.inject.Provider<FirebaseAnalyticsWrapper> resourceProvider,
      javax.inject.Provider<AudioManager> audioProvider) {
    return new ManagerFactory(
        module,
        actionProvider,
        utilsProvider,
        serviceProvider,
        vibratorProvider,
        featureProvider,
        resourceProvider,
        audioProvider);
  }

  public static VoiceCallContract provide(
      InteractorModule module,
      AnalyticsSender analyticsSender,
      Clock clock,
      WakeLockHolder wakeLockHolder,
      Vibrator vibrator,
      RingtonePlayer ringtonePlayer,
      FirebaseAnalyticsWrapper firebaseAnalyticsWrapper,
      AudioManager audioManager) {
    // checkNotNullFromProvides throws if provideAlertNotifier returns null, so callers of get or
    // provide never receive a null contract.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.provideAlertNotifier(
            analyticsSender,
            clock,
            wakeLockHolder,
            vibrator,
            ringtonePlayer,
            firebaseAnalyticsWrapper,
            audioManager));
  }
}
