/*
 * Drives the ride card on the main screen. While the router state is START or SIDE_MENU, it
 * listens to the booking interactor's ride, status, departure and arrival streams and shows,
 * schedules, rebuilds or hides the card. Any other state tears those streams down and hides the
 * view. start() registers the state and map-loaded observers. The ride streams live in
 * subscriptions, apart from the single pending display timer.
 */
package app.activeride.card

import app.analytics.events.AnalyticsSender
import app.core.presenter.BaseMainScreenPresenter
import app.mainscreen.lantatia.mapper.LantaTiaMapper
import app.activeride.timer.ActiveRideTimer
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenState
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.data.getDisplayName
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.getDropoffStop
import io.dortatia.connect.data.ride.getPickupStop
import io.dortatia.connect.data.ride.isOpen
import io.dortatia.connect.mainScreen.features.lantaTia.view.LantaTiaView
import io.dortatia.connect.utils.addMinutes
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.Date

class LantaTiaPresenter(private val lantaTiaView: LantaTiaView,
                              private val mainScreenRouter: MainScreenRouter,
                              private val bookingInteractor: BookingInteractor,
                              private val lantaTiaModelMapper: LantaTiaMapper,
                              private val analyticsSender: AnalyticsSender,
                              private val clock: Clock,
                              private val activeRideTimerWrapper: ActiveRideTimer,
                              dialogHelper: DialogController)
    : BaseMainScreenPresenter(lantaTiaView, mainScreenRouter, dialogHelper), LantaTiaListener {

    /**
     * Holds the streams opened on entering an initial state. It is a var because a disposed
     * CompositeDisposable disposes anything added later, so leaving that state swaps in a fresh
     * one.
     */
    private var subscriptions = CompositeDisposable()
    /**
     * Holds at most one pending display timer. It starts disposed, so the first dispose() in
     * scheduleRideDisplay does nothing harmful.
     */
    private var rideTimerSubscription: Disposable = Disposables.disposed()

    override fun onMainScreenReady() = Unit

    // Shows the ride right away when pickup is less than an hour away, otherwise once it is an hour away.
    private fun scheduleRideDisplay(ride: BookedRide) {
        val oneHourFromNow = clock.getCalendar().addMinutes(60)
        val pickupStop = ride.getPickupStop()
        // This is the delay until pickup is one hour away. With pickup 90 minutes ahead, it is 30
        // minutes in milliseconds. It is null when the ride has no pickup stop.
        val millisUntilRideTime = pickupStop?.let { it.scheduledTime.time - clock.getTimeMillis() - 60 * 60 * 1000 }
        // A pickup 40 minutes ahead is earlier than one hour from now, so the card shows at once
        // with no timer.
        if (pickupStop != null && pickupStop.scheduledTime.time < oneHourFromNow.time) {
            showRideDetails(ride)
        } else if (millisUntilRideTime != null) {
            // Cancels a timer left by an earlier ride emission, so only the latest ride is shown
            // when the delay ends.
            rideTimerSubscription.dispose()
            rideTimerSubscription = activeRideTimerWrapper.createTimer(millisUntilRideTime)
                .subscribe { onTimerTick(ride) }
            rideTimerSubscription.disposeWith()
        } else {
            // Without a pickup stop there is nothing to schedule, so the card is hidden.
            lantaTiaView.animateOut()
        }
    }

    /**
     * The timer emits only once, so it is released right after the card is filled and shown.
     */
    private fun onTimerTick(bookedRide: BookedRide) {
        showRideDetails(bookedRide)
        rideTimerSubscription.dispose()
    }

    private fun showRideDetails(bookedRide: BookedRide) {
        // The view is filled with pickup, dropoff and header texts before animateIn, so it appears
        // with content.
        val lantaTiaModel = lantaTiaModelMapper.mapDataModelToViewModel(bookedRide)
        lantaTiaView.setPickupText(lantaTiaModel.pickupText)
        lantaTiaView.setDropoffText(lantaTiaModel.dropoffText)
        lantaTiaView.setHeader(lantaTiaModel.header)
        lantaTiaView.animateIn()
    }

    private fun subscribeToBookedRide() {
        // Ride emissions are handled on the main thread because they touch the view.
        subscriptions.add(bookingInteractor.observeBookedRide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onBookedRide))
    }

    private fun onBookedRide(ride: BookedRide) {
        // A closed ride hides the card, and an open one goes through the one-hour scheduling.
        when (ride.isOpen()) {
            true -> scheduleRideDisplay(ride)
            false -> lantaTiaView.animateOut()
        }
    }

    private fun observeMainScreenBooking() = mainScreenRouter
        .observeMapLoaded()
        .subscribe(::onMainScreenBooking)
        .disposeWith()

    /**
     * Any map-loaded event hides the card, and its Unit payload is ignored.
     */
    private fun onMainScreenBooking(mainScreenLoaded: Unit) {
        lantaTiaView.animateOut()
    }

    private fun subscribeToTimeUpdates() {
        subscriptions.add(bookingInteractor.observeDepartureTime()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onTimeUpdate))
    }

    /**
     * The emitted date is ignored, because updateHeader reads the current values back from the
     * interactor.
     */
    private fun onTimeUpdate(s: Date) {
        updateHeader(isPopupVisible = false)
    }

    private fun observeInitialState() = mainScreenRouter
        .observeState()
        .map(::isInitialState)
        .distinctUntilChanged()
        .subscribe(::onInitialState)
        .disposeWith()

    /**
     * Both START and SIDE_MENU count as initial. Moving between them stays true, so
     * distinctUntilChanged does not resubscribe the streams a second time.
     */
    private fun isInitialState(state: MainScreenState): Boolean {
        return (state == MainScreenState.START) || state == MainScreenState.SIDE_MENU
    }

    private fun onInitialState(isInitialState: Boolean) {
        when (isInitialState) {
            true -> {
                subscribeToBookedRide()
                subscribeToRideClosed()
                subscribeToScheduleChanges()
                subscribeToTimeUpdates()
                // Ride polling is stopped while the card itself listens to the booking streams in
                // these states.
                bookingInteractor.stopRidePolling()
            }
            false -> {
                subscriptions.dispose()
                rideTimerSubscription.dispose()
                // Disposing the streams and timer before hiding keeps late callbacks from
                // redrawing the hidden view.
                subscriptions = CompositeDisposable()
                lantaTiaView.hide()
            }
        }
    }

    private fun subscribeToScheduleChanges() {
        subscriptions.add(bookingInteractor.observeArrivalTime()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onScheduleChange))
    }

    private fun onScheduleChange(s: Date) {
        updateHeader(isPopupVisible = false)
    }

    private fun subscribeToRideClosed() {
        subscriptions.add(bookingInteractor.observeStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .filter(::isClosed)
            .subscribe(::onRideClosed))
    }

    /**
     * This is an exact, case-sensitive match, so only the status "closed" passes the filter.
     */
    private fun isClosed(s: String) = s == "closed"

    private fun onRideClosed(s: String) {
        // A closed status is the only header update that asks the view to show the popup.
        updateHeader(isPopupVisible = true)
    }

    private fun updateHeader(isPopupVisible: Boolean) {
        val bookedRide = bookingInteractor.getBookedRide()
        // Each name is null when there is no booked ride or the ride lacks that stop. The mapper
        // receives the nulls as they are.
        val pickupName = bookedRide?.let { it.getPickupStop()?.location?.getDisplayName() }
        val dropoffName = bookedRide?.let { it.getDropoffStop()?.location?.getDisplayName() }
        val header = lantaTiaModelMapper.createStatusHeader(bookingInteractor.getRideId(),
            bookingInteractor.getDepartureTime(), bookingInteractor.getArrivalTime(), pickupName, dropoffName)
        lantaTiaView.setHeader(header, isPopupVisible)
    }

    override fun onCloseClicked() {
        analyticsSender.openRideFromRideCard()
        mainScreenRouter.hideDordeFen()
    }

    override fun start() {
        super.start()
        // Booking streams are not opened here; they wait until the state observer reports an
        // initial state.
        observeInitialState()
        observeMainScreenBooking()
    }
}
