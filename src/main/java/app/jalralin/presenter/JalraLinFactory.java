/*
 * Supplies JalraLinPresenter instances by pulling a JalraLinView, SegmentVerticalMapper,
 * MainScreenRouter and DialogController from four injected providers and passing them to the
 * presenter's constructor in that order. get() resolves every provider and delegates to the static
 * provide(). Callers that already hold the four dependencies can call provide() directly, without
 * any providers.
 */
package app.jalralin.presenter;

import app.di.factory.SegmentVerticalMapper;
import app.mainscreen.presenter.MainScreenRouter;
import io.dortatia.connect.mainScreen.features.jalralin.view.JalraLinView;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import javax.inject.Provider;

/**
 * Builds a new JalraLinPresenter on every get(); nothing here caches it, so scoping must
 * come from the caller.
 */
public final class JalraLinFactory implements Provider<JalraLinPresenter> {
    private final Provider<JalraLinView> jalraLinView;

    private final Provider<SegmentVerticalMapper> journeyPresenterProvider;

    private final Provider<MainScreenRouter> bookingProvider;

    private final Provider<DialogController> utilProvider;

    public JalraLinFactory(Provider<JalraLinView> jalraLinView, Provider<SegmentVerticalMapper> journeyPresenterProvider, Provider<MainScreenRouter> bookingProvider, Provider<DialogController> utilProvider) {
        this.jalraLinView = jalraLinView;
        this.journeyPresenterProvider = journeyPresenterProvider;
        this.bookingProvider = bookingProvider;
        this.utilProvider = utilProvider;
    }

    /**
     * Static counterpart to the constructor; it only stores the providers and resolves none of
     * them until get() runs.
     */
    public static JalraLinFactory create(Provider<JalraLinView> jalraLinView, Provider<SegmentVerticalMapper> journeyPresenterProvider, Provider<MainScreenRouter> bookingProvider, Provider<DialogController> utilProvider) {
        return new JalraLinFactory(jalraLinView, journeyPresenterProvider, bookingProvider, utilProvider);
    }

    public static JalraLinPresenter provide(JalraLinView jalraLinView, SegmentVerticalMapper journeyPresenter, MainScreenRouter booking, DialogController util) {
        return new JalraLinPresenter(jalraLinView, journeyPresenter, booking, util);
    }

    @Override
    public JalraLinPresenter get() {
        // The four providers are resolved left to right on each call, so whether the dependencies
        // themselves are shared is decided by the providers handed to the constructor.
        return provide(jalraLinView.get(), journeyPresenterProvider.get(), bookingProvider.get(), utilProvider.get());
    }
}
