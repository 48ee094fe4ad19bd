package app.di.modecomparison.component;

import app.di.modecomparison.interactor.ModeComparisonPresenter;
import app.di.modecomparison.interactor.ModeComparisonPresenterContract;

import g.a.a;

/**
 * Provider of the presenter contract; the module decides which implementation is exposed for the
 * given presenter.
 */
public final class ModeComparisonInteractorFactory implements a<ModeComparisonPresenterContract> {
    private final ModeComparisonModule module;
    private final a<ModeComparisonPresenter> controllerProvider;

    public ModeComparisonInteractorFactory(ModeComparisonModule module, a<ModeComparisonPresenter> controllerProvider) {
        this.module = module;
        this.controllerProvider = controllerProvider;
    }

    public static ModeComparisonInteractorFactory create(ModeComparisonModule module, a<ModeComparisonPresenter> controllerProvider) {
        return new ModeComparisonInteractorFactory(module, controllerProvider);
    }

    public static ModeComparisonPresenterContract provideInteractor(ModeComparisonModule module, ModeComparisonPresenter presenter) {
        // Rejects a null contract from the module so injection never receives null.
        return e.a.b.d(module.providePresenter(presenter));
    }

    @Override
    public ModeComparisonPresenterContract get() {
        // Builds a new presenter through controllerProvider on each call; reuse depends on the
        // caching wrapper around this factory.
        return provideInteractor(module, controllerProvider.get());
    }
}
