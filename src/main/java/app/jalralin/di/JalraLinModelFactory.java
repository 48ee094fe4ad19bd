package app.jalralin.di;

import android.content.res.Resources;

import app.di.factory.SegmentVerticalMapper;

/**
 * Produces the SegmentVerticalMapper through the module's provideJourneyTextHelper, using
 * resources from the parent component.
 */
public final class JalraLinModelFactory implements g.a.a {
    private final JalraLinModule module;
    private final g.a.a<Resources> resourcesProvider;

    public JalraLinModelFactory(JalraLinModule module, g.a.a<Resources> resourcesProvider) {
        this.module = module;
        this.resourcesProvider = resourcesProvider;
    }

    public static JalraLinModelFactory create(JalraLinModule module, g.a.a<Resources> resourcesProvider) {
        return new JalraLinModelFactory(module, resourcesProvider);
    }

    /**
     * e.a.b.d is applied to the module's result before it is returned.
     */
    public static SegmentVerticalMapper provideModel(JalraLinModule module, Resources resources) {
        return e.a.b.d(module.provideJourneyTextHelper(resources));
    }

    @Override
    public SegmentVerticalMapper get() {
        return provideModel(module, resourcesProvider.get());
    }
}
