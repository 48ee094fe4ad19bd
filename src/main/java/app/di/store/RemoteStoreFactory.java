/*
 * Constructs RemoteConfigRepositoryImpl directly from a FirebaseRemoteConfig and a
 * FirebaseAnalyticsWrapper, with no module involved. CacheStoreFactory takes the resulting
 * repository as its third input.
 */
package app.di.store;

import app.analytics.firebase.FirebaseAnalyticsWrapper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteStoreFactory implements javax.inject.Provider<RemoteConfigRepositoryImpl> {
    private final javax.inject.Provider<FirebaseRemoteConfig> remoteConfigProvider;

    /**
     * Yields the FirebaseAnalyticsWrapper, which is passed to provideRemoteStore as tracker.
     */
    private final javax.inject.Provider<FirebaseAnalyticsWrapper> settingsProvider;

    public RemoteStoreFactory(javax.inject.Provider<FirebaseRemoteConfig> remoteConfigProvider,
            javax.inject.Provider<FirebaseAnalyticsWrapper> settingsProvider) {
        this.remoteConfigProvider = remoteConfigProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public RemoteConfigRepositoryImpl get() {
        // Remote config is resolved first. Each call builds a new repository, because the
        // constructor runs every time.
        return provideRemoteStore(remoteConfigProvider.get(), settingsProvider.get());
    }

    public static RemoteConfigRepositoryImpl provideRemoteStore(
            FirebaseRemoteConfig remoteConfig, FirebaseAnalyticsWrapper tracker) {
        // No null check is applied, because a constructor result cannot be null.
        return new RemoteConfigRepositoryImpl(remoteConfig, tracker);
    }

    public static RemoteStoreFactory create(javax.inject.Provider<FirebaseRemoteConfig> remoteConfigProvider,
            javax.inject.Provider<FirebaseAnalyticsWrapper>  settingsProvider) {
        return new RemoteStoreFactory(remoteConfigProvider, settingsProvider);
    }
}
