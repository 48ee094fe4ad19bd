/*
 * Models a ride as a confirmed booking, a pending booking request, or a finished ride that carries
 * no data. Both wrappers hold their own route segments and optional payment, and expose an
 * optional error through ErrorDataModelWrapper. The computed properties on the sealed base let
 * callers read shared ride fields without checking the variant. Each one switches on the subtype
 * and falls back to null, an empty list or a fixed status for anything else.
 */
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
     * A booking takes its time and direction from its linked request, so both are null when the
     * booking has none.
     */
    val at: Date? get() = when (this) {
        is BookingWrapper -> booking.bookingRequest?.at
        is BookingRequestWrapper -> bookingRequest.at
        else -> null
    }

    val by: Direction? get() = when (this) {
        is BookingWrapper -> booking.bookingRequest?.by
        is BookingRequestWrapper -> bookingRequest.by
        else -> null
    }

    /**
     * Prefers the first location of the first segment. A booking falls back to its request's
     * origin when there are no segments or they yield no location; a request has no fallback.
     */
    val from: Location? get() = when (this) {
        is BookingWrapper -> segments.firstOrNull()?.firstLocation()
            ?: booking.bookingRequest?.from

        is BookingRequestWrapper -> segments.firstOrNull()?.firstLocation()
        else -> null
    }

    /**
     * Mirrors from, using the last segment's last location and the request's destination.
     */
    val to: Location? get() = when (this) {
        is BookingWrapper -> segments.lastOrNull()?.lastLocation()
            ?: booking.bookingRequest?.to

        is BookingRequestWrapper -> segments.lastOrNull()?.lastLocation()
        else -> null
    }

    /**
     * Only a confirmed booking has a vehicle or destinations, so a request also gives null.
     */
    val vehicle: Vehicle? get() = when (this) {
        is BookingWrapper -> booking.vehicle
        else -> null
    }

    val destinations: List<Destination>? get() = when (this) {
        is BookingWrapper -> booking.destinations
        else -> null
    }

    val ridePassengerCount: Int? get() = when (this) {
        is BookingWrapper -> booking.passengerCount
        is BookingRequestWrapper -> bookingRequest.passengerCount
        else -> null
    }

    val ridePayment: Payment? get() = when (this) {
        is BookingWrapper -> payment
        is BookingRequestWrapper -> payment
        else -> null
    }

    val ridePrice: Price? get() = when (this) {
        is BookingWrapper -> booking.price
        is BookingRequestWrapper -> bookingRequest.price
        else -> null
    }

    /**
     * Gives an empty list, not null, for a finished ride, so getPickupStop can search it directly.
     */
    val rideSegments: List<Segment> get() = when (this) {
        is BookingWrapper -> segments
        is BookingRequestWrapper -> segments
        else -> listOf()
    }

    /**
     * Never null: a finished ride reports the literal status closed.
     */
    val rideStatus: String get() = when (this) {
        is BookingWrapper -> booking.status
        is BookingRequestWrapper -> bookingRequest.status
        else -> "closed"
    }

    val rideTariffs: List<Tariff>? get() = when (this) {
        is BookingWrapper -> booking.tariffs
        is BookingRequestWrapper -> bookingRequest.tariffs
        else -> null
    }

    val bookableAccessibilityOptions: List<BookableAccessibilityOption> get() = when (this) {
        is BookingWrapper -> booking.bookableAccessibilityOptions
        is BookingRequestWrapper -> bookingRequest.bookableAccessibilityOptions
        else -> emptyList()
    }
}
