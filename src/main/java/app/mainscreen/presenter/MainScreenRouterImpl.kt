/*
 * Runs the main screen as a state machine. Each private show…Screen method pushes a
 * MainScreenState onto a subject and then hides or shows parts of the view for that screen. A
 * subscription made on CREATED copies each emitted state into the current state and keeps the
 * state before it. Public callbacks either switch screens or forward a value to one of many
 * publish subjects, and each subject is exposed read-only through an observe method. Back and
 * dismiss handling read the previous state to decide where to return. setLifecycleState(CREATED)
 * must run first, because states emitted before it are lost and the current state stays START.
 */
package app.mainscreen.presenter

import android.content.res.Resources
import android.view.MotionEvent
import app.analytics.events.AnalyticsSender
import app.booking.places.UserFeedbackRepository
import app.mainscreen.presenter.MainScreenState.*
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.data.AutomaticSearchData
import io.dortatia.connect.data.Location
import io.dortatia.connect.data.routes.Route
import io.dortatia.connect.data.routes.Tariff
import io.dortatia.connect.mainScreen.features.modeComparison.model.TransportMode
import io.dortatia.connect.mainScreen.features.routes.view.RouteSheetState
import io.dortatia.connect.mainScreen.view.MainScreenView
import io.dortatia.connect.utils.time.Direction
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlin.properties.Delegates
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The view receives every visibility change. The booking and feedback repositories are only
 * queried when leaving the riding experience and when entering the start screen.
 */
