package app.jalralin.di;

import app.jalralin.presenter.JalraLinContract;
import app.jalralin.presenter.JalraLinPresenter;

/**
 * Maps the concrete JalraLinPresenter to its contract type via the module.
 */
public final class JalraLinPresenterFactory implements g.a.a {
    private final JalraLinModule module;
    private final g.a.a<JalraLinPresenter> interactorProvider;

    public JalraLinPresenterFactory(JalraLinModule module, g.a.a<JalraLinPresenter> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static JalraLinPresenterFactory create(JalraLinModule module, g.a.a<JalraLinPresenter> interactorProvider) {
        return new JalraLinPresenterFactory(module, interactorProvider);
    }

    /**
     * The value returned from the module passes through e.a.b.d before being handed out.
     */
    public static JalraLinContract provideJalraLinPresenter(JalraLinModule module, JalraLinPresenter interactor) {
        return e.a.b.d(module.provideJalraLinPresenter(interactor));
    }

    @Override
    public JalraLinContract get() {
        return provideJalraLinPresenter(module, interactorProvider.get());
    }
}
