/*
 * Drives the ride details screen. After start it watches the main screen state; on entering the
 * riding experience it rebuilds one group of subscriptions to the booking interactor's streams for
 * status, pickup and dropoff times, the booked ride, segments and errors, and sends mapped results
 * to the view on the main thread. Switching to upcoming rides stops tracking and clears that
 * group. Deep link lookups and the cancel flow go through addDisposable instead, so ride resets
 * leave them running. Cancelling runs as confirmation dialog, loading dialog, interactor call,
 * then a reset of feedback, booking, search input and selected route.
 */
package app.ride.presenter

import android.content.res.Resources
import android.view.MotionEvent
import app.analytics.events.AnalyticsSender
import app.core.presenter.BaseMainScreenPresenter
import app.error.mapper.ErrorMapper
import app.network.api.ConnectApi
import app.ride.mapping.RideModelMapper
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenState
import app.booking.places.UserFeedbackRepository
import app.booking.places.RouteSearchRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.data.links.LinkWrapper
import io.dortatia.connect.data.regions.isWheelchairAccessible
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.isActive
import io.dortatia.connect.data.routes.Segment
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.mainScreen.features.ride.model.BookingStatus
import io.dortatia.connect.mainScreen.features.ride.view.RideDetailsView
import io.dortatia.connect.mainScreen.features.routes.view.RouteSheetState
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent
import java.util.Date

