package app.di.store;

import app.analytics.firebase.FirebaseAnalyticsWrapper;

import com.google.firebase.remoteconfig.j_2;

/**
 * Builds RemoteConfigRepositoryImpl directly, with no module; each get() creates a new instance.
 */
public final class RemoteStoreFactory implements g.a.a<RemoteConfigRepositoryImpl> {
    private final g.a.a<j_2> remoteConfigProvider;

    private final g.a.a<FirebaseAnalyticsWrapper> settingsProvider;

    public RemoteStoreFactory(g.a.a<j_2> remoteConfigProvider,
            g.a.a<FirebaseAnalyticsWrapper> settingsProvider) {
        this.remoteConfigProvider = remoteConfigProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public RemoteConfigRepositoryImpl get() {
        return provideRemoteStore(remoteConfigProvider.get(), settingsProvider.get());
    }

    public static RemoteConfigRepositoryImpl provideRemoteStore(
            j_2 remoteConfig, FirebaseAnalyticsWrapper tracker) {
        // The j_2 instance comes first and the wrapper second, matching the constructor.
        return new RemoteConfigRepositoryImpl(remoteConfig, tracker);
    }

    public static RemoteStoreFactory create(g.a.a<j_2> remoteConfigProvider,
            g.a.a<FirebaseAnalyticsWrapper>  settingsProvider) {
        return new RemoteStoreFactory(remoteConfigProvider, settingsProvider);
    }
}
