package io.dortatia.connect.base.di;

import android.media.AudioManager;
import android.os.Vibrator;

import app.analytics.events.AnalyticsSender;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.audio.RingtonePlayer;
import app.audio.WakeLockHolder;
import app.voicecall.presentation.VoiceCallContract;

import io.dortatia.connect.utils.time.Clock;

/**
 * Builds the VoiceCallContract from seven dependencies through the module's provideAlertNotifier.
 */
public final class ManagerFactory implements g.a.a {
  private final InteractorModule module;

  private final g.a.a<AnalyticsSender> actionProvider;

  private final g.a.a<Clock> utilsProvider;

  private final g.a.a<WakeLockHolder> serviceProvider;

  private final g.a.a<Vibrator> vibratorProvider;

  private final g.a.a<RingtonePlayer> featureProvider;

  private final g.a.a<FirebaseAnalyticsWrapper> resourceProvider;

  private final g.a.a<AudioManager> audioProvider;

  /**
   * Providers are stored rather than their values, so nothing is fetched until get() runs.
   */
  public ManagerFactory(
      InteractorModule module,
      g.a.a<AnalyticsSender> actionProvider,
      g.a.a<Clock> utilsProvider,
      g.a.a<WakeLockHolder> serviceProvider,
      g.a.a<Vibrator> vibratorProvider,
      g.a.a<RingtonePlayer> featureProvider,
      g.a.a<FirebaseAnalyticsWrapper> resourceProvider,
      g.a.a<AudioManager> audioProvider) {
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
    // All seven providers are queried on every get(), left to right, before the module is called;
    // a failure in any one stops construction.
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
      g.a.a<AnalyticsSender> actionProvider,
      g.a.a<Clock> utilsProvider,
      g.a.a<WakeLockHolder> serviceProvider,
      g.a.a<Vibrator> vibratorProvider,
      g.a.a<RingtonePlayer> featureProvider,
      g.a.a<FirebaseAnalyticsWrapper> resourceProvider,
      g.a.a<AudioManager> audioProvider) {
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

  /**
   * Parameter order must match provideAlertNotifier; the types all differ, so a swap fails to
   * compile, but keep create(), the constructor and get() in the same order.
   */
  public static VoiceCallContract provide(
      InteractorModule module,
      AnalyticsSender analyticsSender,
      Clock clock,
      WakeLockHolder wakeLockHolder,
      Vibrator vibrator,
      RingtonePlayer ringtonePlayer,
      FirebaseAnalyticsWrapper firebaseAnalyticsWrapper,
      AudioManager audioManager) {
    return e.a.b.d(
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
