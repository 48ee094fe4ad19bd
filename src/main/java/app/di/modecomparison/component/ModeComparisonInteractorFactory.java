/*
 * Produces the mode comparison presenter contract: the module's providePresenter turns a
 * ModeComparisonPresenter into the contract type. Each get call fetches a presenter from the held
 * provider.
 */
package app.di.modecomparison.component;

import app.di.modecomparison.interactor.ModeComparisonPresenter;
import app.di.modecomparison.interactor.ModeComparisonPresenterContract;

import javax.inject.Provider;

public final class ModeComparisonInteractorFactory implements Provider<ModeComparisonPresenterContract> {
    private final ModeComparisonModule module;
    private final Provider<ModeComparisonPresenter> controllerProvider;

    public ModeComparisonInteractorFactory(ModeComparisonModule module, Provider<ModeComparisonPresenter> controllerProvider) {
        this.module = module;
        this.controllerProvider = controllerProvider;
    }

    public static ModeComparisonInteractorFactory create(ModeComparisonModule module, Provider<ModeComparisonPresenter> controllerProvider) {
        return new ModeComparisonInteractorFactory(module, controllerProvider);
    }

    /**
     * Fails with an exception if the module method returns null, so a null contract is never
     * handed to callers.
     */
    public static ModeComparisonPresenterContract provideInteractor(ModeComparisonModule module, ModeComparisonPresenter presenter) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePresenter(presenter));
    }

    @Override
    public ModeComparisonPresenterContract get() {
        return provideInteractor(module, controllerProvider.get());
    }
}
