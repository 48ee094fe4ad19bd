/*
 * Supplies the application-level bindings: system services, the JSON parser, preference stores,
 * time, audio and analytics helpers. Most methods either read a service from the Application given
 * to the constructor or bind an injectable implementation to the interface type callers ask for.
 * Almost every method is @Singleton, so its result is created on first request and reused. getGson
 * and provideSharedPreferencesStore are unscoped and build a new object for each injection site.
 */
package io.dortatia.connect.base.di

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.media.AudioManager
import android.os.PowerManager
import android.os.Vibrator
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import io.dortatia.connect.data.error.ExtraData
import io.dortatia.connect.data.ride.ExtraDataDeserializer
import io.dortatia.connect.data.ride.BookingUpdate
import io.dortatia.connect.data.ride.BookingUpdateDeserializer
import io.dortatia.connect.utils.ApplicationLifecycleWrapper
import io.dortatia.connect.utils.AppRestarter
import io.dortatia.connect.utils.FeatureToggle
import io.dortatia.connect.utils.MainScreenLifecycleWrapper
import io.dortatia.connect.utils.helpers.AppState
import io.dortatia.connect.utils.helpers.SharedPreferencesStore
import io.dortatia.connect.utils.storage.KeyValueStore
import io.dortatia.connect.utils.storage.PreferencesStore
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.time.DeviceClock
import io.dortatia.connect.utils.time.RelativeTimeFormatter
import io.dortatia.connect.utils.time.ResourceTimeFormatter
import app.error.mapper.ErrorMapper
import app.mapfeature.markers.MapMarkerFactory
import app.config.AppResources
import app.config.ServerConfig
import app.auth.session.UserAccountPersisterHelper as UserAccountPersister
import app.auth.session.SharedPreferencesUserAccountPersister
import app.audio.RingtonePlayer
import app.audio.WakeLockHolder
import app.analytics.firebase.FirebaseAnalyticsWrapper
import javax.inject.Singleton

/**
 * The constructor's Application is the single context used by every system-service lookup and
 * every helper built here, so it must be the process Application.
 */
@Module
class AppModule(private val application: Application) {

    /**
     * One FeatureToggle instance per component, so any state it holds is shared by all users.
     */
    @Singleton
    @Provides
    fun provideConnectUtils() = FeatureToggle()

    /**
     * Unscoped, so each consumer gets its own Gson. The field naming policy maps a Kotlin field
     * such as bookingId to the JSON key booking_id. BookingUpdate and ExtraData are parsed by
     * their registered deserializers instead of by reflection. Lenient mode also accepts loosely
     * formed JSON, such as unquoted names.
     */
    @Provides
    fun getGson(): Gson = GsonBuilder()
        .setFieldNamingPolicy(
            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES,
        )
        .setDateFormat("yyyy-MM-dd\'T\'HH:mm:ssZZZZZ")
        .registerTypeAdapter(
            BookingUpdate::class.java,
            BookingUpdateDeserializer(),
        )
        .registerTypeAdapter(ExtraData::class.java, ExtraDataDeserializer())
        .setLenient()
        .create()

    @Provides
    @Singleton
    fun getApplication() = application

    @Provides
    @Singleton
    fun getResources(): Resources = application.resources

    /**
     * A null result from getSystemService fails at the non-null cast instead of injecting null;
     * the other service providers below behave the same way.
     */
    @Provides
    @Singleton
    fun getInputMethodManager(): InputMethodManager = application.getSystemService(
        Context.INPUT_METHOD_SERVICE,
    ) as InputMethodManager

    @Provides
    @Singleton
    fun getNotificationManager(): NotificationManager = application.getSystemService(
        Context.NOTIFICATION_SERVICE,
    ) as NotificationManager

    @Provides
    @Singleton
    fun getAccessibilityManager(): AccessibilityManager = application.getSystemService(
        Context.ACCESSIBILITY_SERVICE,
    ) as AccessibilityManager