class MainScreenRouterImpl(
    private val mainScreenView: MainScreenView,
    private val bookingInteractor: BookingInteractor,
    private val userFeedbackInteractor: UserFeedbackRepository,
    private val resources: Resources,
    private val analyticsSender: AnalyticsSender
) : MainScreenRouter {

    /**
     * Holds the state that was current before the latest emitted one. Only
     * onMainScreenStateChanged writes it, and isResultsState and isQuariRixState read it to pick
     * the screen to return to.
     */
    private var previousState: MainScreenState? = null
    /**
     * Holds the current screen. The CREATED subscription updates it from the state subject, and
     * setMainScreenState can also set it directly, which leaves previousState unchanged.
     */
    private var mainScreenState: MainScreenState = MainScreenState.START
    /**
     * Sheet height read through getSelectedTabIndex by every peek and anchor call. Only
     * setTicketCount with 4 or 5, or setPeekHeight, changes it.
     */
    private var peekHeight = 0
    /**
     * Set by hideTransportModes so that a back from AUTOCOMPLETE returns to results.
     * showStartScreen clears it.
     */
    private var resultsPending = false
    /**
     * Stays -1 until setPassengerCount or setViewPadding stores a value. resetSearch checks for
     * -1.
     */
    private var anchorOffset = -1

    /**
     * Starts as a no-op so the height delegate can call it before any listener is set.
     */
    private var comparisonBarHeightListener: (Int) -> Unit = {}
    /**
     * The listener runs only when the value changes. For example, setting 48 twice in a row calls
     * it once, with 48.
     */
    override var comparisonBarHeight: Int by Delegates.observable(0) { property, oldValue, newValue ->
        if (newValue != oldValue) {
            comparisonBarHeightListener.invoke(newValue)
        }
    }

    /**
     * Every screen change passes through this subject. onNext delivers synchronously, so the
     * CREATED subscription has already updated mainScreenState before a show method reaches its
     * view calls.
     */
    private val mainScreenStateSubject: Subject<MainScreenState> = PublishSubject.create<MainScreenState>()
    private val mainScreenLifecycleSubject: Subject<LifecycleState> = PublishSubject.create<LifecycleState>()
    /**
     * Like most of the subjects here, this is a publish subject that keeps no value, so an
     * observer sees only the events emitted after it subscribes.
     */
    private val autocompleteArrowClickSubject: Subject<String> = PublishSubject.create<String>()
    private val plannerFieldClickSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val plannerCanceledEditingSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val plannerReadyToSearchSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val touchEventInterceptedSubject: Subject<MotionEvent> = PublishSubject.create<MotionEvent>()
    private val userStartedMovingMapSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val reverseGeoCodingStartedSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val reverseGeoCodingFinishedSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val reverseGeoCodePlaceChangedSubject: Subject<String> = PublishSubject.create<String>()
    private val ticketButtonClickSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val saveTicketsButtonClickSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val saveOptionsButtonClickSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val routeResultModelListChangedSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val resultsPageChangedSubject: Subject<Int> = PublishSubject.create<Int>()
    private val resultsFlagSubject: Subject<Boolean> = PublishSubject.create<Boolean>()
    private val routeDetailsVerticalScrollSubject: Subject<Int> = PublishSubject.create<Int>()
    private val adjustSearchClickSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val welvaNixCardStateSubject: Subject<Int> = PublishSubject.create<Int>()
    private val bookingFinishedSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val timePickerSearchSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val departNowButtonClickSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val currentTransportModeSubject: Subject<TransportMode> = PublishSubject.create<TransportMode>()
    private val transportModeSelectionSubject: Subject<TransportMode> = PublishSubject.create<TransportMode>()
    private val closeRenmeRixScreenSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val rideScreenSnappingStateSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val rideScreenScrollSubject: Subject<Int> = PublishSubject.create<Int>()
    private val paymentActionRequestSubject: Subject<Unit> = PublishSubject.create<Unit>()
    private val automaticSearchDataSubject: Subject<AutomaticSearchData> = PublishSubject.create<AutomaticSearchData>()
    /**
     * Unlike the others, this is a behavior subject: a late observer of observeRouteSelection
     * immediately receives the last route passed to setSelectedRoute.
     */
    private val intermodalRideFinishedSubject: Subject<Route> = BehaviorSubject.create<Route>()

    /**
     * Holds the state subscription and the results-visibility subscription. It is cleared on
     * DESTROYED.
     */
    private val disposables = CompositeDisposable()

    override fun observeState(): Observable<MainScreenState> {
        // hide() returns a plain Observable, so callers cannot push values into the subject.
        return mainScreenStateSubject.hide()
    }

    override fun observeSearchText(): Observable<String> {
        // Emits each text passed to setSearchQuery.
        return autocompleteArrowClickSubject.hide()
    }

    override fun observeMenuClicks(): Observable<Unit> {
        // Emits when back is pressed in AUTOCOMPLETE, before the screen switches, so the state is
        // still AUTOCOMPLETE when observers run.
        return plannerCanceledEditingSubject.hide()
    }

    override fun observeTicketInfoClicks(): Observable<Unit> {
        // Emits on each hideSideMenu call.
        return reverseGeoCodingStartedSubject.hide()
    }

    override fun observeBookingClicks(): Observable<Unit> {
        // Emits when hideTicketInfo, or back in TERMS_UPDATE, returns to results.
        return closeRenmeRixScreenSubject.hide()
    }

    override fun observeRidingExperienceClicks(): Observable<Unit> {
        // Emits after showStatusBar has switched to the results screen.
        return saveOptionsButtonClickSubject.hide()
    }

    override fun observeTransportModeChanges(): Observable<TransportMode> {
        // Emits each mode passed to selectTransportMode.
        return currentTransportModeSubject.hide()
    }

    override fun observeMapLoaded(): Observable<Unit> {
        // Emits at the start of every clearSearchInput call, before any state-based handling.
        return bookingFinishedSubject.hide()
    }

    override fun observeAddressClicks(): Observable<Unit> {
        // Emits on each hideKeyboardSearch call.
        return paymentActionRequestSubject.hide()
    }

    override fun observeBackClicks(): Observable<Unit> {
        // Emits on each hideLoading call.
        return userStartedMovingMapSubject.hide()
    }

    override fun observeOptionsClicks(): Observable<Unit> {
        // Emits on each resetMap call.
        return departNowButtonClickSubject.hide()
    }

    override fun observeTransportModeSelection(): Observable<TransportMode> {
        // Emits each mode passed to setTransportMode.
        return transportModeSelectionSubject.hide()
    }

    override fun observeSelectedTime(): Observable<Int> {
        // Emits the padding passed to setViewPadding.
        return resultsPageChangedSubject.hide()
    }

    override fun observeTariffSelection(): Observable<Int> {
        // Emits each value passed to setRideScreenScroll.
        return rideScreenScrollSubject.hide()
    }

    override fun observeRouteCount(): Observable<Int> {
        // Emits each value passed to setProgress.
        return routeDetailsVerticalScrollSubject.hide()
    }

    override fun observeTouchEvents(): Observable<MotionEvent> {
        // Emits every event passed to dispatchTouchEvent.
        return touchEventInterceptedSubject.hide()
    }

    override fun observeAutomaticSearch(): Observable<AutomaticSearchData> {
        // Emits the data built by updateSearchParams.
        return automaticSearchDataSubject.hide()
    }

    override fun observeRouteSelection(): Observable<Route> {
        // Because the subject is a behavior subject, a new observer first gets the most recent
        // route.
        return intermodalRideFinishedSubject.hide()
    }

    override fun observeInfoClicks(): Observable<Unit> {
        // Emits on each showEmptyState call.
        return adjustSearchClickSubject.hide()
    }

    override fun observeHelpClicks(): Observable<Unit> {
        // Emits on each hideOptions call.
        return reverseGeoCodingFinishedSubject.hide()
    }

    override fun observeSwapClicks(): Observable<Unit> {
        // Emits on each showMap call.
        return plannerReadyToSearchSubject.hide()
    }

    override fun observeCloseClicks(): Observable<Unit> {
        // Emits on each resetSearch call, whether or not the delayed sheet hiding is scheduled.
        return routeResultModelListChangedSubject.hide()
    }

    override fun observeLocationClicks(): Observable<Unit> {
        // Emits after showRenmeRix has switched to results.
        return saveTicketsButtonClickSubject.hide()
    }

    override fun observeRetryClicks(): Observable<Unit> {
        // Emits after showProgressBar has switched to TICKET_INFO.
        return ticketButtonClickSubject.hide()
    }

    override fun observeDismissClicks(): Observable<Unit> {
        // Emits on each clearMap call, in every state.
        return plannerFieldClickSubject.hide()
    }

    override fun observeFavoriteClicks(): Observable<Unit> {
        // Emits after hideStatusBar has switched to results.
        return timePickerSearchSubject.hide()
    }

    override fun observeSettingsClicks(): Observable<Unit> {
        // Emits on each showSearchResults call.
        return rideScreenSnappingStateSubject.hide()
    }

    override fun observeScrollPosition(): Observable<Int> {
        // distinctUntilChanged works per observer, so calling setTicketCount(4) twice in a row
        // delivers 4 once.
        return welvaNixCardStateSubject.hide().distinctUntilChanged()
    }

    override fun observeLifecycleState(): Observable<LifecycleState> {
        return mainScreenLifecycleSubject.hide()
    }

    override fun observeQueryText(): Observable<String> {
        // Emits each text passed to showMessage.
        return reverseGeoCodePlaceChangedSubject.hide()
    }

    override fun setLifecycleState(lifecycleState: LifecycleState) {
        // On CREATED, both subscriptions are wired before the start screen is shown, so its START
        // emission is recorded as the current state and reaches the results-visibility combine.
        when (lifecycleState) {
            LifecycleState.CREATED -> {
                subscribeToStateChanges()
                subscribeToResultsVisibility()
                showStartScreen(false)
            }
            LifecycleState.DESTROYED -> {
                // clear() disposes the subscriptions but leaves the container usable, so a later
                // CREATED can subscribe again.
                disposables.clear()
            }
            else -> {
                // nothing to do
            }
        }

        // Published for every lifecycle state, after any local handling, so observers see CREATED
        // only once the start screen is already set up.
        mainScreenLifecycleSubject.onNext(lifecycleState)
    }

    override fun isSearchInProgress(): Boolean {
        // Returns true only in START or SIDE_MENU.
        return (getCurrentState() == START) || (getCurrentState() == SIDE_MENU)
    }

    override fun setSearchQuery(text: String) {
        autocompleteArrowClickSubject.onNext(text)
    }

    override fun setPassengerCount(topInset: Int) {
        // Stores the value that getTopInset returns and that resetSearch compares with -1.
        this.anchorOffset = topInset
    }

    override fun showMap() {
        plannerReadyToSearchSubject.onNext(Unit)
    }

    override fun clearMap() {
        // In START, opens autocomplete with the sheet peek updated and logs the planner view. In
        // RESULTS, opens autocomplete without updating the peek. Other states keep their screen.
        when (getCurrentState()) {
            START -> {
                showAutocompleteScreen(true)
                analyticsSender.plannerView()
            }
            RESULTS -> {
                showAutocompleteScreen(false)
            }
            else -> {
            }
        }

        plannerFieldClickSubject.onNext(Unit)
    }

    override fun hideMap() {
        // Switches to the ACCOUNT_SUSPENSION screen.
        showDordeFenScreen()
    }

    override fun showStatusBar() {
        // Switches to results first, so observers of the event already see RESULTS as the current
        // state.
        showResultsScreen()
        saveOptionsButtonClickSubject.onNext(Unit)
    }

    override fun hideStatusBar() {
        showResultsScreen()
        timePickerSearchSubject.onNext(Unit)
    }

    override fun setTransportMode(transportMode: TransportMode) {
        transportModeSelectionSubject.onNext(transportMode)
    }

    override fun hideTransportModes() {
        // Marking results as pending makes a later back from AUTOCOMPLETE return here instead of
        // to the start screen.
        resultsPending = true
        showResultsScreen()
    }

    override fun hideRoutes() {
        // Returns to the start screen with the sheet at peek, and also closes the side menu.
        showStartScreen(true)
        mainScreenView.closeSideMenu()
    }

    override fun showRoutes(sheetAction: RouteSheetState) {
        // COLLAPSED and ANCHORED both show the collapsed sheet, then hide its content or set it
        // collapsed. BUBBLES_SCROLL_TRIGGER only sets it collapsed. The scroll-above-anchor state
        // and EXPANDED expand the sheet, and any other state changes nothing.
        when (sheetAction) {
            RouteSheetState.COLLAPSED -> {
                mainScreenView.showCollapsedSheet()
                mainScreenView.hideSheetContent()
            }
            RouteSheetState.ANCHORED -> {
                mainScreenView.showCollapsedSheet()
                mainScreenView.setSheetCollapsed()
            }
            RouteSheetState.BUBBLES_SCROLL_TRIGGER -> mainScreenView.setSheetCollapsed()
            RouteSheetState.STARTED_SCROLLING_ABOVE_ANCHOR_SNAP, RouteSheetState.EXPANDED -> mainScreenView.expandSheet()
            else -> {
                // nothing to do
            }
        }
    }

    override fun showComparisonBar() {
        // Switches to the TIME_PICKER screen.
        showTimePickerScreen()
    }

    override fun hideComparisonBar() {
        // Switches to the RIDING_EXPERIENCE screen.
        showRidingExperienceScreen()
    }

    /**
     * Sets the state without emitting it, so observers are not told and previousState keeps its
     * old value.
     */
    fun setMainScreenState(newState: MainScreenState) {
        mainScreenState = newState
    }

    override fun setPageIndex(currentPage: Int) {
        // Goes through the comparisonBarHeight delegate, so the listener fires only when the value
        // differs from the current one.
        this.comparisonBarHeight = currentPage
    }

    override fun setSwipeEnabled(swipesEnabled: Boolean) {
        // The flag is combined with the latest state in subscribeToResultsVisibility. Nothing is
        // combined until the flag has been set at least once after CREATED.
        resultsFlagSubject.onNext(swipesEnabled)
    }

    override fun selectTransportMode(transportMode: TransportMode) {
        currentTransportModeSubject.onNext(transportMode)
    }

    override fun setSelectedRoute(route: Route) {
        intermodalRideFinishedSubject.onNext(route)
    }

    override fun clearRoutes() {
        // Moves from SIDE_MENU to START directly, with no emission and no view change. All other
        // states are left as they are.
        if (getCurrentState() == SIDE_MENU) {
            setMainScreenState(START)
        }
    }

    override fun setTicketCount(bubbles: Int) {
        // A count of 4 sets the peek height to the card dimension, 5 sets it to 0, and any other
        // count keeps it. The count is published in every case.
        if (bubbles == 4) {
            setPeekHeight(resources.getDimensionPixelSize(io.dortatia.connect.swms.loop.R.dimen.operational_hours_card_peek_height))
        } else if (bubbles == 5) {
            setPeekHeight(0)
        }

        welvaNixCardStateSubject.onNext(bubbles)
    }

    override fun setProgress(progress: Int) {
        routeDetailsVerticalScrollSubject.onNext(progress)
    }

    override fun setRideScreenScroll(scroll: Int) {
        rideScreenScrollSubject.onNext(scroll)
    }

    override fun updateSearchParams(
        departureTime: Date,
        direction: Direction,
        originLocation: Location,
        destinationLocation: Location,
        modes: List<Tariff>
    ) {
        // Packs the five arguments, in the order given, into a single AutomaticSearchData for
        // observeAutomaticSearch.
        val searchUserData = AutomaticSearchData(departureTime, direction, originLocation, destinationLocation, modes)
        automaticSearchDataSubject.onNext(searchUserData)
    }

    override fun hideRenmeRix() {
        // Opens the OPTIONS screen, then logs that it was opened.
        showOptionsScreen()
        analyticsSender.openOptionsScreen()
    }

    override fun setSearchButtonEnabled(enabled: Boolean) {
        // The mapping is inverted: enabled hides the overlay and disabled shows it.
        if (enabled) {
            mainScreenView.hideOverlay()
        } else {
            mainScreenView.showOverlay()
        }
    }

    override fun showSideMenu() {
        // Switches to the TERMS_UPDATE screen.
        showRenmeRixScreen()
    }

    override fun hideSideMenu() {
        reverseGeoCodingStartedSubject.onNext(Unit)
    }

    override fun showAutocomplete() {
        // Like showQuariRix, showDordeFen and hideSearchLoading, this switches to the
        // UPCOMING_RIDES screen.
        showQuariRixScreen()
    }

    override fun showQuariRix() {
        showQuariRixScreen()
    }

    override fun hideOptions() {
        reverseGeoCodingFinishedSubject.onNext(Unit)
    }

    override fun hideTicketInfo() {
        // Returns to results, and notifies observeBookingClicks, only when the state before the
        // current one was RESULTS. For example, RESULTS then TERMS_UPDATE then this call goes back
        // to results. Otherwise it shows the start screen with the sheet at anchor.
        if (isResultsState()) {
            showResultsScreen()
            closeRenmeRixScreenSubject.onNext(Unit)
        } else {
            showStartScreen(false)
        }
    }

    override fun showSearchResults() {
        rideScreenSnappingStateSubject.onNext(Unit)
    }

    override fun showDordeFen() {
        showQuariRixScreen()
    }

    override fun hideDordeFen() {
        showRidingExperienceScreen()
    }

    override fun hideRouteInfo() {
        showDordeFenScreen()
    }

    override fun dismissDialog() {
        // Like hideDordeFen and hideComparisonBar, this switches to the RIDING_EXPERIENCE screen.
        showRidingExperienceScreen()
    }

    override fun showNetworkError() {
        mainScreenView.requestAppReview()
    }

    override fun hideSearchLoading() {
        showQuariRixScreen()
    }

    override fun showEmptyState() {
        adjustSearchClickSubject.onNext(Unit)
    }

    override fun showRenmeRix() {
        // Returns to results, notifies observeLocationClicks, then logs the passenger change.
        showResultsScreen()
        saveTicketsButtonClickSubject.onNext(Unit)
        analyticsSender.savePassengerChange()
    }

    override fun showLoading() {
        // Emits SIDE_MENU without touching the view. The state subscriber still makes it the
        // current state, which isSearchInProgress, clearRoutes and back handling then see.
        mainScreenStateSubject.onNext(SIDE_MENU)
    }

    override fun hideLoading() {
        userStartedMovingMapSubject.onNext(Unit)
    }

    override fun showMessage(text: String) {
        reverseGeoCodePlaceChangedSubject.onNext(text)
    }

    override fun dispatchTouchEvent(event: MotionEvent) {
        touchEventInterceptedSubject.onNext(event)
    }

    override fun setViewPadding(padding: Int) {
        // The value becomes the top inset and is also published to observeSelectedTime.
        setPassengerCount(padding)
        resultsPageChangedSubject.onNext(padding)
    }

    override fun resetSearch() {
        // While no inset has been stored (-1), the sheet content is hidden 100 ms later on the
        // main thread. Once an inset exists, nothing is scheduled.
        if (getTopInset() == -1) {
            Single.just(Unit)
                    .delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _ -> mainScreenView.hideSheetContent() }
        }
        routeResultModelListChangedSubject.onNext(Unit)
    }

    override fun clearSearchInput() {
        // The map-loaded event goes out first. Then START checks user feedback again, and
        // RIDING_EXPERIENCE runs the same exit as back, without the exit analytics.
        bookingFinishedSubject.onNext(Unit)

        when (getCurrentState()) {
            START -> showUserFeedbackIfNeeded()
            RIDING_EXPERIENCE -> handleRidingExperienceBack()
            else -> {
                // no-op
            }
        }
    }

    override fun notifyBackActionPerformed(moveToBackground: Boolean) {
        // Handles back by state. START leaves the screen, or moves the app to the background when
        // asked. TICKET_INFO, OPTIONS and TIME_PICKER return to results. AUTOCOMPLETE returns to
        // results only if they are pending. TERMS_UPDATE, RIDING_EXPERIENCE and ACCOUNT_SUSPENSION
        // use the previous state to choose where to go.
        when (getCurrentState()) {
            START -> {
                if (moveToBackground) {
                    mainScreenView.moveToBackground()
                } else {
                    mainScreenView.closeScreen()
                }
            }
            SIDE_MENU -> mainScreenView.closeSideMenu()
            AUTOCOMPLETE -> {
                plannerCanceledEditingSubject.onNext(Unit)
                if (resultsPending) {
                    showResultsScreen()
                } else {
                    showStartScreen(true)
                }
            }
            RESULTS -> showStartScreen(true)
            TICKET_INFO -> {
                analyticsSender.cancelPassengerChange()
                showResultsScreen()
            }
            OPTIONS -> showResultsScreen()
            TIME_PICKER -> showResultsScreen()
            TERMS_UPDATE -> {
                // Unlike ACCOUNT_SUSPENSION, when the previous state was not RESULTS this closes
                // the whole screen instead of showing the start screen.
                if (isResultsState()) {
                    showResultsScreen()
                    closeRenmeRixScreenSubject.onNext(Unit)
                } else {
                    mainScreenView.closeScreen()
                }
            }
            RIDING_EXPERIENCE -> {
                // The exit is logged before tracking can stop in handleRidingExperienceBack.
                analyticsSender.exitRideScreen()
                handleRidingExperienceBack()
            }
            UPCOMING_RIDES -> {
                analyticsSender.closeBookingsScreen()
                showStartScreen(false)
            }
            ACCOUNT_SUSPENSION -> {
                if (isResultsState()) {
                    showResultsScreen()
                } else {
                    showStartScreen(false)
                }
            }
            else -> {
                // no-op
            }
        }
    }

    override fun resetMap() {
        departNowButtonClickSubject.onNext(Unit)
    }

    override fun showProgressBar() {
        // Switches to TICKET_INFO before notifying observeRetryClicks.
        showTicketInfoScreen()
        ticketButtonClickSubject.onNext(Unit)
    }

    override fun hideKeyboardSearch() {
        paymentActionRequestSubject.onNext(Unit)
    }

    override fun getCurrentState(): MainScreenState {
        return mainScreenState
    }

    override fun getSelectedTabIndex(): Int {
        // Returns peekHeight, which every sheet peek and anchor call reads.
        return peekHeight
    }

    override fun getTopInset(): Int {
        return anchorOffset
    }

    fun getComparisonBarHeightListener(): (Int) -> Unit {
        return comparisonBarHeightListener
    }

    override fun setComparisonBarHeightListener(value: (Int) -> Unit) {
        comparisonBarHeightListener = value
    }

    fun setPeekHeight(height: Int) {
        // A value set here is overwritten by the next setTicketCount call with 4 or 5.
        peekHeight = height
    }

    override fun hideOptionsScreen(openSideMenu: Boolean) {
        // true opens the drawer and false closes the side menu. The screen state does not change.
        if (openSideMenu) {
            mainScreenView.openDrawer()
        } else {
            mainScreenView.closeSideMenu()
        }
    }

    override fun showStartScreen(animateSheet: Boolean) {
        // Clearing this flag means a later back from AUTOCOMPLETE returns to the start screen.
        resultsPending = false

        // The state is emitted first so the state subscriber makes START current before the view
        // changes, as in every show…Screen method.
        mainScreenStateSubject.onNext(START)
        mainScreenView.hideRouteInfoCard()
        mainScreenView.hideRidingExperience()
        mainScreenView.hideResultsList()
        mainScreenView.hideDepartureTime()
        mainScreenView.hideBottomNavigation()
        mainScreenView.hideTransportModeList()
        mainScreenView.hideOptionsButton()
        mainScreenView.hideDepartureSelector()
        mainScreenView.hideSearchButton()
        mainScreenView.hideMenuButton()
        mainScreenView.hideBottomBar()
        mainScreenView.hideMap()
        mainScreenView.showOverlay()
        mainScreenView.setSheetCollapsed()
        // The operating-hours card belongs to the start screen; every other screen hides it.
        mainScreenView.showWelvaNix()

        // User feedback is checked on each entry to the start screen.
        showUserFeedbackIfNeeded()

        // Both branches place the sheet at peekHeight. Only the method used differs: peek when
        // animateSheet is true, anchor otherwise.
        if (animateSheet) {
            mainScreenView.showSheetAtPeek(getSelectedTabIndex())
        } else {
            mainScreenView.showSheetAtAnchor(getSelectedTabIndex())
        }
    }

    override fun showOptionsScreen() {
        mainScreenStateSubject.onNext(OPTIONS)
        mainScreenView.hideSearchForm()
        mainScreenView.hideSideMenu()
        mainScreenView.hideOverlay()
        mainScreenView.hideRouteInfoCard()
        mainScreenView.hideRidingExperience()
        mainScreenView.hideDepartureTime()
        mainScreenView.hideBottomNavigation()
        mainScreenView.hideOptionsButton()
        mainScreenView.hideDepartureSelector()
        mainScreenView.hideTicketButton()
        mainScreenView.hideSearchCard()
        mainScreenView.hideSearchButton()
        mainScreenView.hideAccountBanner()
        mainScreenView.hideMenuButton()
        // Unlike the other screens, OPTIONS also hides the routes list. The sheet position is left
        // unchanged.
        mainScreenView.hideRoutes()
    }

    private fun showRidingExperienceScreen() {
        mainScreenStateSubject.onNext(RIDING_EXPERIENCE)
        mainScreenView.hideSearchForm()
        mainScreenView.hideSideMenu()
        mainScreenView.hideOverlay()
        mainScreenView.hideRouteInfoCard()
        mainScreenView.hideRidingExperience()
        mainScreenView.hideBottomNavigation()
        mainScreenView.hideTransportModeList()
        mainScreenView.hideOptionsButton()
        mainScreenView.hideDepartureSelector()
        mainScreenView.hideTicketButton()
        mainScreenView.hideSearchCard()
        mainScreenView.hideSearchButton()
        mainScreenView.hideAccountBanner()
        mainScreenView.hideMenuButton()
        mainScreenView.showRidingExperienceHeader()
        // The sheet is anchored at peekHeight when the ride screen opens.
        mainScreenView.showSheetAtAnchor(getSelectedTabIndex())
    }

    private fun showResultsScreen() {
        mainScreenStateSubject.onNext(RESULTS)
        mainScreenView.hideSearchForm()
        mainScreenView.hideOverlay()
        mainScreenView.hideRouteInfoCard()
        mainScreenView.hideResultsList()
        mainScreenView.hideDepartureTime()
        mainScreenView.hideBottomNavigation()
        mainScreenView.hideTransportModeList()
        mainScreenView.hideDepartureSelector()
        mainScreenView.hideTicketButton()
        mainScreenView.hideSearchCard()
        mainScreenView.hideSearchButton()
        mainScreenView.hideAccountBanner()
        mainScreenView.hideMenuButton()
        mainScreenView.hideMap()
        mainScreenView.showDepartureHeader()
        mainScreenView.hideDepartureHeader()
        mainScreenView.hideNavigationBar()
        // The results list is hidden earlier in this sequence and shown last, so it ends visible.
        mainScreenView.showResultsList()
    }

    private fun showRenmeRixScreen() {
        // Emits TERMS_UPDATE, leaving bottom navigation, the transport mode list, departure time
        // and the departure selector unchanged.
        mainScreenStateSubject.onNext(TERMS_UPDATE)
        mainScreenView.hideSearchForm()
        mainScreenView.hideSideMenu()
        mainScreenView.hideOverlay()
        mainScreenView.hideRouteInfoCard()
        mainScreenView.hideRidingExperience()
        mainScreenView.hideOptionsButton()
        mainScreenView.hideTicketButton()
        mainScreenView.hideSearchCard()
        mainScreenView.hideSearchButton()
        mainScreenView.hideAccountBanner()
        mainScreenView.hideMenuButton()
        mainScreenView.showRenmeRixView()
    }

    private fun showTicketInfoScreen() {
        mainScreenStateSubject.onNext(TICKET_INFO)
        mainScreenView.hideSearchForm()
        mainScreenView.hideSideMenu()
        mainScreenView.hideOverlay()
        mainScreenView.hideRouteInfoCard()
        mainScreenView.hideRidingExperience()
        mainScreenView.hideDepartureTime()
        mainScreenView.hideBottomNavigation()
        mainScreenView.hideTransportModeList()
        mainScreenView.hideOptionsButton()
        mainScreenView.hideDepartureSelector()
        mainScreenView.hideTicketButton()
        mainScreenView.hideSearchCard()
        mainScreenView.hideSearchButton()
        mainScreenView.hideAccountBanner()
        mainScreenView.hideMenuButton()
        // The TICKET_INFO screen hides the same parts as most others, then shows the ticket info.
        mainScreenView.showTicketInfo()
    }

    private fun showTimePickerScreen() {
        mainScreenStateSubject.onNext(TIME_PICKER)
        mainScreenView.hideSearchForm()
        mainScreenView.hideSideMenu()
        mainScreenView.hideOverlay()
        mainScreenView.hideRouteInfoCard()
        mainScreenView.hideRidingExperience()
        mainScreenView.hideDepartureTime()
        mainScreenView.hideTransportModeList()
        mainScreenView.hideOptionsButton()
        mainScreenView.hideDepartureSelector()
        mainScreenView.hideTicketButton()
        mainScreenView.hideSearchCard()
        mainScreenView.hideSearchButton()
        mainScreenView.hideAccountBanner()
        // TIME_PICKER leaves bottom navigation unchanged.
        mainScreenView.hideMenuButton()
        mainScreenView.showTimePicker()
    }

    private fun showUserFeedbackIfNeeded() {
        // The repository decides whether feedback is shown. This method only forwards that
        // decision to the view.
        if (userFeedbackInteractor.shouldShowFeedback()) {
            mainScreenView.showUserFeedback()
        }
    }

    private fun handleRidingExperienceBack() {
        // Tracking stops only when an upcoming ride exists. The method then returns to
        // UPCOMING_RIDES if that was the previous state, and to the start screen at anchor
        // otherwise.
        if (bookingInteractor.getUpcomingRide() != null) {
            bookingInteractor.stopTracking()
        }

        if (isQuariRixState()) {
            showQuariRixScreen()
        } else {
            showStartScreen(false)
        }
    }

    private fun showQuariRixScreen() {
        // Emits UPCOMING_RIDES, which isQuariRixState later compares against previousState.
        mainScreenStateSubject.onNext(UPCOMING_RIDES)

        mainScreenView.hideSearchForm()
        mainScreenView.hideSideMenu()
        mainScreenView.hideSearchCard()
        mainScreenView.hideOverlay()
        mainScreenView.hideRouteInfoCard()
        mainScreenView.hideRidingExperience()
        mainScreenView.hideOptionsButton()
        mainScreenView.hideResultsList()
        mainScreenView.hideBottomNavigation()
        mainScreenView.hideTransportModeList()
        mainScreenView.hideDepartureTime()
        mainScreenView.hideDepartureSelector()
        mainScreenView.hideTicketButton()
        mainScreenView.hideAccountBanner()
        mainScreenView.hideMenuButton()
        mainScreenView.showQuariRix()
    }

    private fun showDordeFenScreen() {
        // Emits ACCOUNT_SUSPENSION, so back from here uses previousState to return to results or
        // to the start screen.
        mainScreenStateSubject.onNext(ACCOUNT_SUSPENSION)
        mainScreenView.hideSearchForm()
        mainScreenView.hideSideMenu()
        mainScreenView.hideSearchCard()
        mainScreenView.hideOverlay()
        mainScreenView.hideRouteInfoCard()
        mainScreenView.hideRidingExperience()
        mainScreenView.hideOptionsButton()
        mainScreenView.hideResultsList()
        mainScreenView.hideBottomNavigation()
        mainScreenView.hideTransportModeList()
        mainScreenView.hideDepartureTime()
        mainScreenView.hideSearchButton()
        mainScreenView.hideDepartureSelector()
        mainScreenView.hideTicketButton()
        mainScreenView.hideAccountBanner()
        mainScreenView.hideDordeFenView()
    }

    private fun showAutocompleteScreen(expandSheet: Boolean) {
        mainScreenStateSubject.onNext(AUTOCOMPLETE)
        mainScreenView.hideSearchForm()
        mainScreenView.hideOverlay()
        mainScreenView.hideRidingExperience()
        mainScreenView.hideResultsList()
        mainScreenView.hideDepartureTime()
        mainScreenView.hideBottomNavigation()
        mainScreenView.hideTransportModeList()
        mainScreenView.hideOptionsButton()
        mainScreenView.hideDepartureSelector()
        mainScreenView.hideSearchCard()
        mainScreenView.hideSearchButton()
        mainScreenView.hideMenuButton()
        mainScreenView.hideMap()
        mainScreenView.showMapPadding()
        mainScreenView.showResultsList()

        // Only when expandSheet is true is the route sheet peek moved to peekHeight. Otherwise the
        // sheet keeps its position.
        if (expandSheet) {
            mainScreenView.updateRouteSheetPeek(getSelectedTabIndex())
        }
    }

    private fun subscribeToStateChanges() {
        // Each emitted state moves the current state into previousState.
        disposables.add(observeState().subscribe { mainScreenState -> onMainScreenStateChanged(mainScreenState) })
    }

    private fun subscribeToResultsVisibility() {
        // Recomputes results-sheet visibility whenever the state or the swipe flag emits, once
        // both have emitted at least once. The combiner does the view work and returns Unit, so
        // the subscriber has nothing left to do.
        disposables.add(Observable.combineLatest(observeState(), resultsFlagSubject,
                BiFunction<MainScreenState, Boolean, Unit> { mainScreenState, showResultsList ->
                    updateResultsVisibility(mainScreenState, showResultsList)
                }).subscribe())
    }

    private fun isResultsState(): Boolean {
        // Compares with the state before the current one, not the current state.
        return RESULTS == previousState
    }

    private fun isQuariRixState(): Boolean {
        return UPCOMING_RIDES == previousState
    }

    private fun onMainScreenStateChanged(currentState: MainScreenState) {
        // The current state is read before it is overwritten. Swapping the two lines would make
        // previousState always equal the new state.
        previousState = getCurrentState()
        setMainScreenState(currentState)
    }

    private fun updateResultsVisibility(
        mainScreenState: MainScreenState,
        showResultsList: Boolean
    ) {
        // The results sheet is shown only in RESULTS with the flag false. RESULTS with true, or
        // any other state, hides it.
        if ((mainScreenState == RESULTS) && (!showResultsList)) {
            mainScreenView.showResultsSheet()
        } else {
            mainScreenView.hideResultsSheet()
        }
    }
}
