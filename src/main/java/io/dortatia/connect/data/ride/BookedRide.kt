package io.dortatia.connect.data.ride

import io.dortatia.connect.data.Location
import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper
import io.dortatia.connect.data.price.Price
import io.dortatia.connect.data.regions.BookableAccessibilityOption
import io.dortatia.connect.data.routes.Segment
import io.dortatia.connect.data.routes.Tariff
import io.dortatia.connect.data.routes.firstLocation
import io.dortatia.connect.data.routes.lastLocation
import io.dortatia.connect.utils.time.Direction
import java.util.Date

sealed class BookedRide {

    data class BookingWrapper(
        override val error: ErrorDataModel? = null,
        val booking: Booking,
        val segments: List<Segment>,
        val payment: Payment?
    ) : BookedRide(), ErrorDataModelWrapper

    data class BookingRequestWrapper(
        override val error: ErrorDataModel? = null,
        val bookingRequest: BookingRequest,
        val segments: List<Segment>,
        val payment: Payment?
    ) : BookedRide(), ErrorDataModelWrapper

    object FinishedRide : BookedRide()

    /**
     * Booking time and direction come from the linked request, so a booking without one returns
     * null here.
     */
    fun getAt(): Date? = when (this) {
        is BookingWrapper -> booking.bookingRequest?.at
        is BookingRequestWrapper -> bookingRequest.at
        else -> null
    }

    fun getBy(): Direction? = when (this) {
        is BookingWrapper -> booking.bookingRequest?.by
        is BookingRequestWrapper -> bookingRequest.by
        else -> null
    }

    /**
     * The booking takes its origin from the first segment and falls back to the request's origin
     * only when there are no segments, while a bare request has no fallback and yields null.
     */
    fun getFrom(): Location? = when (this) {
        is BookingWrapper -> segments.firstOrNull()?.firstLocation()
            ?: booking.bookingRequest?.from

        is BookingRequestWrapper -> segments.firstOrNull()?.firstLocation()
        else -> null
    }

    /**
     * The destination mirrors the origin: last segment first, then the booking request's
     * destination, which bare requests lack.
     */
    fun getTo(): Location? = when (this) {
        is BookingWrapper -> segments.lastOrNull()?.lastLocation()
            ?: booking.bookingRequest?.to

        is BookingRequestWrapper -> segments.lastOrNull()?.lastLocation()
        else -> null
    }

    /**
     * Vehicle and destinations exist only on a confirmed booking, and a pending request returns
     * null.
     */
    fun getVehicle(): Vehicle? = when (this) {
        is BookingWrapper -> booking.vehicle
        else -> null
    }

    fun getDestinations(): List<Destination>? = when (this) {
        is BookingWrapper -> booking.destinations
        else -> null
    }

    fun getRidePassengerCount(): Int? = when (this) {
        is BookingWrapper -> booking.passengerCount
        is BookingRequestWrapper -> bookingRequest.passengerCount
        else -> null
    }

    fun getRidePayment(): Payment? = when (this) {
        is BookingWrapper -> payment
        is BookingRequestWrapper -> payment
        else -> null
    }

    fun getRidePrice(): Price? = when (this) {
        is BookingWrapper -> booking.price
        is BookingRequestWrapper -> bookingRequest.price
        else -> null
    }

    /**
     * Segments and accessibility options return empty lists instead of null, so callers can
     * iterate any variant without null checks.
     */
    fun getRideSegments(): List<Segment> = when (this) {
        is BookingWrapper -> segments
        is BookingRequestWrapper -> segments
        else -> listOf()
    }

    /**
     * FinishedRide reports "closed", so callers comparing status strings see it as a closed ride
     * rather than null.
     */
    fun getRideStatus(): String = when (this) {
        is BookingWrapper -> booking.status
        is BookingRequestWrapper -> bookingRequest.status
        else -> "closed"
    }

    fun getRideTariffs(): List<Tariff>? = when (this) {
        is BookingWrapper -> booking.tariffs
        is BookingRequestWrapper -> bookingRequest.tariffs
        else -> null
    }

    fun getBookableAccessibilityOptions(): List<BookableAccessibilityOption> = when (this) {
        is BookingWrapper -> booking.bookableAccessibilityOptions
        is BookingRequestWrapper -> bookingRequest.bookableAccessibilityOptions
        else -> emptyList()
    }
}
