/*
 * Adapts the options module's presenter binding to a javax.inject Provider: get pulls an
 * OptionsPresenterImpl from the given provider and hands it to OptionsModule.providePresenter,
 * whose result becomes the OptionsPresenter.
 */
package app.options.di;

import app.factory.optionsview.OptionsPresenter;
import app.factory.optionsview.OptionsPresenterImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OptionControllerFactory implements Provider<OptionsPresenter> {
    private final OptionsModule module;

    private final Provider<OptionsPresenterImpl> controllerProvider;

    public OptionControllerFactory(OptionsModule module,
                                    Provider<OptionsPresenterImpl> controllerProvider) {
        this.module = module;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public OptionsPresenter get() {
        // Each call asks controllerProvider again and calls the module again; caching is left to
        // the caller, which in OptionsComponent is a DoubleCheck wrapper.
        return provideController(module,
                controllerProvider.get());
    }

    public static OptionControllerFactory create(OptionsModule module,
                                                 Provider<OptionsPresenterImpl> controllerProvider) {
        return new OptionControllerFactory(module, controllerProvider);
    }

    public static OptionsPresenter provideController(OptionsModule module,
                                                     OptionsPresenterImpl controller) {
        // Throws NullPointerException if the module method returns null, so a null presenter never
        // reaches the graph.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(controller));
    }
}
