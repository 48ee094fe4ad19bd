/*
 * Defines an upcoming ride, its possible status strings, and a check for which statuses count as
 * dismissible.
 */
package io.dortatia.connect.data.ride.quariRix

import io.dortatia.connect.data.price.Price

import java.util.Date

/**
 * Status values compared against UpcomingRide.status; matching is exact and case-sensitive.
 */
const val UPCOMING_RIDE_STATUS_REQUESTED = "requested"
const val UPCOMING_RIDE_STATUS_CONFIRMED = "confirmed"
const val UPCOMING_RIDE_STATUS_IN_VEHICLE = "in-vehicle"
const val UPCOMING_RIDE_STATUS_REJECTED = "rejected"
const val UPCOMING_RIDE_STATUS_CANCELLED = "cancelled"
const val UPCOMING_RIDE_STATUS_RESERVATION_REJECTED = "reservation_rejected"
const val UPCOMING_RIDE_STATUS_RESERVATION_EXPIRED = "reservation_expired"

data class UpcomingRide(
    val bookingRequestId: String,
    val bookingId: String?,
    val status: String,
    val processingTime: Date,
    val price: Price,
    val locations: Locations
)

/**
 * True only for the rejected, cancelled, reservation-rejected and reservation-expired statuses;
 * requested, confirmed, in-vehicle and any unlisted string give false.
 */
fun UpcomingRide.isDismissible(): Boolean {
    return when (status) {
        UPCOMING_RIDE_STATUS_RESERVATION_REJECTED,
        UPCOMING_RIDE_STATUS_REJECTED,
        UPCOMING_RIDE_STATUS_CANCELLED,
        UPCOMING_RIDE_STATUS_RESERVATION_EXPIRED -> true
        else -> false
    }
}
