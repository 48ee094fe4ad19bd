/*
 * Exposes the options view held by OptionsModule as a Provider; it needs no dependency but the
 * module.
 */
package app.options.di;

import dagger.internal.Preconditions;

import io.dortatia.connect.mainScreen.features.options.view.OptionsView;

import javax.inject.Provider;

public final class OptionLayoutFactory implements Provider<OptionsView> {
    private final OptionsModule module;

    public OptionLayoutFactory(OptionsModule module) {
        this.module = module;
    }

    @Override
    public OptionsView get() {
        return provideLayout(module);
    }

    public static OptionLayoutFactory create(OptionsModule module) {
        return new OptionLayoutFactory(module);
    }

    public static OptionsView provideLayout(OptionsModule module) {
        // Fails with NullPointerException when getOptionsView returns null; nothing is cached
        // here, so each get asks the module again.
        return Preconditions.checkNotNullFromProvides(module.getOptionsView());
    }
}
