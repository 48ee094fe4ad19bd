/*
 * Holds one booking request as an immutable value: its timing, passenger count, price, tariffs,
 * status and accessibility options, with bookingId the only field that may be null.
 */
package io.dortatia.connect.data.ride

import io.dortatia.connect.data.price.Price
import io.dortatia.connect.data.regions.BookableAccessibilityOption
import io.dortatia.connect.data.routes.Tariff
import io.dortatia.connect.utils.time.Direction
import java.util.Date

data class BookingRequest(
    val id: String,
    val speculative: Boolean,
    val passengerCount: Int,
    val at: Date,
    val createdAt: Date,
    val by: Direction,
    val price: Price,
    val tariffs: List<Tariff>,
    val status: String,
    val processingTime: Date,
    val bookingId: String?,
    val bookableAccessibilityOptions: List<BookableAccessibilityOption>,
)
