/*
 * Holds a booked ride as immutable values, with nested types for its region and for the request it
 * came from. Its status is a plain string, which the extension functions in BookingKt compare
 * against named constants.
 */
package io.dortatia.connect.data.ride

import io.dortatia.connect.data.Location
import io.dortatia.connect.data.price.Price
import io.dortatia.connect.data.regions.BookableAccessibilityOption
import io.dortatia.connect.data.routes.Tariff
import io.dortatia.connect.utils.time.Direction
import java.util.Date

data class Booking(
    val id: String,
    val applicationId: String?,
    val status: String,
    val passenger: Passenger,
    val code: String,
    val driver: Driver?,
    val cancellation: BookingCancellation?,
    val passengerCount: Int,
    val price: Price,
    val tariffs: List<Tariff>,
    val bookableAccessibilityOptions: List<BookableAccessibilityOption>,
    val destinations: List<Destination>,
    val vehicle: Vehicle?,
    val websocketsEventsUrl: String?,
    val region: RegionInfo,
    val bookingRequest: BookingRequestInfo?,
) {
    /**
     * The timezone is kept as a raw string next to the region id, and nothing here parses or
     * checks it.
     */
    data class RegionInfo(
        val id: String,
        val timezone: String,
    )

    /**
     * Holds the booking request this booking was made from: its id, time, direction and locations.
     */
    data class BookingRequestInfo(
        val id: String,
        val at: Date,
        val by: Direction,
        val from: Location,
        val to: Location,
    )
}
