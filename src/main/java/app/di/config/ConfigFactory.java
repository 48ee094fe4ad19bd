package app.di.config;

import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.config.AppConfig;

import com.google.firebase.remoteconfig.j_2;

/**
 * Provides AppConfig through provideRemoteConfigRepository, combining the j_2 remote-config
 * instance with the Firebase wrapper.
 */
public final class ConfigFactory implements g.a.a<AppConfig> {
    private final RemoteConfigModule module;

    private final g.a.a<j_2> remoteConfigProvider;

    private final g.a.a<FirebaseAnalyticsWrapper> trackerProvider;

    public ConfigFactory(RemoteConfigModule module, g.a.a<j_2> remoteConfigProvider,
                         g.a.a<FirebaseAnalyticsWrapper> trackerProvider) {
        this.module = module;
        this.remoteConfigProvider = remoteConfigProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public AppConfig get() {
        return provideInstance(module, remoteConfigProvider.get(), trackerProvider.get());
    }

    public static AppConfig provideInstance(RemoteConfigModule module,
                                                                 j_2 remoteConfig, FirebaseAnalyticsWrapper tracker) {
        // Argument order must stay remote config first, wrapper second.
        return e.a.b.d(module.provideRemoteConfigRepository(remoteConfig, tracker));
    }

    public static ConfigFactory create(RemoteConfigModule module,
                                       g.a.a<j_2> remoteConfigProvider,
                                       g.a.a<FirebaseAnalyticsWrapper> trackerProvider) {
        return new ConfigFactory(module, remoteConfigProvider, trackerProvider);
    }
}
