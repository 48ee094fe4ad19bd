/*
 * Wraps Android Resources into an AppResources by passing them to
 * RemoteConfigModule.provideResourcesWrapper. get resolves the Resources on each call.
 */
package app.di.config;

import android.content.res.Resources;

import app.config.AppResources;

public final class ResourcesFactory implements javax.inject.Provider<AppResources> {
    private final RemoteConfigModule module;

    /**
     * Despite its name, this provider yields Android Resources, not a Context.
     */
    private final javax.inject.Provider<Resources> contextProvider;

    public ResourcesFactory(RemoteConfigModule module, javax.inject.Provider<Resources> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppResources get() {
        return provideInstance(module, contextProvider.get());
    }

    public static AppResources provideInstance(RemoteConfigModule module,
            Resources context) {
        // A null from the module becomes a NullPointerException, so consumers of AppResources
        // never see null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideResourcesWrapper(context));
    }

    public static ResourcesFactory create(RemoteConfigModule module,
            javax.inject.Provider<Resources> contextProvider) {
        return new ResourcesFactory(module, contextProvider);
    }
}
