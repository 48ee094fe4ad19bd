/*
 * get() resolves a JalraLinPresenter from interactorProvider and hands it, with the stored module,
 * to the static provideJalraLinPresenter, whose result is returned as the JalraLinContract; the
 * factory itself caches nothing.
 */
package app.jalralin.di;

import app.jalralin.presenter.JalraLinContract;
import app.jalralin.presenter.JalraLinPresenter;

/**
 * Maps the concrete JalraLinPresenter to its contract type via the module.
 */
public final class JalraLinPresenterFactory implements javax.inject.Provider {
    private final JalraLinModule module;
    private final javax.inject.Provider<JalraLinPresenter> interactorProvider;

    public JalraLinPresenterFactory(JalraLinModule module, javax.inject.Provider<JalraLinPresenter> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static JalraLinPresenterFactory create(JalraLinModule module, javax.inject.Provider<JalraLinPresenter> interactorProvider) {
        return new JalraLinPresenterFactory(module, interactorProvider);
    }

    public static JalraLinContract provideJalraLinPresenter(JalraLinModule module, JalraLinPresenter interactor) {
        // checkNotNullFromProvides turns a null return from the module into a
        // NullPointerException, so get never returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideJalraLinPresenter(interactor));
    }

    @Override
    public JalraLinContract get() {
        return provideJalraLinPresenter(module, interactorProvider.get());
    }
}