    /**
     * The preferences file holds data encrypted on disk. Preference keys are encrypted
     * deterministically with AES256_SIV, so a lookup by name still finds the same entry. Values
     * are encrypted with AES256_GCM.
     */
    @Provides
    @Singleton
    fun provideEncryptedPreferences(): SharedPreferences {
        // Renaming this file makes earlier stored entries unreachable, because a different file is
        // opened.
        val name = "secret_shared_preferences"
        // The master key is created on first use, or reloaded afterwards, through the Android
        // Keystore. Both preference schemes are wrapped by this key.
        val masterKey = MasterKey.Builder(application)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // Any key or IO error thrown here surfaces when SharedPreferences is first injected,
        // because nothing catches it.
        return EncryptedSharedPreferences.create(
            application,
            name,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /**
     * Singleton scope means every injection site shares the same manager.
     */
    @Singleton
    @Provides
    fun provideAudioManager(application: Application): AudioManager {
        val audioManager = application.getSystemService(
            Context.AUDIO_SERVICE,
        ) as AudioManager
        return audioManager
    }

    /**
     * Binds the KeyValueStore interface to PreferencesStore; callers depend only on the interface.
     */
    @Singleton
    @Provides
    fun providePersister(persister: PreferencesStore): KeyValueStore = persister

    @Provides
    @Singleton
    fun provideResourceProvider(resources: Resources): MapMarkerFactory =
        MapMarkerFactory(resources)

    @Provides
    @Singleton
    fun providePowerManager() =
        application.getSystemService(Context.POWER_SERVICE) as PowerManager

    /**
     * Binds the aliased UserAccountPersister type to the SharedPreferences-based implementation.
     */
    @Provides
    @Singleton
    fun provideUserAccountPersister(
        sharedPreferencesUserAccountPersister: SharedPreferencesUserAccountPersister,
    ): UserAccountPersister =
        sharedPreferencesUserAccountPersister

    @Singleton
    @Provides
    fun provideAppUtils(): AppRestarter = AppRestarter(application)

    @Singleton
    @Provides
    fun provideTaskTimeFormatter(taskTimeFormatterImp: ResourceTimeFormatter): RelativeTimeFormatter =
        taskTimeFormatterImp

    /**
     * Unscoped: a new wrapper is made per injection site, but all of them wrap the injected
     * SharedPreferences object.
     */
    @Provides
    fun provideSharedPreferencesStore(sharedPreferences: SharedPreferences): SharedPreferencesStore =
        SharedPreferencesStore(sharedPreferences)

    @Provides
    @Singleton
    fun getClock(clock: DeviceClock): Clock = clock

    @Provides
    @Singleton
    fun getApplicationLifecycleWrapper(): ApplicationLifecycleWrapper =
        ApplicationLifecycleWrapper()

    @Provides
    @Singleton
    fun getMainScreenLifecycleWrapper(): MainScreenLifecycleWrapper = MainScreenLifecycleWrapper()

    /**
     * Opens the app's default preference file, which is separate from the encrypted file above.
     */
    @Singleton
    @Provides
    fun provideDefaultPreferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(application)

    /**
     * AppState is built from the app resources, the server config and the Android Resources, and
     * is kept once per component.
     */
    @Singleton
    @Provides
    fun provideNetworkManager(
        networkConfiguration: AppResources,
        environmentProvider: ServerConfig,
        resources: Resources,
    ): AppState =
        AppState(networkConfiguration, environmentProvider, resources)

    @Provides
    @Singleton
    fun provideWakeLockManager(): WakeLockHolder = WakeLockHolder(application)

    @Provides
    @Singleton
    fun getFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

    @Singleton
    @Provides
    fun provideMediaPlayerWrapper(): RingtonePlayer = RingtonePlayer(application)

    /**
     * The ErrorMapper keeps the Gson instance it is given at creation; since getGson is unscoped,
     * that instance is not shared with other consumers.
     */
    @Singleton
    @Provides
    fun provideAnalyticsHelper(
        gson: Gson,
        resources: Resources,
        firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    ): ErrorMapper = ErrorMapper(gson, resources, firebaseAnalyticsWrapper)

    /**
     * Vibrator is not exposed by AppComponent; InteractorModule consumes it to build the
     * voice-call presenter.
     */
    @Provides
    @Singleton
    fun getVibrator(): Vibrator = application.getSystemService(
        Context.VIBRATOR_SERVICE,
    ) as Vibrator
}
