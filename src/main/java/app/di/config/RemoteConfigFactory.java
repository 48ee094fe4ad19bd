/*
 * Supplies FirebaseRemoteConfig by passing a FeatureToggle to
 * RemoteConfigModule.provideFirebaseRemoteConfig. ConfigFactory and RemoteStoreFactory both take
 * this FirebaseRemoteConfig as a dependency.
 */
package app.di.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.dortatia.connect.utils.FeatureToggle;

public final class RemoteConfigFactory implements javax.inject.Provider<FirebaseRemoteConfig> {
    private final RemoteConfigModule module;

    /**
     * Yields the FeatureToggle that is passed to the module, named utilsProvider here.
     */
    private final javax.inject.Provider<FeatureToggle> utilsProvider;

    public RemoteConfigFactory(RemoteConfigModule module,
            javax.inject.Provider<FeatureToggle> utilsProvider) {
        this.module = module;
        this.utilsProvider = utilsProvider;
    }

    @Override
    public FirebaseRemoteConfig get() {
        return provideInstance(module, utilsProvider.get());
    }

    public static FirebaseRemoteConfig provideInstance(RemoteConfigModule module,
            FeatureToggle utils) {
        // The module result is checked for null, so a null becomes a NullPointerException instead
        // of being returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFirebaseRemoteConfig(utils));
    }

    public static RemoteConfigFactory create(RemoteConfigModule module,
            javax.inject.Provider<FeatureToggle>  utilsProvider) {
        return new RemoteConfigFactory(module, utilsProvider);
    }
}
