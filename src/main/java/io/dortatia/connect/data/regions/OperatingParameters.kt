/*
 * Groups a passengers-per-booking limit, which defaults to 0, with the bookable accessibility
 * options.
 */
package io.dortatia.connect.data.regions

data class OperatingParameters(
    val maximumPassengersPerBooking: Int = 0,
    val bookableAccessibilityOptions: List<BookableAccessibilityOption> = emptyList()
)
