package app.di.config;

import com.google.firebase.remoteconfig.j_2;

import io.dortatia.connect.utils.FeatureToggle;

/**
 * Provides the j_2 remote-config instance, configured by the module from a FeatureToggle.
 */
public final class RemoteConfigFactory implements g.a.a<j_2> {
    private final RemoteConfigModule module;

    private final g.a.a<FeatureToggle> utilsProvider;

    public RemoteConfigFactory(RemoteConfigModule module,
            g.a.a<FeatureToggle> utilsProvider) {
        this.module = module;
        this.utilsProvider = utilsProvider;
    }

    @Override
    public j_2 get() {
        return provideInstance(module, utilsProvider.get());
    }

    public static j_2 provideInstance(RemoteConfigModule module,
            FeatureToggle utils) {
        return e.a.b.d(module.provideFirebaseRemoteConfig(utils));
    }

    public static RemoteConfigFactory create(RemoteConfigModule module,
            g.a.a<FeatureToggle>  utilsProvider) {
        return new RemoteConfigFactory(module, utilsProvider);
    }
}
