/*
 * Holds one booking request: its endpoints, an optional time, the passenger count, string-keyed
 * tariff and accessibility maps, and a reassignable list of call providers.
 */
package io.dortatia.connect.data.routes

import io.dortatia.connect.data.Location
import java.util.Date

data class BookingObject(
    val from: Location,
    val to: Location,

    val at: Date?,

    val by: String,
    val passengerCount: Int,
    val tariffs: Map<String, Int>,
    val bookableAccessibilityOptions: Map<String, Int>,

    var callableAt: MutableList<CallProvider>
)
