/*
 * Hands out the ModeComparisonView held by the module. Each get calls getModeComparisonView again
 * and fails with an exception if it returns null.
 */
package app.di.modecomparison.component;

import io.dortatia.connect.mainScreen.features.modeComparison.view.ModeComparisonView;

import javax.inject.Provider;

public final class ModeComparisonViewFactory implements Provider<ModeComparisonView> {
    private final ModeComparisonModule module;

    public ModeComparisonViewFactory(ModeComparisonModule module) {
        this.module = module;
    }

    public static ModeComparisonViewFactory create(ModeComparisonModule module) {
        return new ModeComparisonViewFactory(module);
    }

    /**
     * Static, so callers holding a module can get the view without creating a factory.
     */
    public static ModeComparisonView provideView(ModeComparisonModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.getModeComparisonView());
    }

    @Override
    public ModeComparisonView get() {
        return provideView(module);
    }
}
