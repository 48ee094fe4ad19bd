/*
 * Produces the SegmentVerticalMapper by passing Resources from its provider to
 * JalraLinModule.provideJourneyTextHelper; get() resolves Resources on each call and delegates to
 * the static provideModel.
 */
package app.jalralin.di;

import android.content.res.Resources;

import app.di.factory.SegmentVerticalMapper;

public final class JalraLinModelFactory implements javax.inject.Provider {
    private final JalraLinModule module;
    private final javax.inject.Provider<Resources> resourcesProvider;

    public JalraLinModelFactory(JalraLinModule module, javax.inject.Provider<Resources> resourcesProvider) {
        this.module = module;
        this.resourcesProvider = resourcesProvider;
    }

    public static JalraLinModelFactory create(JalraLinModule module, javax.inject.Provider<Resources> resourcesProvider) {
        return new JalraLinModelFactory(module, resourcesProvider);
    }

    public static SegmentVerticalMapper provideModel(JalraLinModule module, Resources resources) {
        // A null mapper from the module becomes a NullPointerException here, so get never returns
        // null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideJourneyTextHelper(resources));
    }

    @Override
    public SegmentVerticalMapper get() {
        return provideModel(module, resourcesProvider.get());
    }
}
