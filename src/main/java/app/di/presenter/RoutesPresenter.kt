/*
 * Drives the route results screen. start() subscribes to router events, route list updates and
 * account or payment changes, and most of them end in performSearch or an update to routesView.
 * Each list mapped from observeRoutes is stored in routes, which the selection, tracking and view
 * callbacks then read by index. Booking runs selectRoute, then the intermodal disclaimer when
 * needed, then handleRouteSelection, then the bottom disclaimer or microphone step, then
 * searchRoutes. Network calls show a loading dialog and dismiss it on success or failure, and
 * failures pass through errorMapper into showError with a retry block that repeats the same call.
 */
package app.di.presenter

import android.content.Intent
import android.content.res.Resources
import android.view.MotionEvent
import app.analytics.events.AnalyticsSender
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.config.AppConfig
import app.error.mapper.ErrorMapper
import app.core.presenter.BaseMainScreenPresenter
import app.di.factory.IntermodalDisclaimerMapper
import app.di.factory.RideRequestDisclaimerMapper
import timepicker.mapper.CalendarMapper
import app.booking.places.RouteEndpoint
import app.booking.places.RouteSearchRepository
import app.mainscreen.presenter.LifecycleState
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenState
import app.payments.data.PaymentDataSource
import app.audio.MicrophonePermission
import io.dortatia.connect.data.AutomaticSearchData
import io.dortatia.connect.data.routes.BaseRouteResultsMapper
import io.dortatia.connect.data.routes.isIntermodal
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.mainScreen.features.routes.model.NormalRouteModel
import io.dortatia.connect.mainScreen.features.routes.model.RouteModel
import io.dortatia.connect.mainScreen.features.routes.model.RouteType
import io.dortatia.connect.mainScreen.features.routes.view.RouteSheetState
import io.dortatia.connect.mainScreen.features.routes.view.RoutesView
import io.dortatia.connect.mainScreen.features.timePicker.model.TimePickerShortcutEnum
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.DurationFormatter
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.time.Direction
import io.dortatia.connect.utils.time.TimePicker
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Represents presenter concerned with business of showing route results on a screen.
 */
