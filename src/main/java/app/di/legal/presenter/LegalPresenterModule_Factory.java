/*
 * Creates a new LegalPresenterImpl on each get(). It reads the current view and AppState from
 * their providers and passes the view first and the AppState second to the constructor.
 */
package app.di.legal.presenter;

import io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view.LegalView;
import io.dortatia.connect.utils.helpers.AppState;

public final class LegalPresenterModule_Factory implements javax.inject.Provider {
    private final javax.inject.Provider<LegalView> viewProvider;

    private final javax.inject.Provider<AppState> utilsProvider;

    public LegalPresenterModule_Factory(javax.inject.Provider<LegalView> viewProvider, javax.inject.Provider<AppState> utilsProvider) {
        this.viewProvider = viewProvider;
        this.utilsProvider = utilsProvider;
    }

    public static LegalPresenterModule_Factory create(javax.inject.Provider<LegalView> viewProvider, javax.inject.Provider<AppState> utilsProvider) {
        return new LegalPresenterModule_Factory(viewProvider, utilsProvider);
    }

    /**
     * For callers that already hold both values. It neither checks for null nor caches, so each
     * call constructs a separate presenter.
     */
    public static LegalPresenterImpl providePresenter(LegalView componentParam, AppState utilsParam) {
        return new LegalPresenterImpl(componentParam, utilsParam);
    }

    @Override
    public LegalPresenterImpl get() {
        return providePresenter(viewProvider.get(), utilsProvider.get());
    }
}
