/*
 * Supplies a new BookingsButtonPresenter each time it is asked, pulling its seven collaborators
 * from separate providers. get() calls every provider once, in the presenter's constructor order,
 * and hands the results to the static provideBookingsPresenter, which only calls the constructor.
 * Nothing is cached here, so whether collaborators are shared between presenters depends on the
 * providers passed to create or the constructor.
 */
package app.bookings.button.di;

import app.analytics.firebase.FirebaseAnalyticsWrapper;

import app.mainscreen.presenter.MainScreenRouter;

import app.analytics.events.AnalyticsSender;

import app.bookings.mapper.BookingsButtonModelMapper;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.features.bookingsButton.view.BookingsButtonView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class BookingsButtonPresenterFactory implements javax.inject.Provider {
    /**
     * Each provider yields one presenter constructor argument; go by the declared types, not the
     * field names: dataProvider yields the MainScreenRouter, modelProvider the
     * BookingsButtonModelMapper, settingsProvider the AnalyticsSender, sessionProvider the
     * FirebaseAnalyticsWrapper and utilsProvider the DialogController.
     */
    private final javax.inject.Provider<BookingsButtonView> viewProvider;
    private final javax.inject.Provider<MainScreenRouter> dataProvider;
    private final javax.inject.Provider<BookingInteractor> interactorProvider;
    private final javax.inject.Provider<BookingsButtonModelMapper> modelProvider;
    private final javax.inject.Provider<AnalyticsSender> settingsProvider;
    private final javax.inject.Provider<FirebaseAnalyticsWrapper> sessionProvider;
    private final javax.inject.Provider<DialogController> utilsProvider;

    public BookingsButtonPresenterFactory(javax.inject.Provider<BookingsButtonView> viewProvider, javax.inject.Provider<MainScreenRouter> dataProvider, javax.inject.Provider<BookingInteractor> interactorProvider, javax.inject.Provider<BookingsButtonModelMapper> modelProvider, javax.inject.Provider<AnalyticsSender> settingsProvider, javax.inject.Provider<FirebaseAnalyticsWrapper> sessionProvider, javax.inject.Provider<DialogController> utilsProvider) {
        this.viewProvider = viewProvider;
        this.dataProvider = dataProvider;
        this.interactorProvider = interactorProvider;
        this.modelProvider = modelProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.utilsProvider = utilsProvider;
    }

    /**
     * Static entry point equivalent to the constructor; it only stores the providers without
     * calling any of them, so no dependency is resolved until get().
     */
    public static BookingsButtonPresenterFactory create(javax.inject.Provider<BookingsButtonView> viewProvider, javax.inject.Provider<MainScreenRouter> dataProvider, javax.inject.Provider<BookingInteractor> interactorProvider, javax.inject.Provider<BookingsButtonModelMapper> modelProvider, javax.inject.Provider<AnalyticsSender> settingsProvider, javax.inject.Provider<FirebaseAnalyticsWrapper> sessionProvider, javax.inject.Provider<DialogController> utilsProvider) {
        return new BookingsButtonPresenterFactory(viewProvider, dataProvider, interactorProvider, modelProvider, settingsProvider, sessionProvider, utilsProvider);
    }

    /**
     * Usable without a factory instance when the caller already holds the seven dependencies; the
     * argument order is the presenter constructor's order.
     */
    public static BookingsButtonPresenter provideBookingsPresenter(BookingsButtonView view, MainScreenRouter router, BookingInteractor bookingInteractor, BookingsButtonModelMapper bookingsButtonMapper, AnalyticsSender analyticsSender, FirebaseAnalyticsWrapper firebaseAnalyticsWrapper, DialogController dialogController) {
        return new BookingsButtonPresenter(view, router, bookingInteractor, bookingsButtonMapper, analyticsSender, firebaseAnalyticsWrapper, dialogController);
    }

    @Override
    public BookingsButtonPresenter get() {
        // Each call resolves all seven providers afresh and builds a new presenter; if any
        // provider throws, construction stops before the presenter constructor runs.
        return provideBookingsPresenter(viewProvider.get(), dataProvider.get(), interactorProvider.get(), modelProvider.get(), settingsProvider.get(), sessionProvider.get(), utilsProvider.get());
    }
}