class RoutesPresenter(
    private val routesView: RoutesView,
    private val mainScreenRouter: MainScreenRouter,
    private val mainScreenInteractor: RouteSearchRepository,
    private val routeResultsModelMapper: BaseRouteResultsMapper<List<RouteModel>>,
    private val routesCalendarMapper: CalendarMapper<String>,
    private val routeToBottomDisclaimerModelMapper: RideRequestDisclaimerMapper,
    private val routeToIntermodalDisclaimerModelMapper: IntermodalDisclaimerMapper,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogController,
    private val analyticsSender: AnalyticsSender,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val userAccountInteractor: UserAccountApi,
    private val timeInteractor: TimePicker,
    private val appConfiguration: AppConfig,
    private val intentHelper: IntentHelper,
    private val resources: Resources,
    private val paymentsInteractor: PaymentDataSource,
    private val clock: Clock,
    private val microphonePermissionsHandler: MicrophonePermission
) : BaseMainScreenPresenter(routesView, mainScreenRouter, dialogHelper), RouteListView {

    /**
     * Latest mapped route list. subscribeModelListChanges replaces it whole and onMainScreenReady
     * empties it. Most lookups by index use getOrNull, so an index outside the list gives null and
     * the step is skipped.
     */
    private var routes: List<RouteModel> = emptyList()

    private fun clearSelectedRoute() {
        // Passes -1 to setPassengerCount, then starts a fresh search. Booking clicks, favorite
        // clicks, showProgress, dismissDialog and the delayed step of applyAutomaticSearch all
        // reset through here.
        mainScreenRouter.setPassengerCount(-1)
        performSearch()
    }

    private fun handleMicrophonePermission(segmentIndex: Int) {
        // There are three outcomes. If the permission is granted, the search runs with true. If
        // the rationale was already shown, the search runs with false and the user is not asked
        // again. Otherwise an explanation dialog comes first.
        when {
            microphonePermissionsHandler.isPermissionGranted() ->
                searchRoutes(segmentIndex, true)
            microphonePermissionsHandler.isRationaleShown() ->
                searchRoutes(segmentIndex, false)
            else -> {
                val title = resources.getString(R.string.microphone_permissions_title)
                val description = resources.getString(R.string.microphone_permissions_description)

                // The dialog cannot be cancelled, and any emission from it starts the system
                // request. The boolean the request emits becomes searchRoutes' isCallable, so a
                // denial still continues the search with false.
                addDisposable(dialogHelper.showOneButtonDialog(title, description, cancelable = false).subscribe {
                    microphonePermissionsHandler.requestPermissionObservable().subscribe {
                        searchRoutes(segmentIndex, it)
                    }
                })
            }
        }
    }

    private fun loadRegionAndSearch(segmentIndex: Int) {
        // The loading dialog is shown before subscribing. Success only dismisses it, and the retry
        // on failure repeats the whole method, loading dialog included.
        dialogHelper.showLoadingDialog()
        addDisposable(mainScreenInteractor
            .observeRegion(segmentIndex)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dialogHelper.dismissDialog()
            }, {
                dialogHelper.dismissDialog()
                showError(errorMapper.mapThrowable(it)) { loadRegionAndSearch(segmentIndex) }
            }))
    }

    private fun trackDepartureOrArrival(direction: Direction) =
        if (direction == Direction.DEPARTURE && timeInteractor.isUsingCurrentTime)
            analyticsSender.departNow()
        else if (direction == Direction.DEPARTURE) analyticsSender.departLater()
        else analyticsSender.arriveLater()

    private fun trackTimePickerShortcut() {
        // Only these six shortcut values send an event, and any other shortcut value sends
        // nothing.
        when (timeInteractor.shortcut) {
            TimePickerShortcutEnum.DEPART_FIRST -> analyticsSender.departFirstShortcut()
            TimePickerShortcutEnum.DEPART_SECOND -> analyticsSender.departSecondShortcut()
            TimePickerShortcutEnum.DEPART_THIRD -> analyticsSender.departThirdShortcut()
            TimePickerShortcutEnum.ARRIVE_FIRST -> analyticsSender.arriveFirstShortcut()
            TimePickerShortcutEnum.ARRIVE_SECOND -> analyticsSender.arriveSecondShortcut()
            TimePickerShortcutEnum.ARRIVE_THIRD -> analyticsSender.arriveThirdShortcut()
            else -> { }
        }
    }

    private fun handleRouteSelection(segmentIndex: Int) {
        // The duration is measured from now to the value getTicketId returns for the segment. When
        // that value is null, the fallback makes both arguments the same instant.
        val timeToBook = DurationFormatter.between(clock.getTimeMillis(),
            mainScreenInteractor.getTicketId(segmentIndex) ?: clock.getTimeMillis())

        // A result of 30 or less skips the disclaimer and goes straight to the microphone step. A
        // larger result shows the bottom disclaimer, whose positive button leads to the same step.
        if (timeToBook <= 30) {
            handleMicrophonePermission(segmentIndex)
        } else {
            showBottomDisclaimer(segmentIndex)
        }
    }

    private fun notifyNormalRouteSelected(segmentIndex: Int) {
        val selected = routes.getOrNull(segmentIndex)

        // Only a NormalRouteModel at this index triggers the message, and a missing index or any
        // other model does nothing.
        if (selected is NormalRouteModel) {
            routesView.showErrorMessage(segmentIndex)
        }
    }

    private fun showBottomDisclaimer(segmentIndex: Int) {
        val route = mainScreenInteractor.getRoute(segmentIndex)

        // When getRoute returns null no disclaimer is shown and the booking flow stops here.
        if (route != null) {
            val bottomDisclaimerModel = routeToBottomDisclaimerModelMapper
                .mapDataModelToViewModel(route)

            addDisposable(dialogHelper.showBottomDisclaimer(bottomDisclaimerModel).subscribe {
                // POSITIVE continues to the microphone step, and NEGATIVE sends its own event
                // before dismissing. Any other event only dismisses.
                when (it) {
                    DialogEvent.POSITIVE -> {
                        analyticsSender.tapRequestRideButton()
                        handleMicrophonePermission(segmentIndex)
                    }
                    DialogEvent.NEGATIVE -> {
                        analyticsSender.tapDoNotRequestRideButton()
                        dialogHelper.dismissDialog()
                    }
                    else -> dialogHelper.dismissDialog()
                }
            })
        }
    }

    /**
     * Null means "use the current time". Otherwise the selected date is formatted by
     * routesCalendarMapper, and performSearch passes this text to the search.
     */
    private fun getDepartureTimeText(): String? =
        if (timeInteractor.isUsingCurrentTime) null
        else timeInteractor.mapSelectedDate(routesCalendarMapper)

    private fun trackRouteType(segmentIndex: Int) {
        val route = routes.getOrNull(segmentIndex)

        if (route != null) {
            when (route.type) {
                // Expects every NORMAL route to be a NormalRouteModel, since the cast is needed to
                // read operatorName.
                RouteType.NORMAL -> analyticsSender.viewRideshareResult(route.transportMode,
                    (route as NormalRouteModel).operatorName)

                // This type sends two events: the time-error event and then the generic view event
                // with no operator.
                RouteType.SEARCHING_BY_NOT_DEPART_NOW_ERROR -> {
                    analyticsSender.viewRideshareResultWithTimeError()
                    analyticsSender.viewRideshareResult(route.transportMode, null)
                }

                else -> analyticsSender.viewRideshareResult(route.transportMode, null)
            }
        }
    }

    /**
     * Serves both an empty result list and a failed search. It re-enables the swipe that
     * handleModelListChanges turns off while results are shown.
     */
    private fun showEmptyResults() {
        routesView.clearRoutes()
        routesView.hideProgress()
        mainScreenRouter.setSwipeEnabled(true)
    }

    private fun reportRouteTypeChanges(updatedRoutes: List<RouteModel>) {
        // Compares the incoming list with the stored one, so it must run before routes is
        // reassigned. zip pairs items by position and stops at the shorter list. For example, old
        // [NORMAL, NORMAL] and new [NORMAL, OUT_OF_REGION_ERROR] differ at the second pair, while
        // an old list of one against a new list of three compares only the first pair.
        if (updatedRoutes.isNotEmpty() && routes.isNotEmpty() &&
            updatedRoutes.zip(routes).any { (a, b) -> a.type != b.type }) {
            // The any check above guarantees the loop below finds a differing pair.
            val packRoutes = updatedRoutes.zip(routes)

            packRoutes.forEach { (updateRoute, route) ->
                if (updateRoute.type != route.type) {
                    routesView.hideEmptyState()
                    // This return leaves reportRouteTypeChanges itself, because forEach is inline,
                    // so hideEmptyState runs at most once per update.
                    return
                }
            }
        }
    }

    private fun showIntermodalDisclaimer(index: Int) {
        val route = mainScreenInteractor.getRoute(index)

        // A null route means no disclaimer and no selection.
        if (route != null) {
            val intermodalDisclaimerModel = routeToIntermodalDisclaimerModelMapper
                .mapDataModelToViewModel(route)

            addDisposable(dialogHelper.showIntermodalDisclaimer(intermodalDisclaimerModel).subscribe {
                when (it) {
                    DialogEvent.POSITIVE -> {
                        analyticsSender.tapBookIntermodalRideButton()
                        // The booking flow starts first. selectRoute on the interactor is then
                        // reached only through this accepted disclaimer, and the non-intermodal
                        // path in selectRoute never calls it.
                        handleRouteSelection(index)

                        this.mainScreenInteractor.selectRoute(index)
                    }
                    DialogEvent.NEGATIVE -> {
                        analyticsSender.tapDoNotBookIntermodalRideButton()
                        dialogHelper.dismissDialog()
                    }
                    else -> dialogHelper.dismissDialog()
                }
            })
        }
    }

    private fun handleModelListChanges() {
        // Runs on each new list. It shows the routes and checks the route at getTopInset, then
        // branches on emptiness, and resetSearch always runs last.
        routesView.showLoading()
        routesView.showRoutes(routes)
        notifyNormalRouteSelected(mainScreenRouter.getTopInset())

        if (routes.isEmpty()) {
            showEmptyResults()
        } else {
            routesView.showEmpty()
            routesView.hideRoutes()

            // Non-empty results sync the shown index after 200 ms and lock swiping until
            // showEmptyResults unlocks it.
            scheduleSelectionSync()
            mainScreenRouter.setSwipeEnabled(false)
        }

        mainScreenRouter.resetSearch()
    }

    private fun <T> subscribeTo(observable: Observable<T>) {
        // Each source emission waits for a lifecycle emission equal to RESUMED at a moment when
        // the router reports RESULTS, takes one such emission, and then searches. Because of
        // flatMap, each source emission has its own wait, so two changes that arrive while paused
        // give two searches after resuming.
        addDisposable(observable.flatMap {
            mainScreenRouter.observeLifecycleState().filter {
                it == LifecycleState.RESUMED
                        && mainScreenRouter.getCurrentState() == MainScreenState.RESULTS
            }.take(1)
        }.subscribe {
            performSearch()
        })
    }

    private fun subscribeAutomaticSearch() {
        // Moves to the main thread because applyAutomaticSearch updates views.
        addDisposable(mainScreenRouter.observeAutomaticSearch()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                applyAutomaticSearch(it)
            })
    }

    private fun subscribeRouteUpdates() {
        // A swap click repeats the search with the current inputs.
        addDisposable(mainScreenRouter.observeSwapClicks().subscribe {
            performSearch()
        })
    }

    private fun subscribeMainScreenState() {
        // No observeOn here, so the view calls run on whatever thread observeState emits on.
        // RESULTS shows the index from getTopInset, AUTOCOMPLETE hides the empty state, and the
        // four listed states show loading. Every other state is ignored.
        addDisposable(mainScreenRouter.observeState().subscribe {
            when (it) {
                MainScreenState.RESULTS -> routesView.showCount(mainScreenRouter.getTopInset())
                MainScreenState.AUTOCOMPLETE -> routesView.hideEmptyState()
                MainScreenState.TICKET_INFO,
                MainScreenState.OPTIONS,
                MainScreenState.TIME_PICKER,
                MainScreenState.TERMS_UPDATE -> routesView.showLoading()
                else -> { }
            }
        })
    }

    private fun subscribePlanChanges() {
        // Booking clicks reset the selection and search again.
        addDisposable(mainScreenRouter.observeBookingClicks().subscribe {
            clearSelectedRoute()
        })
    }

    private fun subscribeModelListChanges() {
        // Lists arrive already mapped by routeResultsModelMapper and are handled on the main
        // thread. The order matters: compare first, then store, then render.
        addDisposable(mainScreenInteractor.observeRoutes(routeResultsModelMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                reportRouteTypeChanges(it)
                routes = it
                handleModelListChanges()
            })
    }

    private fun subscribeSaveEvents() {
        // Riding experience clicks start a new search.
        addDisposable(mainScreenRouter.observeRidingExperienceClicks().subscribe {
            performSearch()
        })
    }

    private fun subscribeSaveEventsSecond() {
        // Location clicks start a new search.
        addDisposable(mainScreenRouter.observeLocationClicks().subscribe {
            performSearch()
        })
    }

    private fun subscribeTimeChanges() {
        // Favorite clicks reset the selection and search again.
        addDisposable(mainScreenRouter.observeFavoriteClicks().subscribe {
            clearSelectedRoute()
        })
    }

    private fun subscribeTransportModeChanges() {
        addDisposable(mainScreenRouter.observeTransportModeSelection().subscribe { selectedMode ->
            val selectedIndex = routes.indexOfFirst { it.transportMode == selectedMode }
            if (selectedIndex != -1 && selectedIndex != mainScreenRouter.getTopInset()) {
                routesView.hideEmptyState()
                routesView.showStatus(selectedIndex)
            }
        })
    }

    private fun scheduleSelectionSync() {
        // Shows the route of the current transport mode after a short delay.
        Single.just(Unit)
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                val selected = routes
                    .firstOrNull { it.transportMode == mainScreenInteractor.getTransportMode() }

                // routes is read when the delay ends, not when it was scheduled, so a list
                // replaced within the 200 ms is the one used. For example, modes [CAR, BIKE] with
                // interactor mode BIKE give showCount(1), and no match gives showCount(0).
                routesView.showCount(if (selected != null) routes.indexOf(selected) else 0)
            }
    }

    private fun applyAutomaticSearch(data: AutomaticSearchData) {
        // Clears the list and view first, then sets the date and time and requests the routes.
        // After 100 ms clearSelectedRoute runs performSearch, which reads the time set here.
        onMainScreenReady()
        timeInteractor.selectDateTime(data.at, data.by)
        mainScreenInteractor.requestRoutes(data.from, data.to, data.tariffs)

        // Starts the search after a short delay.
        Single.just(Unit)
            .delay(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                clearSelectedRoute()
            }
    }

    /**
     * isCallable is forwarded to observeRegionState. A true value also records the microphone grant. On
     * failure, the retry repeats the call with the same arguments.
     */
    private fun searchRoutes(segmentIndex: Int, isCallable: Boolean) {
        // The retry re-runs this method, so the loading dialog and the microphone accepted event
        // repeat on every retry with true.
        dialogHelper.showLoadingDialog()

        if (isCallable) {
            analyticsSender.callMicrophonePermissionAccepted()
        }

        addDisposable(mainScreenInteractor
            .observeRegionState(segmentIndex, isCallable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dialogHelper.dismissDialog()
                mainScreenRouter.hideComparisonBar()
            }, {
                dialogHelper.dismissDialog()
                showError(errorMapper.mapThrowable(it)) { searchRoutes(segmentIndex, isCallable) }
            }))
    }

    private fun performSearch() {
        // The departure text and direction are read once. The request and the analytics below both
        // use these values.
        val departureTimeText = getDepartureTimeText()
        val direction = timeInteractor.committedBy

        mainScreenRouter.hideTransportModes()
        dialogHelper.showLoadingDialog()
        addDisposable(mainScreenInteractor
            .searchRoutes(departureTimeText, direction.value)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dialogHelper.dismissDialog()
            }, {
                dialogHelper.dismissDialog()
                // On failure the old results are cleared before the error shows, and the retry
                // repeats the whole search.
                showEmptyResults()
                showError(errorMapper.mapThrowable(it)) { performSearch() }
            }))

        // Analytics are sent once the request is subscribed, whatever the outcome.
        trackDepartureOrArrival(direction)
        trackTimePickerShortcut()
    }

    override fun showRouteDetail(state: RouteSheetState, segmentIndex: Int) {
        // The sheet state always goes to the router. COLLAPSED shows the empty state, the two
        // anchor states handle the selected normal route, and others do nothing.
        mainScreenRouter.showRoutes(state)

        when (state) {
            RouteSheetState.COLLAPSED -> routesView.showEmptyState()

            RouteSheetState.ANCHORED,
            RouteSheetState.STARTED_SCROLLING_ABOVE_ANCHOR_SNAP -> {
                val selected = routes.getOrNull(segmentIndex)

                if (selected is NormalRouteModel) {
                    if (selected.hasDeepLinks) {
                        // Depends on hasDeepLinks implying at least one entry in deepLinkModels.
                        val deepLink = selected.deepLinkModels.first()
                        routesView.showSubtitle(deepLink.buttonText)
                    }

                    analyticsSender.scrollRideshareResult(
                        selected.transportMode,
                        selected.operatorName
                    )
                }
            }

            else -> { }
        }
    }

    override fun showError(segmentIndex: Int) {
        // Hides the empty state and shows the given index.
        routesView.hideEmptyState()
        routesView.showCount(segmentIndex)
    }

    override fun hideLoading() {
        // Uses the index from getTopInset. It expects a route there to be a NormalRouteModel with
        // at least one deep link, and it opens that link's intent.
        val routeIndex = mainScreenRouter.getTopInset()
        val selected = routes.getOrNull(routeIndex)

        if (selected != null) {
            val deepLinkModel = (selected as NormalRouteModel).deepLinkModels.first()
            routesView.openActivity(deepLinkModel.intent)
            analyticsSender.openAppLink(deepLinkModel.appName)
        }
    }

    override fun showMessage(modeType: String?) {
        // With a modeType, the route is matched by id. Without one, the first route whose
        // transport type is "public_transport" is used.
        val index =  if (modeType != null) {
            routes.indexOfFirst { routeModel -> routeModel.id == modeType }
        } else {
            routes.indexOfFirst { routeModel ->
                routeModel.transportMode.type == "public_transport"
            }
        }
        // Moves only to a found index that differs from the current one.
        if (index != -1 && index != mainScreenRouter.getTopInset()) {
            routesView.hideEmptyState()
            routesView.showStatus(index)
            routesView.showProgress(index)
        }

        // This event is sent on every tap, even when nothing moved.
        analyticsSender.tapPtAlternativeButton()
    }

    override fun showEmptyState() {
        // Hides the panel and records the reset of options.
        mainScreenRouter.hideRenmeRix()
        analyticsSender.resetOptionsFromRideshareCard()
    }

    override fun scrollToSegment(segmentIndex: Int) {
        // The event and the progress bar come before the region load begins.
        analyticsSender.editPassengers()
        mainScreenRouter.showProgressBar()
        loadRegionAndSearch(segmentIndex)
    }

    override fun highlightSegment(segmentIndex: Int) {
        mainScreenRouter.setProgress(segmentIndex)
    }

    override fun refreshRoutes() {
        mainScreenRouter.showComparisonBar()
    }

    /**
     * The tap event is always sent first. Signed-out users get the auth screen, signed-in users
     * with an intermodal route get its disclaimer, and others go straight to handleRouteSelection.
     * A null route stops after the event.
     */
    override fun selectRoute(segmentIndex: Int) {
        analyticsSender.tapBookButton()

        if (userAccountPersisterHelper.isAuthenticated()) {
            val route = mainScreenInteractor.getRoute(segmentIndex)

            if (route != null) {
                if (route.isIntermodal()) showIntermodalDisclaimer(segmentIndex)
                else handleRouteSelection(segmentIndex)
            }
        } else {
            dialogHelper.launchAuthScreen()
            analyticsSender.loginFromRideshareResult()
        }
    }

    override fun showProgress() {
        // The time and map are reset before clearSelectedRoute, so the new search uses the reset
        // time.
        timeInteractor.reset()
        mainScreenRouter.resetMap()
        analyticsSender.resetTimeFromRideshareCard()
        clearSelectedRoute()
    }

    override fun dismissDialog() {
        // Dismissing also resets the selection and searches again.
        clearSelectedRoute()
    }

    override fun setSelectedIndex(segmentIndex: Int) {
        // Shows the given index.
        routesView.showCount(segmentIndex)
    }

    override fun setRouteType(routeType: RouteType) {
        // Length errors make DESTINATION the active endpoint and region errors make ORIGIN active.
        // The router's empty state is shown for every type.
        when (routeType) {
            RouteType.RIDE_TOO_SHORT_ERROR,
            RouteType.RIDE_TOO_LONG_ERROR -> mainScreenInteractor.setActiveEndpoint(RouteEndpoint.DESTINATION)

            RouteType.OUT_OF_REGION_ERROR -> {
                mainScreenInteractor.setActiveEndpoint(RouteEndpoint.ORIGIN)
            }

            else -> { }
        }

        mainScreenRouter.showEmptyState()
    }

    override fun start() {
        // The base start runs first, then every subscription. The last three wrap payment, login
        // and logout changes so that each searches only when the screen is resumed on results.
        super.start()

        subscribeMainScreenState()
        subscribeModelListChanges()
        subscribePlanChanges()
        subscribeTimeChanges()
        subscribeSaveEventsSecond()
        subscribeSaveEvents()
        subscribeTransportModeChanges()
        subscribeRouteUpdates()
        subscribeAutomaticSearch()
        subscribeTo(paymentsInteractor.observePaymentMethodChanges())
        subscribeTo(userAccountInteractor.observeLoginUpdates())
        subscribeTo(userAccountInteractor.observeLogout())
    }

    override fun showSegmentCount(count: Int) {
        // A count of 0 checks the route at the current index, 1 or 2 show loading, and any other
        // count does nothing.
        when (count) {
            0 -> notifyNormalRouteSelected(mainScreenRouter.getTopInset())
            2, 1 -> routesView.showLoading()
        }
    }

    override fun openMap() {
        analyticsSender.adjustTimeFromUnavailableError()
        mainScreenRouter.showComparisonBar()
    }

    override fun startActivityFromIntent(intent: Intent) {
        // Launches only if something can handle the intent. Otherwise a message built from the
        // no-phone-app strings is shown.
        if (intentHelper.canResolveIntent(intent)) {
            routesView.openActivity(intent)
        } else {
            val title = resources.getString(R.string.no_phone_app_error_title)
            val description = resources.getString(R.string.no_phone_app_error_message)
            showMessage(title, description)
        }
    }

    override fun showStatusCode(segmentIndex: Int) {
        // Hiding and showing the empty state and tracking the route type happen only when the
        // index differs from getTopInset.
        if (mainScreenRouter.getTopInset() != segmentIndex) {
            routesView.hideEmptyState()
            routesView.showEmptyState()
            trackRouteType(segmentIndex)
        }

        val route = routes.getOrNull(segmentIndex)

        // For an existing route the router gets the padding and transport mode. A bookable
        // NormalRouteModel shows the icon and every other route shows the title.
        if (route != null) {
            mainScreenRouter.setViewPadding(segmentIndex)
            mainScreenRouter.selectTransportMode(route.transportMode)

            if (route is NormalRouteModel && route.isBookable) routesView.showIcon(segmentIndex)
            else routesView.showTitle(segmentIndex)

            notifyNormalRouteSelected(segmentIndex)
        }
    }

    override fun onMainScreenReady() {
        // routes is emptied before the view calls, so showRoutes receives the empty list.
        // applyAutomaticSearch also relies on this reset.
        routes = emptyList()

        routesView.hideEmptyState()
        routesView.clearRoutes()
        routesView.hideRoutes()
        routesView.showRoutes(routes)
    }

    override fun dispatchTouch(event: MotionEvent) {
        mainScreenRouter.dispatchTouchEvent(event)
    }

    /**
     * POSITIVE calls hideRouteInfo, and any other event dismisses the dialog.
     */
    override fun showAccountSuspendedError(errorViewModel: ErrorViewModel): Disposable =
        dialogHelper.showDialogWithTitle(
            errorViewModel.title,
            errorViewModel.description,
            titleStringResource = R.string.restore_account
        ).subscribe {
            if (it == DialogEvent.POSITIVE) mainScreenRouter.hideRouteInfo()
            else dialogHelper.dismissDialog()
        }

    override fun showBookingNotConfirmedError(errorViewModel: ErrorViewModel): Disposable {
        // The event is sent when the dialog opens. Only POSITIVE acts, by searching again.
        analyticsSender.rideNotAvailableAnymore()
        return dialogHelper.showDialogWithTitle(
            errorViewModel.title,
            errorViewModel.description,
            R.drawable.graphic_vehicle_full,
            R.string.search_again
        ).subscribe {
            if (it == DialogEvent.POSITIVE) performSearch()
        }
    }

    override fun showNoInternetError(
        errorViewModel: ErrorViewModel,
        tryAgainBlock: () -> Unit
    ): Disposable {
        // The description comes from resources and replaces the one in errorViewModel.
        val description = resources.getString(R.string.booking_internet_failure_dialog_description)

        return dialogHelper.showDialogWithButtonLabels(
            errorViewModel.title,
            description,
            positiveLabel = R.string.booking_internet_failure_dialog_button,
            negativeLabel = R.string.dismiss
        ).subscribe {
            // POSITIVE shows the map, and any other event dismisses.
            if (it == DialogEvent.POSITIVE) mainScreenRouter.showMap()
            else dialogHelper.dismissDialog()
        }
    }

    /**
     * With the menu's payment methods on, the dialog offers payment management. Else only OK shows.
     */
    override fun showPaymentFailedError(errorViewModel: ErrorViewModel): Disposable =
        if (appConfiguration.isSideMenuPaymentMethodsEnabled()) {
            dialogHelper.showDialogWithButtonLabels(
                errorViewModel.title,
                errorViewModel.description,
                positiveLabel = R.string.manage_payments,
                negativeLabel = R.string.dismiss
            ).subscribe {
                // POSITIVE calls hideKeyboardSearch and NEGATIVE dismisses, while any other event
                // does nothing.
                when (it) {
                    DialogEvent.POSITIVE ->
                        mainScreenRouter.hideKeyboardSearch()
                    DialogEvent.NEGATIVE -> dialogHelper.dismissDialog()

                    else -> {}
                }
            }
        } else {
            dialogHelper.showDialogWithTitle(
                errorViewModel.title,
                errorViewModel.description,
                titleStringResource = R.string.ok
            ).subscribe {
                // The single OK button only dismisses.
                if (it == DialogEvent.POSITIVE) dialogHelper.dismissDialog()
            }
        }

    override fun showPointsTooCloseError(errorViewModel: ErrorViewModel): Disposable {
        // Shown inline in the results view rather than as a dialog.
        routesView.showRouteResultsError(
            errorViewModel.title,
            errorViewModel.description,
            R.drawable.graphic_points_too_close
        )

        analyticsSender.originDestinationTooClose()
        // Nothing is subscribed here, so a Disposable that is already disposed is returned.
        return Disposables.disposed()
    }

    override fun showRideRequestError(errorViewModel: ErrorViewModel): Disposable =
        dialogHelper.showDialogWithTitle(
            errorViewModel.title,
            errorViewModel.description,
            R.drawable.graphic_vehicle_full,
            R.string.search_again
        ).subscribe {
            // Same dialog as the booking error but without analytics, and POSITIVE searches again.
            if (it == DialogEvent.POSITIVE) {
                performSearch()
            }
        }
}
