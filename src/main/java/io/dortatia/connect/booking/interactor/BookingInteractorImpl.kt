/*
 * Runs a passenger's ride bookings: it creates, cancels, dismisses and selects upcoming rides,
 * then follows the chosen booking request until it becomes a booking and streams that booking's
 * live updates. Nearly all state sits in the KeyValueStore under the companion keys. The getters
 * read it back on every call, so each write must come before any read that depends on it. Server
 * answers from PassengerRepository are written to the store and sent out through subjects that
 * callers observe. loadQuariRix is the hub: it refreshes the ride list and then decides what to
 * load, along the path fetchBookingRequest → scheduleBookingRequestTimeout → fetchBooking →
 * pollReservedBooking → onBookingLoaded. Each background chain keeps its own Disposable, which is
 * disposed before it is replaced, and clearSearch tears all of them down.
 */
package io.dortatia.connect.booking.interactor

import app.analytics.events.AnalyticsSender
import app.booking.BookingRefreshTimer
import app.booking.socket.BookingUpdater
import app.error.mapper.isNetworkError
import app.network.ConnectivityObserver
import app.passenger.remote.PassengerRepository
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.BookedRide.BookingRequestWrapper
import io.dortatia.connect.data.ride.BookedRide.BookingWrapper
import io.dortatia.connect.data.ride.Booking
import io.dortatia.connect.data.ride.BookingDestinationsUpdate
import io.dortatia.connect.data.ride.BookingRequest
import io.dortatia.connect.data.ride.BookingSegmentsUpdate
import io.dortatia.connect.data.ride.BookingStatusUpdate
import io.dortatia.connect.data.ride.BookingUpdate
import io.dortatia.connect.data.ride.BookingUpdateError
import io.dortatia.connect.data.ride.Destination
import io.dortatia.connect.data.ride.DropoffTaskETAUpdate
import io.dortatia.connect.data.ride.DropoffTaskStatusUpdate
import io.dortatia.connect.data.ride.PickupTaskETAUpdate
import io.dortatia.connect.data.ride.PickupTaskStatusUpdate
import io.dortatia.connect.data.ride.VehicleLocation
import io.dortatia.connect.data.ride.VehicleLocationUpdate
import io.dortatia.connect.data.ride.getDropoffStop
import io.dortatia.connect.data.ride.getPickupStop
import io.dortatia.connect.data.ride.isOpen
import io.dortatia.connect.data.ride.isReserved
import io.dortatia.connect.data.ride.quariRix.UpcomingRide
import io.dortatia.connect.data.ride.quariRix.UpcomingRideWrapper
import io.dortatia.connect.data.ride.quariRix.QuariRixWrapper
import io.dortatia.connect.data.ride.quariRix.isDismissible
import io.dortatia.connect.data.routes.BookingObject
import io.dortatia.connect.data.routes.Segment
import io.dortatia.connect.data.routes.Tariff
import io.dortatia.connect.data.routes.getFirstTariffTicket
import io.dortatia.connect.utils.DurationFormatter
import io.dortatia.connect.utils.storage.KeyValueStore
import io.dortatia.connect.utils.time.Clock
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max

