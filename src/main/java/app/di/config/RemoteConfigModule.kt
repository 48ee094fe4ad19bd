/*
 * Builds and hands out configuration dependencies and keeps no state of its own.
 * provideFirebaseRemoteConfig sets a fetch timeout and a minimum fetch interval on the SDK's
 * shared default Remote Config instance. provideRemoteConfigRepository combines such an instance
 * with the analytics wrapper into RemoteConfigRepositoryImpl, which callers see only as AppConfig.
 * The remaining providers wrap Resources in AppResources and return ConnectSessionImpl typed as
 * ConnectSession.
 */
package app.di.config

import android.content.res.Resources
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.config.AppConfig
import app.config.AppResources
import app.connect.session.ConnectSession
import app.connect.session.ConnectSessionImpl
import app.di.store.RemoteConfigRepositoryImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.dortatia.connect.utils.FeatureToggle

class RemoteConfigModule {

    fun provideRemoteConfigRepository(
        firebaseRemoteConfig: FirebaseRemoteConfig,
        firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper
    ): AppConfig = RemoteConfigRepositoryImpl(firebaseRemoteConfig, firebaseAnalyticsWrapper)

    fun provideFirebaseRemoteConfig(buildTypeWrapper: FeatureToggle): FirebaseRemoteConfig {
        // Within 43200 s, fetchAndActivate reuses values fetched earlier instead of asking the
        // server. When the toggle is enabled the interval becomes 0, so every fetch goes to the
        // server. Each attempt is bounded by the 30 s fetch timeout.
        var minimumFetchIntervalInSeconds = 43200L // 12 hours
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        if (buildTypeWrapper.isEnabled()) {
            // No caching of fetched values
            minimumFetchIntervalInSeconds = 0
        }

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(30)
            .setMinimumFetchIntervalInSeconds(minimumFetchIntervalInSeconds)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        return firebaseRemoteConfig
    }

    fun provideResourcesWrapper(resources: Resources): AppResources = AppResources(resources)

    fun provideBackendConfiguration(backendConfigurationInteractor: ConnectSessionImpl): ConnectSession =
        backendConfigurationInteractor

}
