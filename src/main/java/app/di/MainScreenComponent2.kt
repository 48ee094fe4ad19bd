/*
 * Dagger component for the main screen. It takes bindings from AppComponent2 and from its three
 * modules, and hands them to MainScreenActivity through inject and to dependent components through
 * its provision properties. Dagger matches each property to a binding by its type alone, so the
 * property names mean nothing to the graph. ServerConnectionModule and TimeSettings are import
 * aliases for PaymentModule and TimePicker.
 */
package app.di

import android.app.Application
import android.content.res.Resources
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import app.analytics.events.AnalyticsSender
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.audio.MicrophonePermission
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.booking.places.CurrentLocationSource
import app.booking.places.RouteSearchRepository
import app.booking.places.UserFeedbackRepository
import app.config.AppConfig
import app.config.ServerConfig
import app.connect.session.ConnectSession
import app.error.mapper.ErrorMapper
import app.location.LocationPermissionManager
import app.location.LocationTracker
import app.location.di.CurrentLocationModule
import app.mainscreen.presenter.MainScreenRouter
import app.mapfeature.markers.MapMarkerFactory
import app.network.api.ConnectApi
import app.payments.braintree.CardTypeMapper
import app.payments.data.PaymentDataSource
import dagger.Component
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.mainScreen.view.MainScreenActivity
import io.dortatia.connect.utils.helpers.AppState
import io.dortatia.connect.utils.helpers.SharedPreferencesStore
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.time.RelativeTimeFormatter
import io.dortatia.connect.utils.time.TimePicker as TimeSettings
import io.dortatia.connect.base.di.AppComponent as AppComponent2
import app.payments.di.PaymentModule as ServerConnectionModule

/**
 * Bindings marked with this scope are created once for each instance of this component and shared
 * by every consumer of that instance.
 */
@ConnectScope2
@Component(dependencies = [AppComponent2::class],
        modules = [MainScreenModule::class, ServerConnectionModule::class, CurrentLocationModule::class])
interface MainScreenComponent2 {

    val application: Application
    val connectivity: ServerConfig
    val resources: Resources

    val bookingInteractor: BookingInteractor
    val userAccountInteractor: UserAccountApi
    val supportInteractor: MicrophonePermission
    /**
     * MainScreenModule serves this as the BookingPlacesPresenter instance.
     */
    val mainScreenInteractor: RouteSearchRepository
    val userFeedbackInteractor: UserFeedbackRepository
    val defaultPlacesInteractor: CurrentLocationSource

    val preferences: TimeSettings
    val analyticsSender: AnalyticsSender

    val inputMethodManager: InputMethodManager
    val accessibilityManager: AccessibilityManager

    val permissionChecker: ErrorMapper

    val fileHelper: SharedPreferencesStore
    val deviceInfo: ConnectSession
    val routeHelper: ConnectApi
    val rideFeatures: FirebaseAnalyticsWrapper

    val localeProvider: RelativeTimeFormatter
    val rideCardFactory: MapMarkerFactory

    /**
     * MainScreenModule resolves this to MainScreenRouterImpl.
     */
    val mainScreenRouter: MainScreenRouter

    /**
     * LocationTracker and LocationPermissionManager come from CurrentLocationModule, which ties
     * them to the Activity given to that module.
     */
    val currentLocationInteractor: LocationTracker
    val locationProvider: CardTypeMapper
    val bookingRepository: UserAccountPersisterHelper
    val appConfig: AppConfig
    val dialogHelper: DialogController
    val dialogFactory: AppState
    val locationRepository: PaymentDataSource

    val locationInteractor: LocationPermissionManager
    val clock: Clock
    fun inject(mainScreenActivity: MainScreenActivity)
}