class BookingInteractorImpl(
    private val passengerApi: PassengerRepository,
    private val bookingUpdater: BookingUpdater,
    private val bookingIntervalObservableWrapper: BookingRefreshTimer,
    private val networkConnectivityWrapper: ConnectivityObserver,
    private val persister: KeyValueStore,
    private val clock: Clock,
    private val analyticsSender: AnalyticsSender
) : BookingInteractor {

    /**
     * A BehaviorSubject, so each new observer at once receives the last visible list, which
     * excludes dismissed rides; reset and clearQuariRix push an empty list into it.
     */
    private val quariRixSubject = BehaviorSubject.create<List<UpcomingRideWrapper>>()
    /**
     * Carries the current request wrapper, the current booking wrapper or the FinishedRide marker;
     * observeBookedRide filters out the marker.
     */
    private val bookedRideSubject = BehaviorSubject.create<BookedRide>()

    /**
     * These start out already disposed, so the dispose-then-replace steps below need no null
     * checks on first use.
     */
    private var quariRixDisposable: Disposable = Disposables.disposed()
    private var bookingDisposable = Disposables.disposed()
    private var websocketsDisposable: Disposable = Disposables.disposed()
    private var bookingRequestDisposable = Disposables.disposed()
    private var timerDisposable = Disposables.disposed()
    private var bookingIntervalDisposable = Disposables.disposed()

    /**
     * Set by fetchBookingRequest to whether DurationFormatter.between(createdAt, processingTime)
     * is at most PROCESSING_TIME_LIMIT (30); for example 25 gives true and 31 gives false.
     */
    override var processingWithinLimit = false
    /**
     * Filled from the loaded booking's stops and overwritten by websocket ETA events; the refresh
     * timer re-emits the latest values.
     */
    override var pickupEstimatedTime: Date? = null
    override var dropoffEstimatedTime: Date? = null
    override var pickupTaskStatus: String? = null

    /**
     * PublishSubjects do not replay, so observers see only values emitted after they subscribe.
     */
    private val bookingErrorSubject = PublishSubject.create<Throwable>()
    private val vehicleLocationUpdateSubject = PublishSubject.create<VehicleLocation>()
    private val bookingStatusUpdateSubject = PublishSubject.create<String>()
    private val pickupTaskStatusUpdateSubject = PublishSubject.create<String>()
    private val pickupTaskETAUpdateSubject = PublishSubject.create<Date>()
    private val dropoffTaskStatusUpdateSubject = PublishSubject.create<String>()
    private val dropoffTaskETAUpdateSubject = PublishSubject.create<Date>()
    private val bookingDestinationsUpdateSubject = PublishSubject.create<List<Destination>>()
    private val bookingSegmentsUpdateSubject = PublishSubject.create<List<Segment>>()
    private val bookingUpdateErrorSubject = PublishSubject.create<ErrorDataModel>()
    /**
     * Emits a stored tariff ticket once its request shows up as confirmed or its booking finishes
     * loading.
     */
    private val confirmedRidesWithTariffTicketsSubject = PublishSubject.create<Tariff.TariffTicket>()

    /**
     * Watches connectivity after a network error, so that the rides can be reloaded once the
     * device is back online.
     */
    private var networkDisposable: Disposable = Disposables.disposed()

    /*
     * Booking Interactor Entry Points
     */

    override fun getBookedRide(): BookedRide? =
        getStoredBookingWrapper() ?: getStoredBookingRequestWrapper()

    /**
     * Searches the visible list in stored order; null when no list is stored or every visible ride
     * is dismissible.
     */
    override fun getNextRide(): UpcomingRide? =
            getVisibleQuariRix().firstOrNull {
                !it.upcomingRide.isDismissible()
            }?.upcomingRide


    /**
     * The selected ride, which startPolling removes.
     */
    override fun getUpcomingRide(): UpcomingRide? =
        persister.get(SELECTED_UPCOMING_RIDE_KEY, UpcomingRide::class.java)

    override fun cancelRide(index: Int): Observable<Unit> {
        // The index refers to the visible list with dismissed rides left out, which matches the
        // list quariRixSubject last emitted.
        val upcomingRideWrapper = getVisibleQuariRix().getOrNull(index)

        when (val upcomingRide = upcomingRideWrapper?.upcomingRide) {

            // For an index out of range, the error goes to the error stream and the returned
            // observable completes without emitting.
            null -> {
                "The upcoming ride position is not a valid index.".let {
                    handleError(RuntimeException(it))
                }
            }

            else -> {
                // A ride without a booking id is still a request, so the request is cancelled
                // instead.
                return when (val bookingId = upcomingRide.bookingId) {
                    null -> cancelBookingRequest(upcomingRide.bookingRequestId)
                    else -> cancelBookingByUser(bookingId)
                }
            }
        }

        return Observable.empty()
    }

    override fun confirmRide(): Observable<Unit> {
        // A booking id found through any of the three stored sources wins over a request id.
        val currentBookingId = getCurrentBookingId()

        if (currentBookingId != null) {
            return cancelBookingByUser(currentBookingId)
        }

        val currentBookingRequestId = getCurrentBookingRequestId()

        // With neither id stored, the error is reported and nothing is cancelled.
        if (currentBookingRequestId == null) {
            val message = "The currentBookingId and currentBookingRequestId " +
                "shouldn't be null at this point."
            handleError(RuntimeException(message))

            return Observable.empty()
        }

        return cancelBookingRequest(currentBookingRequestId)
    }

    /**
     * Filled only by websocket BookingDestinationsUpdate events.
     */
    override fun getDestinations(): Observable<List<Destination>> {
        return bookingDestinationsUpdateSubject.hide()
    }

    override fun getSegments(): Observable<List<Segment>> {
        return bookingSegmentsUpdateSubject.hide()
    }

    override fun selectUpcomingRide(index: Int) {
        val upcomingRideWrapper = getVisibleQuariRix().getOrNull(index)

        when (val upcomingRide = upcomingRideWrapper?.upcomingRide) {

            null -> {
                val message = "The selected upcoming ride position is not a valid index"
                handleError(RuntimeException(message))

            }

            else -> {
                // Stored bookings are cleared first, so that getCurrentBookingId resolves from the
                // new selection and not from a booking left over from before.
                clearStoredBookings()
                persister.put(SELECTED_UPCOMING_RIDE_KEY, upcomingRide)
                loadRideBooking(upcomingRide)
            }
        }
    }

    override fun createBooking(bookingObject: BookingObject): Observable<Unit> {
        // Each emitted request wrapper records analytics, saves its tariff ticket and becomes the
        // current ride before the ride list is refreshed.
        val bookingRequestObservable = passengerApi
            .createBooking(bookingObject)
            .subscribeOn(Schedulers.io())
            .doOnNext { bookingRequestWrapper ->
                analyticsSender.bookedRide(
                    bookingRequestWrapper.bookingRequest.passengerCount
                )
                storeTariffTicket(bookingRequestWrapper.bookingRequest)
                // getBookedRide prefers a stored booking, so the old booking is removed to make
                // the new request the booked ride.
                persister.remove(CURRENT_BOOKING_WRAPPER_KEY)
                persister.put(CURRENT_BOOKING_REQUEST_WRAPPER_KEY, bookingRequestWrapper)
                bookedRideSubject.onNext(bookingRequestWrapper)
            }

        // The refresh also stores the list, which prunes dismissed ids and tariff tickets.
        return bookingRequestObservable
            .refreshQuariRixAfter()
            .doOnNext { quariRixWrapper ->
                val selectedUpcomingRide = findUpcomingRideByRequestId(
                    quariRixWrapper.quariRix,
                    getStoredBookingRequestWrapper()?.bookingRequest?.id
                )
                // If the new request is not in the refreshed list, the earlier selection is left
                // in place.
                selectedUpcomingRide?.let {
                    persister.put(SELECTED_UPCOMING_RIDE_KEY, it)
                }
            }.map { }
    }

    override fun getTariffTicket(): Observable<Tariff.TariffTicket> =
        confirmedRidesWithTariffTicketsSubject.hide()

    /**
     * BookingWrapper is a BookedRide subtype, so the cast at the end always succeeds.
     */
    override fun bookRide(bookingId: String): Observable<BookedRide> =
        passengerApi
            .getQuariRix()
            .subscribeOn(Schedulers.io())
            .doOnNext { quariRixWrapper ->
                storeQuariRix(quariRixWrapper)
                // Stored bookings are cleared and the ride selected only when the refreshed list
                // holds this booking id.
                val selectedUpcomingRide = findUpcomingRideByBookingId(
                    quariRixWrapper.quariRix,
                    bookingId
                )
                selectedUpcomingRide?.let {
                    clearStoredBookings()
                    persister.put(SELECTED_UPCOMING_RIDE_KEY, it)
                }
            }
            .flatMap {
                // The fetched list is ignored here; the booking is fetched whether or not it was
                // found in that list.
                passengerApi.getBooking(bookingId)
            }
            .doOnNext { bookingWrapper ->
                storeBookingState(bookingWrapper)
            }
            .map { bookingWrapper -> bookingWrapper as BookedRide }

    override fun observeDepartureTime(): Observable<Date> = dropoffTaskETAUpdateSubject.hide()

    override fun clearBooking() {
        // resetBookingState ends in clearSearch, which disposes quariRixDisposable, so
        // loadQuariRix has to run afterwards.
        resetBookingState()

        loadQuariRix()
    }

    override fun reset() {
        // Only the stream is emptied; the stored list remains, so getVisibleQuariRix still returns
        // it.
        quariRixSubject.onNext(emptyList())
    }

    override fun clearQuariRix() {
        quariRixSubject.onNext(emptyList())
        // Unlike reset, this also deletes the stored list.
        persister.remove(UPCOMING_RIDES_WRAPPER_KEY)
    }

    override fun isSearching(): Boolean {
        // The same condition under which getNextRide returns a ride.
        return getVisibleQuariRix().any { !it.upcomingRide.isDismissible() }
    }

    override fun observeArrivalTime(): Observable<Date> = pickupTaskETAUpdateSubject.hide()

    override fun observeQuariRix(): Observable<List<UpcomingRideWrapper>> {
        return quariRixSubject.hide()
    }

    override fun observeBookedRide(): Observable<BookedRide> {
        // FinishedRide never reaches observers. Because it can still be the subject's latest
        // value, a new observer may receive nothing until the next ride is emitted.
        return bookedRideSubject.filter { it !is BookedRide.FinishedRide }
    }

    override fun observeErrors(): Observable<ErrorDataModel> {
        return bookingUpdateErrorSubject.hide()
    }

    override fun observeErrorThrowable(): Observable<Throwable> = bookingErrorSubject.hide()

    override fun dismissUpcomingRide(index: Int) {
        // Rides that are not dismissible, and indexes out of range, are ignored without an error.
        val selectedUpcomingRide = getVisibleQuariRix().getOrNull(index)?.upcomingRide
            ?.takeIf { it.isDismissible() }

        selectedUpcomingRide?.let {
            val dismissedQuariRixIds = getDismissedUpcomingRideIds().toMutableList()
            // The id is appended to the stored list, and re-emitting the visible list then drops
            // the ride from the stream.
            dismissedQuariRixIds.add(it.bookingRequestId)
            persister.put(DISMISSED_UPCOMING_RIDES_IDS_KEY, dismissedQuariRixIds)
            quariRixSubject.onNext(getVisibleQuariRix())
            // Every dismissible status other than REJECTED is counted as a failed ride.
            if (it.status == REJECTED) {
                analyticsSender.dismissRejectedRide()
            } else {
                analyticsSender.dismissFailedRide()
            }
        }
    }

    override fun observeStatus(): Observable<String> {
        // Emits the pickup task status strings from PickupTaskStatusUpdate events.
        return pickupTaskStatusUpdateSubject.hide()
    }

    override fun observeVehicleLocation(): Observable<VehicleLocation> {
        return vehicleLocationUpdateSubject.hide()
    }

    override fun observeRideId(): Observable<String> {
        // Emits the booking status strings from BookingStatusUpdate events.
        return bookingStatusUpdateSubject.hide()
    }

    override fun stopRidePolling() {
        // clearSearch disposes quariRixDisposable, so the reload must come after it.
        clearSearch()
        loadQuariRix()
    }

    override fun clearSearch() {
        // networkDisposable is disposed as well, so a reload waiting for connectivity is cancelled
        // too.
        bookingUpdater.disconnect()
        disposeAllSubscriptions()
    }

    override fun stopTracking() {
        // Only a marker: it stops observers from seeing the previous ride without clearing
        // anything in the store.
        bookedRideSubject.onNext(BookedRide.FinishedRide)
    }

    override fun resume() {
        // Tickets remain only for requests that were still requested at the last refresh, or that
        // were created since then.
        if (tariffTicketsByRequestId.isNotEmpty()) {
            stopRidePolling()
        }
    }

    /*
     * Internal logic
     */

    private val tariffTicketsByRequestId: Map<String, Tariff.TariffTicket>
        get() = persister.getMap(TARIFF_TICKETS_KEY, Tariff.TariffTicket::class.java) ?: emptyMap()

    /**
     * doOnError reports the failure but still passes it on to the subscriber.
     */
    private fun cancelBookingRequest(bookingRequestId: String): Observable<Unit> =
        passengerApi
            .cancelBookingRequest(bookingRequestId)
            .subscribeOn(Schedulers.io())
            .doOnNext { analyticsSender.rideRequestCancelled() }
            .handleCancellation()

    private fun cancelBookingByUser(bookingId: String): Observable<Unit> =
        passengerApi
            .cancelBooking(bookingId)
            .subscribeOn(Schedulers.io())
            .doOnNext { analyticsSender.rideCancelledByUser() }
            .handleCancellation()

    /**
     * Each upstream item is replaced by a freshly fetched ride list, which is also stored.
     */
    private fun <T> Observable<T>.refreshQuariRixAfter(): Observable<QuariRixWrapper> {
        return this
            .flatMap { passengerApi.getQuariRix() }
            .toQuariRixWrapper()
    }

    private fun Observable<QuariRixWrapper>.toQuariRixWrapper() =
        doOnNext { quariRixWrapper ->
            storeQuariRix(quariRixWrapper)
        }

    /**
     * After a cancellation succeeds, the list is refreshed before stored bookings are dropped and
     * tracking stops.
     */
    private fun <T> Observable<T>.handleCancellation(): Observable<Unit> {
        return refreshQuariRixAfter()
            .doOnNext {
                clearStoredBookings()
                stopTracking()
            }
            .doOnError(::handleError)
            .map { }
    }

    /**
     * Stores the list, emits the visible part of it, then prunes the dismissed ids and the tariff
     * tickets against the new rides.
     */
    private fun storeQuariRix(wrapper: QuariRixWrapper) {
        persister.put(UPCOMING_RIDES_WRAPPER_KEY, wrapper)
        // This must come after the put, because getVisibleQuariRix reads the wrapper back
        // from the persister.
        quariRixSubject.onNext(getVisibleQuariRix())

        val quariRix = wrapper.quariRix.map { it.upcomingRide }
        updateDismissedQuariRix(quariRix)
        updateTariffTickets(quariRix)
    }

    private fun updateDismissedQuariRix(quariRix: List<UpcomingRide>) {
        // Keeps only the ids the server still lists; for example, dismissed [A, B] with rides [B,
        // C] leaves [B].
        val dismissedQuariRixIds = getDismissedUpcomingRideIds()
            .toMutableList()
            .apply {
                removeAll { id -> quariRix.none { it.bookingRequestId == id } }
            }

        persister.put(DISMISSED_UPCOMING_RIDES_IDS_KEY, dismissedQuariRixIds)
    }

    private fun updateTariffTickets(quariRix: List<UpcomingRide>) {
        // With tickets {r1, r2, r3} and rides r1 confirmed, r2 requested and r3 absent, r1's
        // ticket is emitted and only {r2} is kept.
        if (tariffTicketsByRequestId.isNotEmpty()) {
            emitConfirmedRideTariffTicket(quariRix)
            storeRequestedRideTariffTickets(quariRix)
        }
    }

    private fun emitConfirmedRideTariffTicket(quariRix: List<UpcomingRide>) {
        val externalIds = quariRix
            .filter { upcomingRide -> upcomingRide.status == CONFIRMED_STATUS }
            .map { upcomingRide -> upcomingRide.bookingRequestId }

        val filteredTariffTequests = tariffTicketsByRequestId
            .filter { (externalId, _) -> externalId in externalIds }

        // Only one ticket is emitted even when several requests are confirmed: the first in the
        // stored map's iteration order.
        filteredTariffTequests.values
            .firstOrNull()
            ?.let(confirmedRidesWithTariffTicketsSubject::onNext)
    }

    private fun getCurrentBookingId(): String? {
        // Checks in order the selected ride, the stored booking and the request's booking id; the
        // first one that is not null wins.
        return getUpcomingRide()?.bookingId
            ?: getStoredBookingWrapper()?.booking?.id
            ?: getStoredBookingRequestWrapper()?.bookingRequest?.bookingId
    }

    private fun getCurrentBookingRequestId(): String? {
        return getUpcomingRide()?.bookingRequestId
            ?: getStoredBookingRequestWrapper()?.bookingRequest?.id
    }

    private fun findUpcomingRideByBookingId(
        quariRix: List<UpcomingRideWrapper>,
        bookingId: String
    ): UpcomingRide? =
        quariRix.firstOrNull { it.upcomingRide.bookingId == bookingId }?.upcomingRide

    private fun findUpcomingRideByRequestId(
        quariRix: List<UpcomingRideWrapper>,
        bookingRequestId: String?
    ): UpcomingRide? =
        quariRix.firstOrNull { it.upcomingRide.bookingRequestId == bookingRequestId }?.upcomingRide

    private fun storeTariffTicket(request: BookingRequest) {
        // Requests whose tariffs give no ticket store nothing; a ticket already stored for the
        // same request id is replaced.
        val ticket = request.tariffs.getFirstTariffTicket()
        ticket?.let {
            tariffTicketsByRequestId.toMutableMap()
                .apply { put(request.id, ticket) }
                .let { persister.put(TARIFF_TICKETS_KEY, it) }
        }
    }

    private fun removeTariffTicket(booking: Booking) {
        // Bookings without a request return early, and a booking with no stored ticket emits
        // nothing.
        val bookingRequestId = booking.bookingRequest?.id ?: return

        tariffTicketsByRequestId[bookingRequestId]?.let { ticket ->
            confirmedRidesWithTariffTicketsSubject.onNext(ticket)

            tariffTicketsByRequestId
                .toMutableMap()
                .apply { remove(bookingRequestId) }
                .let { persister.put(TARIFF_TICKETS_KEY, it) }
        }
    }

    private fun storeBookingState(bookingWrapper: BookingWrapper) {
        // Missing stops set these fields to null, clearing values left from an earlier booking.
        val pickupStop = bookingWrapper.getPickupStop()
        pickupTaskStatus = pickupStop?.task?.status
        pickupEstimatedTime = pickupStop?.estimatedTime

        val dropoffStop = bookingWrapper.getDropoffStop()
        dropoffEstimatedTime = dropoffStop?.estimatedTime

        // The request wrapper stays stored, but getBookedRide checks the booking first.
        persister.put(CURRENT_BOOKING_WRAPPER_KEY, bookingWrapper)
        bookedRideSubject.onNext(bookingWrapper)
    }

    /**
     * A null id does nothing. An open booking starts live updates, a reserved one is polled, and
     * any other status is only stored and emitted.
     */
    private fun fetchBooking(bookingId: String?) {
        if (bookingId != null) {
            bookingDisposable.dispose()
            bookingDisposable = passengerApi.getBooking(bookingId)
                .subscribeOn(Schedulers.io())
                .subscribe({ bookingWrapper ->
                    val booking = bookingWrapper.booking
                    storeBookingState(bookingWrapper)
                    when {
                        booking.isOpen() -> {
                            onBookingLoaded(booking)
                        }
                        booking.isReserved() -> {
                            pollReservedBooking(bookingId)
                        }
                    }
                }, { throwable ->
                    handleError(throwable)
                })
        }
    }

    private fun pollReservedBooking(bookingId: String) {
        bookingDisposable.dispose()
        // Fetches once, then fetches again RESERVED_POLL_SECONDS after each completion, stopping
        // at the first booking that is no longer reserved; takeLast(1) emits only that one. For
        // example, reserved, reserved, open emits open once.
        bookingDisposable = passengerApi
            .getBooking(bookingId)
            .take(1)
            .repeatWhen { it.delay(RESERVED_POLL_SECONDS, TimeUnit.SECONDS) }
            .retryWithBackoff()
            .takeUntil(Predicate { !it.booking.isReserved() })
            .takeLast(1)
            .subscribeOn(Schedulers.io())
            .subscribe({ bookingWrapper ->
                storeBookingState(bookingWrapper)
                // This runs for whatever status ended the polling, not only an open one.
                onBookingLoaded(bookingWrapper.booking)
            }, { throwable ->
                handleError(throwable)
            })
    }

    private fun onBookingLoaded(booking: Booking) {
        // The ticket is emitted and removed before the live streams start.
        removeTariffTicket(booking)
        connectBookingUpdates()
        subscribeToBookingInterval()
    }

    private fun subscribeToBookingInterval() {
        bookingIntervalDisposable.dispose()
        // Each tick re-emits the latest known ETAs and skips any that are null.
        bookingIntervalDisposable = bookingIntervalObservableWrapper
            .createRefreshInterval()
            .subscribeOn(Schedulers.io())
            .subscribe {
                pickupEstimatedTime?.let {
                    pickupTaskETAUpdateSubject.onNext(it)
                }
                dropoffEstimatedTime?.let {
                    dropoffTaskETAUpdateSubject.onNext(it)
                }
            }
    }

    private fun connectBookingUpdates() {
        // Reads the URL from the store, so storeBookingState must run first. Without a URL the
        // previous connection is kept, since it is disposed only inside the check.
        val websocketsEventsUrl = getStoredBookingWrapper()?.booking?.websocketsEventsUrl
        if (websocketsEventsUrl != null) {
            websocketsDisposable.dispose()
            websocketsDisposable = bookingUpdater.connect(websocketsEventsUrl)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { bookingUpdate ->
                        when (bookingUpdate) {
                            is VehicleLocationUpdate -> {
                                vehicleLocationUpdateSubject.onNext(bookingUpdate.data)
                            }
                            is BookingStatusUpdate -> {
                                bookingStatusUpdateSubject.onNext(bookingUpdate.data)
                            }
                            is PickupTaskStatusUpdate -> {
                                // The field is updated as well, so that getRideId returns the
                                // latest pickup status; dropoff statuses have no field.
                                pickupTaskStatus = bookingUpdate.data
                                pickupTaskStatusUpdateSubject.onNext(bookingUpdate.data)
                            }
                            is PickupTaskETAUpdate -> {
                                pickupEstimatedTime = bookingUpdate.data
                                pickupTaskETAUpdateSubject.onNext(bookingUpdate.data)
                            }
                            is DropoffTaskStatusUpdate -> {
                                dropoffTaskStatusUpdateSubject.onNext(bookingUpdate.data)
                            }
                            is DropoffTaskETAUpdate -> {
                                dropoffEstimatedTime = bookingUpdate.data
                                dropoffTaskETAUpdateSubject.onNext(bookingUpdate.data)
                            }
                            is BookingDestinationsUpdate -> {
                                bookingDestinationsUpdateSubject.onNext(bookingUpdate.data)
                            }
                            is BookingSegmentsUpdate -> {
                                bookingSegmentsUpdateSubject.onNext(bookingUpdate.data)
                            }
                            is BookingUpdateError -> {
                                bookingUpdateErrorSubject.onNext(bookingUpdate.error)
                            }
                        }
                    },
                    { throwable ->
                        handleError(throwable)
                    }
                )
        }
    }

    // Retries with an exponential delay (2^attempt seconds) until MAX_RETRY_COUNT is reached.
    private fun <T> Observable<T>.retryWithBackoff(): Observable<T> {
        // Each error is zipped with attempts 1 to MAX_RETRY_COUNT. Attempts 1 to 9 wait 2, 4, …
        // 512 seconds before resubscribing, and the tenth error ends the stream with
        // MaxRetriesReachedException.
        return this.retryWhen { observable ->
            observable
                .zipWith(
                    Observable.range(1, MAX_RETRY_COUNT),
                    BiFunction<Any, Int, Int> { _, i -> i }
                )
                .flatMap { attempt ->
                    if (attempt == MAX_RETRY_COUNT)
                        Observable.error<Long>(MaxRetriesReachedException())
                    else
                        Observable.timer(Math.pow(2.0, attempt.toDouble()).toLong(), TimeUnit.SECONDS)
                }
        }
    }

    private fun fetchBookingRequest(bookingRequestId: String) {
        bookingRequestDisposable.dispose()
        bookingRequestDisposable = passengerApi
            .getBookingRequest(bookingRequestId)
            .subscribeOn(Schedulers.io())
            .subscribe({ bookingRequestWrapper ->
                persister.put(CURRENT_BOOKING_REQUEST_WRAPPER_KEY, bookingRequestWrapper)
                bookedRideSubject.onNext(bookingRequestWrapper)
                // The request is stored before this, so later reads of the current request see it.
                processingWithinLimit = DurationFormatter.between(
                    bookingRequestWrapper.bookingRequest.createdAt.time,
                    bookingRequestWrapper.bookingRequest.processingTime.time
                ) <= PROCESSING_TIME_LIMIT

                val bookingId = bookingRequestWrapper.bookingRequest.bookingId
                if (bookingId != null) {
                    fetchBooking(bookingId)
                } else {
                    // No booking exists yet, so the request is watched until its processing time.
                    scheduleBookingRequestTimeout()
                }

            }, { throwable ->
                handleError(throwable)
            })
    }

    private fun scheduleBookingRequestTimeout() {
        // This reads the wrapper that fetchBookingRequest has just stored.
        val request = getStoredBookingRequestWrapper()?.bookingRequest ?: return
        // Milliseconds left until processingTime, clamped at zero; for example, processingTime 5 s
        // from now gives 5000.
        val deadline = max(0L, request.processingTime.time - clock.getTimeMillis())
        val requestId = request.id
        timerDisposable.dispose()
        // The outer takeUntil stops at the first copy that has a booking id. If polling ends
        // without one, fetchBooking receives null and does nothing.
        timerDisposable = Observable.timer(deadline, TimeUnit.MILLISECONDS)
            .take(1)
            .flatMap {
                // Fetched once the deadline has passed, then again while the request is undecided. The stored request wrapper
                // is overwritten with each fresh copy, so later reads of the current request id
                // see the latest state.
                passengerApi
                    .getBookingRequest(requestId)
                    .subscribeOn(Schedulers.io())
                    .take(1)
                    .repeatWhen { it.delay(RESERVED_POLL_SECONDS, TimeUnit.SECONDS) }
                    .takeUntil(Predicate { it.bookingRequest.status != REQUESTED_STATUS })
                    .doOnNext { bookingRequestWrapper ->
                        persister.put(CURRENT_BOOKING_REQUEST_WRAPPER_KEY, bookingRequestWrapper)
                    }
                    .retryWithBackoff()
            }
            .takeUntil(Predicate { it.bookingRequest.bookingId != null })
            .takeLast(1)
            .subscribeOn(Schedulers.io())
            .subscribe({ bookingRequestWrapper ->
                fetchBooking(bookingRequestWrapper.bookingRequest.bookingId)
            }, { throwable ->
                handleError(throwable)
            })
    }

    private fun loadQuariRix() {
        // The list is stored before the selection is resolved, so the lookups below see the new
        // rides.
        quariRixDisposable.dispose()
        quariRixDisposable = passengerApi
            .getQuariRix()
            .subscribeOn(Schedulers.io())
            .subscribe({ quariRixWrapper ->
                storeQuariRix(quariRixWrapper)
                // With a stored selection, that ride is reloaded; otherwise resolveSelectedRide
                // picks a ride.
                getUpcomingRide()?.let { selectUpcomingRide(it) } ?: resolveSelectedRide()
            }, { throwable ->
                handleError(throwable)
            })
    }

    private fun selectUpcomingRide(upcomingRide: UpcomingRide) {
        // The copy in the refreshed list carries current data. For example, a stored selection
        // without a booking id whose refreshed entry has one is loaded with fetchBooking.
        val visibleUpcomingRide = findUpcomingRideByRequestId(
            getVisibleQuariRix(),
            upcomingRide.bookingRequestId
        )

        // If the selected ride is still visible, store and load it;
        // otherwise load the given ride without storing it.
        visibleUpcomingRide?.let { uiUpcomingRide ->
            persister.put(SELECTED_UPCOMING_RIDE_KEY, uiUpcomingRide)
            loadRideBooking(uiUpcomingRide)
        } ?: loadRideBooking(upcomingRide)
    }

    private fun loadRideBooking(upcomingRide: UpcomingRide) {
        // A booking id means the request has already become a booking.
        if (upcomingRide.bookingId != null) {
            fetchBooking(upcomingRide.bookingId)
        } else {
            fetchBookingRequest(upcomingRide.bookingRequestId)
        }
    }

    // Loads the current booking or request if it is not among the visible rides,
    // else the next ride; without a next ride the stored booking state is resumed.
    private fun resolveSelectedRide() {
        var bookingIdToFetch: String? = null
        var bookingRequestIdToFetch: String? = null
        // Example: with next ride N, if the current booking B is not in the visible list, B is
        // fetched. Otherwise the current request R is checked in the same way, and if both are
        // listed or absent, N is loaded.
        getNextRide()
            ?.let { nextUpcomingRide ->
                getCurrentBookingId()
                    ?.takeIf { bookingId ->
                        getVisibleQuariRix().none { it.upcomingRide.bookingId == bookingId }
                    }
                    ?.let { bookingId ->
                        bookingIdToFetch = bookingId
                    }

                if (bookingIdToFetch != null) {
                    fetchBooking(bookingIdToFetch)
                } else {
                    getCurrentBookingRequestId()
                        ?.takeIf { bookingRequestId ->
                            getVisibleQuariRix().none {
                                it.upcomingRide.bookingRequestId == bookingRequestId
                            }
                        }
                        ?.let { bookingRequestId ->
                            bookingRequestIdToFetch = bookingRequestId
                        }

                    bookingRequestIdToFetch?.let {
                        fetchBookingRequest(it)
                    } ?: loadRideBooking(upcomingRide = nextUpcomingRide)
                }
            } ?: resumeBookingState()
    }

    /**
     * Reached only when there is no next ride: the stored booking is loaded first, then the stored
     * request, and with neither the state is reset.
     */
    private fun resumeBookingState() {
        getCurrentBookingId()?.let {
            fetchBooking(it)
        } ?: getCurrentBookingRequestId()?.let {
            fetchBookingRequest(it)
        } ?: resetBookingState()
    }

    private fun resetBookingState() {
        // Besides clearing stored bookings, this drops the selection, marks tracking finished and
        // disposes every stream, including a running list load.
        clearStoredBookings()
        startPolling()
        stopTracking()
        clearSearch()
    }

    private fun clearStoredBookings() {
        // The selection and the ride list are kept.
        persister.remove(CURRENT_BOOKING_REQUEST_WRAPPER_KEY)
        persister.remove(CURRENT_BOOKING_WRAPPER_KEY)
    }

    /**
     * The pickup task's status ("open" until the passenger is picked up) of the tracked booking.
     */
    override fun getRideId(): String? = pickupTaskStatus

    /**
     * The latest pickup ETA; null before any booking loads.
     */
    override fun getDepartureTime(): Date? = pickupEstimatedTime

    /**
     * The latest dropoff ETA.
     */
    override fun getArrivalTime(): Date? = dropoffEstimatedTime

    /**
     * True while either a booking wrapper or a request wrapper is stored.
     */
    override fun hasActiveBooking(): Boolean = getBookedRide() != null

    /**
     * Called when the server reports that a booking was accepted: reloads the upcoming rides, which
     * selects and loads the accepted booking.
     */
    override fun release() {
        loadQuariRix()
    }

    override fun startPolling() {
        // Without a selection, the next loadQuariRix goes through resolveSelectedRide.
        persister.remove(SELECTED_UPCOMING_RIDE_KEY)
    }

    private fun disposeAllSubscriptions() {
        quariRixDisposable.dispose()
        bookingRequestDisposable.dispose()
        timerDisposable.dispose()
        bookingDisposable.dispose()
        websocketsDisposable.dispose()
        bookingIntervalDisposable.dispose()
        networkDisposable.dispose()
    }

    private fun handleError(throwable: Throwable) {
        // Every error is emitted; network errors also stop all streams and wait for connectivity.
        bookingErrorSubject.onNext(throwable)
        if (throwable.isNetworkError()) {
            observeNetworkConnectivity()
        }
    }

    private fun observeNetworkConnectivity() {
        // clearSearch also disposes the previous networkDisposable before a new one is made.
        clearSearch()

        networkDisposable.dispose()
        // distinctUntilChanged keeps repeated true values from reloading again, but each later
        // change from false to true reloads once more.
        networkDisposable = networkConnectivityWrapper.observeConnectivity()
            .distinctUntilChanged()
            .subscribe {
                if (it) loadQuariRix()
            }
    }

    private fun getStoredBookingRequestWrapper(): BookingRequestWrapper? =
        persister.get(CURRENT_BOOKING_REQUEST_WRAPPER_KEY, BookingRequestWrapper::class.java)

    private fun getStoredBookingWrapper(): BookingWrapper? =
        persister.get(CURRENT_BOOKING_WRAPPER_KEY, BookingWrapper::class.java)

    private fun getDismissedUpcomingRideIds(): List<String> =
        persister.getList(DISMISSED_UPCOMING_RIDES_IDS_KEY, String::class.java) ?: emptyList()

    /**
     * Keeps the stored order and rereads the dismissed ids for each ride.
     */
    private fun getVisibleQuariRix(): List<UpcomingRideWrapper> =
        getStoredQuariRixWrapper()?.quariRix?.filter {
            !getDismissedUpcomingRideIds().contains(it.upcomingRide.bookingRequestId)
        } ?: emptyList()

    private fun getStoredQuariRixWrapper(): QuariRixWrapper? =
        persister.get(UPCOMING_RIDES_WRAPPER_KEY, QuariRixWrapper::class.java)

    private fun storeRequestedRideTariffTickets(quariRix: List<UpcomingRide>) {
        val externalIds = quariRix
            .filter { upcomingRide -> upcomingRide.status == REQUESTED_STATUS }
            .map { upcomingRide -> upcomingRide.bookingRequestId }

        // Keeps only the tickets of rides still requested; confirmed and unlisted requests lose
        // theirs.
        val filteredTariffTickets = tariffTicketsByRequestId
            .filter { (externalId, _) -> externalId in externalIds }

        persister.put(TARIFF_TICKETS_KEY, filteredTariffTickets)
    }

    /**
     * Keys into the store, plus the status strings compared with ride and request statuses.
     */
    companion object {
        private const val SELECTED_UPCOMING_RIDE_KEY = "selectedUpcomingRideKey"
        private const val CURRENT_BOOKING_WRAPPER_KEY = "currentBookingWrapperKey"
        private const val CURRENT_BOOKING_REQUEST_WRAPPER_KEY = "currentBookingRequestWrapperKey"
        private const val UPCOMING_RIDES_WRAPPER_KEY = "quariRixWrapperKey"
        private const val DISMISSED_UPCOMING_RIDES_IDS_KEY = "dismissedQuariRixIdsKey"
        private const val TARIFF_TICKETS_KEY = "tariffTicketsKey"
        private const val CONFIRMED_STATUS = "confirmed"
        private const val REQUESTED_STATUS = "requested"
        private const val REJECTED = "rejected"
        private const val MAX_RETRY_COUNT = 10
        private const val PROCESSING_TIME_LIMIT = 30
        /**
         * Used for both the reserved-booking polling and the undecided-request polling.
         */
        private const val RESERVED_POLL_SECONDS = 2L
    }
}
