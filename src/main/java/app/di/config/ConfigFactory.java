/*
 * Produces the AppConfig by handing a FirebaseRemoteConfig and a FirebaseAnalyticsWrapper to
 * RemoteConfigModule.provideRemoteConfigRepository. Both arrive as providers, are resolved on each
 * get and are passed to the static provideInstance.
 */
package app.di.config;

import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.config.AppConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class ConfigFactory implements javax.inject.Provider<AppConfig> {
    private final RemoteConfigModule module;

    private final javax.inject.Provider<FirebaseRemoteConfig> remoteConfigProvider;

    /**
     * Supplies the FirebaseAnalyticsWrapper, which TrackerFactory can build, as the module's
     * second argument.
     */
    private final javax.inject.Provider<FirebaseAnalyticsWrapper> trackerProvider;

    public ConfigFactory(RemoteConfigModule module, javax.inject.Provider<FirebaseRemoteConfig> remoteConfigProvider,
                         javax.inject.Provider<FirebaseAnalyticsWrapper> trackerProvider) {
        this.module = module;
        this.remoteConfigProvider = remoteConfigProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public AppConfig get() {
        // Remote config is resolved before the wrapper, and nothing is kept between calls.
        return provideInstance(module, remoteConfigProvider.get(), trackerProvider.get());
    }

    public static AppConfig provideInstance(RemoteConfigModule module,
                                                                 FirebaseRemoteConfig remoteConfig, FirebaseAnalyticsWrapper tracker) {
        // The module method's name speaks of a repository, but the value this factory hands out is
        // typed AppConfig. A null result raises a NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRemoteConfigRepository(remoteConfig, tracker));
    }

    public static ConfigFactory create(RemoteConfigModule module,
                                       javax.inject.Provider<FirebaseRemoteConfig> remoteConfigProvider,
                                       javax.inject.Provider<FirebaseAnalyticsWrapper> trackerProvider) {
        return new ConfigFactory(module, remoteConfigProvider, trackerProvider);
    }
}
