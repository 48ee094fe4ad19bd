/*
 * Binds the payment, user-account, time and voice-call interfaces to their implementations, each
 * as a component-wide singleton. Three of the four are plain interface-to-class bindings. The
 * voice-call presenter is assembled by hand from the Application passed to the constructor plus
 * audio, clock, wake-lock and analytics dependencies that AppModule provides.
 */
package io.dortatia.connect.base.di

import android.app.Application
import android.media.AudioManager
import android.os.Vibrator
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.audio.AudioSwitchManager
import app.audio.RingtonePlayer
import app.audio.WakeLockHolder
import app.voicecall.presentation.VoiceCallContract
import app.voicecall.presentation.VoiceCallPresenter
import app.payments.data.PaymentDataSource
import app.payments.data.PaymentDataSourceImpl
import app.auth.repository.UserAccountApi
import app.auth.repository.UserAccountRepository
import app.analytics.events.AnalyticsSender
import dagger.Module
import dagger.Provides
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.time.TimePicker
import io.dortatia.connect.utils.time.TimePickerModel
import javax.inject.Singleton

@Module
class InteractorModule(private val application: Application) {

    @Singleton
    @Provides
    fun providePaymentsInteractor(paymentsInteractor: PaymentDataSourceImpl): PaymentDataSource =
        paymentsInteractor

    @Singleton
    @Provides
    fun provideUserAccountInteractor(userAccountInteractor: UserAccountRepository): UserAccountApi =
        userAccountInteractor

    /**
     * Runs once per component. The AudioSwitchManager is created here rather than injected, so
     * only this presenter holds it. The constructor arguments are positional, so their order must
     * match VoiceCallPresenter's parameter list.
     */
    @Singleton
    @Provides
    fun provideAlertNotifier(
        analyticsSender: AnalyticsSender,
        clock: Clock,
        wakeLockManager: WakeLockHolder,
        vibrator: Vibrator,
        mediaPlayerWrapper: RingtonePlayer,
        firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
        audioManager: AudioManager,
    ): VoiceCallContract = VoiceCallPresenter(
        application,
        analyticsSender,
        AudioSwitchManager(application),
        clock,
        wakeLockManager,
        vibrator,
        mediaPlayerWrapper,
        firebaseAnalyticsWrapper,
        audioManager,
    )

    @Singleton
    @Provides
    fun provideTimeProvider(timeInteractor: TimePickerModel): TimePicker = timeInteractor
}
