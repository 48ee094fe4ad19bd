/*
 * Declares the main screen's navigation surface. It has commands that show, hide, reset or set
 * parts of the screen. It has getters for current values and Observable streams that publish user
 * input and screen state. A presenter issues commands here and subscribes to the observe streams.
 * BaseMainScreenPresenter, for example, watches observeState for START and observeLifecycleState
 * for DESTROYED. Default arguments on notifyBackActionPerformed and showStartScreen let callers
 * leave out the flag.
 */
package app.mainscreen.presenter

import android.view.MotionEvent
import io.dortatia.connect.data.AutomaticSearchData
import io.dortatia.connect.data.Location
import io.dortatia.connect.data.routes.Route
import io.dortatia.connect.data.routes.Tariff
import io.dortatia.connect.mainScreen.features.modeComparison.model.TransportMode
import io.dortatia.connect.mainScreen.features.routes.view.RouteSheetState
import io.dortatia.connect.utils.time.Direction
import io.reactivex.Observable
import java.util.Date

interface MainScreenRouter {

    /**
     * This is read-only; implementations supply the value and callers cannot assign it.
     */
    val comparisonBarHeight: Int

    fun showAutocomplete()
    fun showDordeFen()
    fun hideDordeFen()
    fun showSearchResults()
    fun hideLoading()
    fun hideTicketInfo()
    /**
     * The caller decides which sheet state the routes are shown in.
     */
    fun showRoutes(routeSheetState: RouteSheetState)
    fun showQuariRix()
    fun showLoading()
    fun hideRoutes()
    fun hideTransportModes()
    fun hideComparisonBar()
    fun showComparisonBar()
    fun showProgressBar()
    fun hideRouteInfo()
    fun showMap()
    fun setSelectedRoute(route: Route)
    fun hideMap()
    fun showNetworkError()
    fun hideSearchLoading()
    fun resetSearch()
    fun showRenmeRix()
    fun resetMap()
    fun clearRoutes()
    fun clearMap()
    fun clearSearchInput()
    fun selectTransportMode(mode: TransportMode)
    fun setViewPadding(padding: Int)
    fun dismissDialog()
    fun showEmptyState()
    fun showMessage(message: String)
    fun hideKeyboardSearch()
    /**
     * All five search values are passed together, so a caller that changes one must also supply
     * the current values of the others.
     */
    fun updateSearchParams(date: Date, direction: Direction, from: Location, to: Location, tariffs: List<Tariff>)
    fun setSearchButtonEnabled(enabled: Boolean)
    fun setProgress(progress: Int)
    fun showSideMenu()
    fun hideSideMenu()
    fun hideOptions()
    fun showStatusBar()
    fun hideStatusBar()
    fun setSwipeEnabled(enabled: Boolean)
    fun hideRenmeRix()
    fun setTransportMode(mode: TransportMode)
    fun setPageIndex(index: Int)
    fun setSearchQuery(query: String)
    fun setTicketCount(ticket: Int)
    fun setPassengerCount(passenger: Int)
    fun setRideScreenScroll(scroll: Int)
    fun getTopInset(): Int
    fun getSelectedTabIndex(): Int
    /**
     * Unlike the observe methods, this takes a plain callback instead of returning an Observable.
     */
    fun setComparisonBarHeightListener(listener: (Int) -> Unit)
    fun setLifecycleState(state: LifecycleState)
    /**
     * isHandled defaults to false, so a call with no argument reports the back action as not
     * handled.
     */
    fun notifyBackActionPerformed(isHandled: Boolean = false)
    fun dispatchTouchEvent(event: MotionEvent)
    /**
     * Returns a one-off snapshot, whereas observeState delivers the same kind of value as a
     * stream.
     */
    fun getCurrentState(): MainScreenState
    fun isSearchInProgress(): Boolean
    fun observeMapLoaded(): Observable<Unit>
    fun observeQueryText(): Observable<String>
    fun observeHelpClicks(): Observable<Unit>
    fun observeTransportModeSelection(): Observable<TransportMode>
    fun observeAutomaticSearch(): Observable<AutomaticSearchData>
    fun observeTicketInfoClicks(): Observable<Unit>
    fun observeRidingExperienceClicks(): Observable<Unit>
    fun observeOptionsClicks(): Observable<Unit>
    fun observeRouteSelection(): Observable<Route>
    fun observeFavoriteClicks(): Observable<Unit>
    fun observeSearchText(): Observable<String>
    fun observeTransportModeChanges(): Observable<TransportMode>
    fun observeTouchEvents(): Observable<MotionEvent>
    fun observeLocationClicks(): Observable<Unit>
    fun observeAddressClicks(): Observable<Unit>
    fun observeRouteCount(): Observable<Int>
    fun observeSwapClicks(): Observable<Unit>
    fun observeBackClicks(): Observable<Unit>
    fun observeDismissClicks(): Observable<Unit>
    fun observeCloseClicks(): Observable<Unit>
    fun observeSettingsClicks(): Observable<Unit>
    fun observeMenuClicks(): Observable<Unit>
    /**
     * BaseMainScreenPresenter filters this stream for START to trigger onMainScreenReady.
     */
    fun observeState(): Observable<MainScreenState>
    fun observeScrollPosition(): Observable<Int>
    fun observeSelectedTime(): Observable<Int>
    fun observeRetryClicks(): Observable<Unit>
    fun observeInfoClicks(): Observable<Unit>
    fun observeBookingClicks(): Observable<Unit>
    fun observeTariffSelection(): Observable<Int>
    /**
     * BaseMainScreenPresenter filters this stream for DESTROYED to tear down its view and clear
     * its subscriptions.
     */
    fun observeLifecycleState(): Observable<LifecycleState>

    /**
     * Shows the start screen; animateSheet moves the sheet to its peek instead of its anchor.
     */
    fun showStartScreen(animateSheet: Boolean = false)
    /**
     * This is the counterpart of hideOptionsScreen below.
     */
    fun showOptionsScreen()
    /**
     * The toolbar's menu button: true opens the side menu, false closes it.
     */
    fun hideOptionsScreen(openSideMenu: Boolean)

}