class RidePresenter(
    private val rideView: RideDetailsView,
    private val mainScreenRouter: MainScreenRouter,
    private val bookingInteractor: BookingInteractor,
    private val userFeedbackInteractor: UserFeedbackRepository,
    private val mainScreenInteractor: RouteSearchRepository,
    private val connectApi: ConnectApi,
    private val rideModelMapper: RideModelMapper,
    private val resources: Resources,
    private val analyticsSender: AnalyticsSender,
    private val intentHelper: IntentHelper,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogController
) : BaseMainScreenPresenter(
    baseMainScreenFeatureView = rideView,
    mainScreenRouter = mainScreenRouter,
    dialogHelper = dialogHelper
),
    RidePresenterContract {

    /**
     * Read from resources on each access; getDimension gives pixels as a float and toInt drops the
     * fraction, so 120.7 becomes 120.
     */
    private val ridePeekHeight: Int get() = resources.getDimension(R.dimen.ride_peek_height).toInt()
    /**
     * Set from the latest active ride and read when segments are built, so segments that arrive
     * before any active ride use false.
     */
    private var isWheelchairAccessible = false

    /**
     * Holds only the subscriptions of the current riding session; it is replaced, not just
     * cleared, when that session restarts.
     */
    private var rideDisposables = CompositeDisposable()

    @Override
    override fun start() {
        super.start()

        // Subscribed after the base start; the states from this stream decide when ride
        // observation starts and stops.
        observeMainScreenState()
    }

    @Override
    override fun onMainScreenReady() {
        // Clear keeps the composite usable for the next riding session, unlike dispose, so later
        // observe calls can still add to it.
        bookingInteractor.stopTracking()
        rideView.hideDeepLinks()
        rideDisposables.clear()
    }

    override fun onSnappingStateChanged(state: RouteSheetState) {
        // Collapsing or anchoring the sheet hands control back to the search results; other states
        // are ignored.
        when (state) {
            RouteSheetState.COLLAPSED, RouteSheetState.ANCHORED -> mainScreenRouter.showSearchResults()
            else -> {
            }
        }
    }

    @Override
    override fun onMapTouched(event: MotionEvent) {
        // The view gets the first chance at the touch and only an unconsumed event reaches the
        // router, while the move is forwarded to the view in both cases.
        if (!rideView.consumeTouch(event)) {
            mainScreenRouter.dispatchTouchEvent(event)
        }

        rideView.dispatchTouchMove(event)
    }

    override fun onCancelRideClicked() {
        // Clears the pending search before asking for confirmation; the booking itself is only
        // cancelled if the user agrees.
        analyticsSender.cancelButtonTapped()
        bookingInteractor.clearSearch()
        showCancelBookingDialog()
    }

    override fun onSheetOffsetChanged(offset: Int) {
        // Only offsets at or below the anchored snap move the main screen, shifted by the peek
        // height: with snap 400 and peek 120, offset 300 gives 420 and offset 500 changes nothing.
        if (offset <= rideView.getAnchoredSnap()) {
            mainScreenRouter.setRideScreenScroll(offset + ridePeekHeight)
        }
    }

    @Override
    override fun onDialogEvent(dialogEvent: DialogEvent) {
        // Any dialog event, whatever its value, stops ride polling.
        bookingInteractor.stopRidePolling()
    }

    @Override
    override fun showNoInternetError(
        errorViewModel: ErrorViewModel,
        tryAgainBlock: () -> Unit
    ): Disposable {
        // Builds a buttonless dialog from the fixed connectivity strings; the returned disposable
        // is left for the caller to manage.
        val title = resources.getString(R.string.no_internet_error_title)
        val message = resources.getString(R.string.booking_connectivity_lost_message)
        return dialogHelper
            .showNoButtonDialog(
                title,
                message,
                R.drawable.graphic_no_internet_connection,
                false
            )
            .subscribe()
    }

    override fun onDeepLinkOpened(deepLinkName: String) {
        analyticsSender.openExternalAppFromRideScreen()
        // The link is fetched on the io scheduler and handled on the main thread; going through
        // addDisposable means a ride reset does not cancel the lookup.
        addDisposable(
            connectApi.getLink(deepLinkName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onDeepLinkResolved) { onDeepLinkError(deepLinkName, it) }
        )
    }

    private fun onDeepLinkResolved(wrapper: LinkWrapper) {
        val intent = intentHelper.createLinkIntent(wrapper.link)
        rideView.startIntent(intent)
    }

    @Override
    override fun showMainScreen() {
        mainScreenRouter.notifyBackActionPerformed()
    }

    private fun onDeepLinkError(deepLinkName: String, error: Throwable) {
        val errorModel = errorMapper.mapThrowable(error)
        // The retry repeats the whole open, so it sends the analytics event again and adds a fresh
        // subscription.
        showError(errorModel) {
            onDeepLinkOpened(deepLinkName)
        }
    }

    private fun observeMainScreenState() {
        // Errors only reach analytics, and since an error ends the stream, no later state change
        // is seen after one.
        addDisposable(
            mainScreenRouter.observeState()
                .subscribe(::onMainScreenStateChanged, ::onMainScreenError)
        )
    }

    private fun onMainScreenStateChanged(state: MainScreenState?) {
        when (state) {
            MainScreenState.RIDING_EXPERIENCE -> {
                rideView.hideDeepLinks()
                // Entering the riding experience first puts the screen scroll at the anchored snap
                // plus peek height, matching the top offset accepted in onSheetOffsetChanged.
                mainScreenRouter.setRideScreenScroll(rideView.getAnchoredSnap() + ridePeekHeight)
                // A disposed composite disposes anything added to it later, so a new one must
                // exist before the observe calls below add to it.
                rideDisposables.dispose()
                rideDisposables = CompositeDisposable()
                observeRideClosed()
                observePickupTime()
                observeDropoffTime()
                observeActiveRide()
                observeSegments()
                observeRideErrors()
                // Polling is stopped only after all ride streams are in place.
                bookingInteractor.stopRidePolling()
            }
            MainScreenState.UPCOMING_RIDES -> {
                // Moving to upcoming rides tears down the same way as a ready main screen; any
                // other state leaves the subscriptions as they are.
                onMainScreenReady()
            }
            else -> {
            }
        }
    }

    private fun onMainScreenError(error: Throwable) {
        analyticsSender.logError(error)
    }

    private fun observeSegments() {
        rideDisposables.add(
            bookingInteractor.getSegments()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onSegmentsLoaded)
        )
    }

    private fun onSegmentsLoaded(segments: List<Segment>) {
        // Uses the wheelchair flag as it stands when these segments arrive; a later change of the
        // flag does not rebuild them.
        val rideSegmentsViewModel = rideModelMapper.buildSegments(segments, isWheelchairAccessible)
        rideView.showSegments(rideSegmentsViewModel)
    }

    private fun observePickupTime() {
        rideDisposables.add(
            bookingInteractor.observeArrivalTime()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onPickupTimeChanged)
        )
    }

    private fun onPickupTimeChanged(pickupTime: Date) {
        // Pickup time goes to the message area, while dropoff time goes to a snackbar.
        val pickupDifference = rideModelMapper.formatPickupTime(pickupTime)
        rideView.showMessage(pickupDifference)
    }

    private fun observeDropoffTime() {
        rideDisposables.add(
            bookingInteractor.observeDepartureTime()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onDropoffTimeChanged)
        )
    }

    private fun onDropoffTimeChanged(dropoffDate: Date) {
        val dropoffDifference = rideModelMapper.formatDropoffTime(dropoffDate)
        rideView.showSnackbar(dropoffDifference)
    }

    private fun observeActiveRide() {
        rideDisposables.add(
            bookingInteractor.observeBookedRide()
                .filter(::isRideActive)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onActiveRideLoaded)
        )
    }

    private fun isRideActive(it: BookedRide): Boolean = it.isActive()

    private fun onActiveRideLoaded(ride: BookedRide) {
        // Dismisses any open dialog first; the wheelchair flag stored below only affects segment
        // lists built after this ride.
        dialogHelper.dismissDialog()
        val rideModel = rideModelMapper.toRideModel(ride)
        isWheelchairAccessible = ride.bookableAccessibilityOptions.isWheelchairAccessible
        rideView.showRide(rideModel)
        showBookingStatus(rideModel.currentStatus)
    }

    private fun observeRideErrors() {
        rideDisposables.add(
            bookingInteractor.observeErrorThrowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onRideError)
        )
    }

    private fun onRideError(error: Throwable) {
        val errorModel = errorMapper.mapThrowable(error)
        // The retry action stops polling rather than repeating a request.
        showError(errorModel) {
            bookingInteractor.stopRidePolling()
        }
    }

    private fun observeRideClosed() {
        rideDisposables.add(
            bookingInteractor.observeStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(::isClosedStatus)
                .subscribe(::onRideClosed)
        )
    }

    private fun isClosedStatus(it: String) = it == "closed"

    private fun onRideClosed(status: String?) {
        rideView.showEmptyState()
        rideView.showRetry()
    }

    private fun showBookingStatus(status: BookingStatus) {
        // REQUESTED clears the view, WAITING_FOR_PICKUP collapses the sheet and GOING_TO_DROPOFF
        // shows the empty state; other statuses change nothing.
        when (status) {
            BookingStatus.REQUESTED -> rideView.clearView()
            BookingStatus.WAITING_FOR_PICKUP -> rideView.collapseSheet()
            BookingStatus.GOING_TO_DROPOFF -> rideView.showEmptyState()
            else -> {
            }
        }
    }

    private fun showCancelBookingDialog() {
        val title = resources.getString(R.string.cancel_booking_dialog_title)
        val message = resources.getString(R.string.cancel_booking_dialog_message)

        addDisposable(
            dialogHelper.showTwoButtonDialog(
                title = title,
                message = message,
                iconRes = R.drawable.graphic_cancel_ride,
                positiveButtonRes = R.string.yes,
                negativeButtonRes = R.string.no
            )
                .subscribe(::onCancelDialogResult)
        )
    }

    private fun onCancelDialogResult(dialogEvent: DialogEvent?) {
        // Only POSITIVE cancels; a negative, null or any other event dismisses the dialog and
        // stops polling.
        when (dialogEvent) {
            DialogEvent.POSITIVE -> cancelBooking()
            else -> {
                dialogHelper.dismissDialog()
                bookingInteractor.stopRidePolling()
            }
        }
    }

    private fun cancelBooking() {
        // The progress dialog is dismissed when the call succeeds or fails.
        dialogHelper.showLoadingDialog()
        // A retry from the error dialog re-enters this method, so the loading dialog is shown
        // again before each new attempt.
        addDisposable(
            bookingInteractor.confirmRide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onCancelBookingSucceeded) {
                    // errors close the progress dialog and offer a retry
                    dialogHelper.dismissDialog()
                    showError(errorMapper.mapThrowable(it)) { cancelBooking() }
                }
        )
    }

    private fun onCancelBookingSucceeded(ignored: Unit) {
        // Runs on success only, closing the loading dialog before the ride state is reset.
        dialogHelper.dismissDialog()
        resetRide()
    }

    private fun resetRide() {
        // Clears feedback state, the booking and the search input, and deselects the route by
        // passing null, leaving the screen ready for a new search.
        userFeedbackInteractor.clearFeedbackState()
        bookingInteractor.clearBooking()
        mainScreenRouter.clearSearchInput()
        mainScreenInteractor.selectRouteForBooking(null)
    }
}
