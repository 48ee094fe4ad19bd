package app.di.config;

import com.google.firebase.remoteconfig.j_2;

import io.dortatia.connect.utils.FeatureToggle;

/**
 * Provides the j_2 remote-config instance, configured by the module from a FeatureToggle.
 */
public final class RemoteConfigFactory implements javax.inject.Provider<j_2> {
    private final RemoteConfigModule module;

    private final javax.inject.Provider<FeatureToggle> utilsProvider;

    public RemoteConfigFactory(RemoteConfigModule module,
            javax.inject.Provider<FeatureToggle> utilsProvider) {
        this.module = module;
        this.utilsProvider = utilsProvider;
    }

    @Override
    public j_2 get() {
        return provideInstance(module, utilsProvider.get());
    }

    public static j_2 provideInstance(RemoteConfigModule module,
            FeatureToggle utils) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFirebaseRemoteConfig(utils));
    }

    public static RemoteConfigFactory create(RemoteConfigModule module,
            javax.inject.Provider<FeatureToggle>  utilsProvider) {
        return new RemoteConfigFactory(module, utilsProvider);
    }
}
