/*
 * Dagger module that binds main-screen interfaces to their implementations and makes the
 * MainScreenView given to its constructor injectable. Each binding method returns the object
 * Dagger builds for the implementation type, typed as the interface, so consumers depend only on
 * the interface. None of these methods carries a scope annotation.
 */
package app.di

import app.booking.places.BookingPlacesPresenter
import app.booking.places.CurrentLocationPresenter
import app.booking.places.CurrentLocationSource
import app.booking.places.PlaceHistoryInteractor
import app.booking.places.PlaceHistoryInteractorImpl
import app.booking.places.RouteSearchRepository
import app.booking.places.UserFeedbackRepository
import app.booking.places.UserFeedbackRepositoryImpl
import app.core.presenter.MainScreenContract as MainScreenActions
import app.core.presenter.MainScreenPresenter
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenRouterImpl
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.view.MainScreenView

@Module
class MainScreenModule(private val mainScreenView: MainScreenView) {
    @Provides
    fun provideMainScreenPresenter(mainScreenPresenter: MainScreenPresenter): MainScreenActions = mainScreenPresenter

    @Provides
    fun provideDefaultPlaces(defaultPlacesInteractor: CurrentLocationPresenter): CurrentLocationSource = defaultPlacesInteractor

    @Provides
    fun provideMainScreenInteractor(mainScreenInteractor: BookingPlacesPresenter): RouteSearchRepository = mainScreenInteractor

    @Provides
    fun provideHistoryInteractor(placesHistoryInteractor: PlaceHistoryInteractorImpl): PlaceHistoryInteractor = placesHistoryInteractor

    @Provides
    fun provideFeedbackInteractor(userFeedbackInteractor: UserFeedbackRepositoryImpl): UserFeedbackRepository = userFeedbackInteractor

    @Provides
    fun provideMainScreenRouter(mainScreenRouter: MainScreenRouterImpl): MainScreenRouter = mainScreenRouter

    /**
     * The return type is inferred as MainScreenView. Every call returns the same view object that
     * was passed in, so all consumers share it.
     */
    @Provides
    fun getView() = mainScreenView
}
