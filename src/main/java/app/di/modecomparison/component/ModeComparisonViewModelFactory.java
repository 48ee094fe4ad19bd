/*
 * Builds the ModeComparisonModelMapper through the module's provideModeComparisonModelMapper,
 * pulling Resources from the held provider on each get.
 */
package app.di.modecomparison.component;

import android.content.res.Resources;

import app.mainscreen.features.modecomparison.mapper.ModeComparisonModelMapper;

import javax.inject.Provider;

public final class ModeComparisonViewModelFactory implements Provider<ModeComparisonModelMapper> {
    private final ModeComparisonModule module;
    private final Provider<Resources> resourcesProvider;

    public ModeComparisonViewModelFactory(ModeComparisonModule module, Provider<Resources> resourcesProvider) {
        this.module = module;
        this.resourcesProvider = resourcesProvider;
    }

    public static ModeComparisonViewModelFactory create(ModeComparisonModule module, Provider<Resources> resourcesProvider) {
        return new ModeComparisonViewModelFactory(module, resourcesProvider);
    }

    /**
     * Checked for null like the other module methods. The factory itself caches nothing, so each
     * get asks the module again; the component wraps this factory to reuse one mapper.
     */
    public static ModeComparisonModelMapper provideViewModel(ModeComparisonModule module, Resources resources) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideModeComparisonModelMapper(resources));
    }

    @Override
    public ModeComparisonModelMapper get() {
        return provideViewModel(module, resourcesProvider.get());
    }
}
