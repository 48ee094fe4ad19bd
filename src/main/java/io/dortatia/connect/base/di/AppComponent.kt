/*
 * Declares the app-wide Dagger component that merges the bindings of AppModule and
 * InteractorModule into one singleton graph. The two inject methods fill the @Inject members of
 * objects that Dagger did not construct itself. The getters hand single bindings to any code that
 * holds the component. Each returned type needs exactly one binding reachable from the listed
 * modules, or Dagger rejects the graph when it builds.
 */
package io.dortatia.connect.base.di

import android.app.Application
import android.app.NotificationManager
import android.content.SharedPreferences
import android.content.res.Resources
import android.media.AudioManager
import android.os.PowerManager
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import dagger.Component
import io.dortatia.connect.base.ConnectApplication
import io.dortatia.connect.base.pushNotifications.FirebaseMessagingService
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.utils.ApplicationLifecycleWrapper
import io.dortatia.connect.utils.MainScreenLifecycleWrapper
import io.dortatia.connect.utils.helpers.AppState
import io.dortatia.connect.utils.helpers.SharedPreferencesStore
import io.dortatia.connect.utils.storage.KeyValueStore
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.time.RelativeTimeFormatter
import io.dortatia.connect.utils.time.TimePicker
import app.error.mapper.ErrorMapper
import app.mapfeature.markers.MapMarkerFactory
import app.network.api.ConnectApi
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper as UserAccountPersister
import app.analytics.controller.AnalyticsController
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.connect.session.ConnectSession
import app.config.AppConfig
import app.config.ServerConfig
import app.passenger.remote.PassengerRepository
import app.payments.data.PaymentDataSource
import app.voicecall.presentation.VoiceCallContract
import app.analytics.events.AnalyticsSender
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AppModule::class,
        InteractorModule::class,
    ],
)
interface AppComponent {

    fun injectApplication(connectApplication: ConnectApplication)

    /**
     * The service instance is passed in, not built by Dagger, so its dependencies arrive by
     * filling its fields in place rather than through a constructor.
     */
    fun injectFirebaseMessagingService(firebaseMessagingService: FirebaseMessagingService)

    /**
     * Returns the same Application object that was passed to AppModule's constructor.
     */
    fun getApplication(): Application

    fun getAccessibilityManager(): AccessibilityManager

    fun getNotificationManager(): NotificationManager

    fun getPowerManager(): PowerManager

    fun getAudioManager(): AudioManager

    fun getResources(): Resources

    fun getInputMethodManager(): InputMethodManager

    fun getSharedPreferences(): SharedPreferences

    fun getNetworkManager(): ConnectApi

    fun getRemoteConfig(): PassengerRepository

    /**
     * Bound in InteractorModule to a TimePickerModel instance, one per component.
     */
    fun getTimeProvider(): TimePicker

    fun getClock(): Clock

    fun getBookingInteractor(): BookingInteractor

    fun getAnalyticsSender(): AnalyticsSender

    /**
     * Backed by PreferencesStore through AppModule.providePersister.
     */
    fun getPersister(): KeyValueStore

    /**
     * The provider for this type is unscoped, so every call wraps the injected preferences in a
     * new SharedPreferencesStore.
     */
    fun getSharedPreferencesStore(): SharedPreferencesStore

    fun getApiConfiguration(): AppConfig

    fun getEnvironmentProvider(): ServerConfig

    fun getTaskTimeFormatter(): RelativeTimeFormatter

    fun getAnalyticsTracker(): AnalyticsController

    fun getFirebaseAnalyticsWrapper(): FirebaseAnalyticsWrapper

    fun getApplicationLifecycleWrapper(): ApplicationLifecycleWrapper

    fun getMainScreenLifecycleWrapper(): MainScreenLifecycleWrapper

    fun getUserAccountInteractor(): UserAccountApi

    fun getUserAccountPersister(): UserAccountPersister

    fun getStringProvider(): ErrorMapper

    fun getAppSettings(): AppState

    fun getResourceProvider(): MapMarkerFactory

    fun getMediaPlayerWrapper(): ConnectSession

    fun getPaymentsInteractor(): PaymentDataSource

    /**
     * Resolves to the VoiceCallPresenter that InteractorModule builds by hand, shared for the
     * component's lifetime.
     */
    fun getAlertNotifier(): VoiceCallContract
}
