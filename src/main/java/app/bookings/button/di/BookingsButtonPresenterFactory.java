package app.bookings.button.di;

import app.analytics.firebase.FirebaseAnalyticsWrapper;

import app.mainscreen.presenter.MainScreenRouter;

import app.analytics.AnalyticsSender;

import app.bookings.mapper.BookingsButtonModelMapper;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.features.bookingsButton.view.BookingsButtonView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Builds a new BookingsButtonPresenter on every get(); nothing here caches it, so each call also
 * pulls a fresh value from each of the seven providers.
 */
public final class BookingsButtonPresenterFactory implements g.a.a {
    private final g.a.a<BookingsButtonView> viewProvider;
    private final g.a.a<MainScreenRouter> dataProvider;
    private final g.a.a<BookingInteractor> interactorProvider;
    private final g.a.a<BookingsButtonModelMapper> modelProvider;
    /**
     * Field names do not match the types they carry: settingsProvider supplies the AnalyticsSender
     * and sessionProvider the FirebaseAnalyticsWrapper.
     */
    private final g.a.a<AnalyticsSender> settingsProvider;
    private final g.a.a<FirebaseAnalyticsWrapper> sessionProvider;
    private final g.a.a<DialogController> utilsProvider;

    public BookingsButtonPresenterFactory(g.a.a<BookingsButtonView> viewProvider, g.a.a<MainScreenRouter> dataProvider, g.a.a<BookingInteractor> interactorProvider, g.a.a<BookingsButtonModelMapper> modelProvider, g.a.a<AnalyticsSender> settingsProvider, g.a.a<FirebaseAnalyticsWrapper> sessionProvider, g.a.a<DialogController> utilsProvider) {
        this.viewProvider = viewProvider;
        this.dataProvider = dataProvider;
        this.interactorProvider = interactorProvider;
        this.modelProvider = modelProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.utilsProvider = utilsProvider;
    }

    public static BookingsButtonPresenterFactory create(g.a.a<BookingsButtonView> viewProvider, g.a.a<MainScreenRouter> dataProvider, g.a.a<BookingInteractor> interactorProvider, g.a.a<BookingsButtonModelMapper> modelProvider, g.a.a<AnalyticsSender> settingsProvider, g.a.a<FirebaseAnalyticsWrapper> sessionProvider, g.a.a<DialogController> utilsProvider) {
        return new BookingsButtonPresenterFactory(viewProvider, dataProvider, interactorProvider, modelProvider, settingsProvider, sessionProvider, utilsProvider);
    }

    /**
     * Argument order must match the BookingsButtonPresenter constructor, since several parameters
     * are of unrelated types and a swap would only compile if the types happened to line up.
     */
    public static BookingsButtonPresenter provideBookingsPresenter(BookingsButtonView view, MainScreenRouter router, BookingInteractor bookingInteractor, BookingsButtonModelMapper bookingsButtonMapper, AnalyticsSender analyticsSender, FirebaseAnalyticsWrapper firebaseAnalyticsWrapper, DialogController dialogController) {
        return new BookingsButtonPresenter(view, router, bookingInteractor, bookingsButtonMapper, analyticsSender, firebaseAnalyticsWrapper, dialogController);
    }

    @Override
    public BookingsButtonPresenter get() {
        // Providers are read in constructor order; each get() may create a new instance, depending
        // on how the caller wrapped that provider.
        return provideBookingsPresenter(viewProvider.get(), dataProvider.get(), interactorProvider.get(), modelProvider.get(), settingsProvider.get(), sessionProvider.get(), utilsProvider.get());
    }
}
