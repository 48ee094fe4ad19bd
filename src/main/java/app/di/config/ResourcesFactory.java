package app.di.config;

import android.content.res.Resources;

import app.config.AppResources;

/**
 * Wraps Android Resources into AppResources via the module; contextProvider supplies Resources,
 * not a Context.
 */
public final class ResourcesFactory implements g.a.a<AppResources> {
    private final RemoteConfigModule module;

    private final g.a.a<Resources> contextProvider;

    public ResourcesFactory(RemoteConfigModule module, g.a.a<Resources> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppResources get() {
        return provideInstance(module, contextProvider.get());
    }

    public static AppResources provideInstance(RemoteConfigModule module,
            Resources context) {
        return e.a.b.d(module.provideResourcesWrapper(context));
    }

    public static ResourcesFactory create(RemoteConfigModule module,
            g.a.a<Resources> contextProvider) {
        return new ResourcesFactory(module, contextProvider);
    }
}
