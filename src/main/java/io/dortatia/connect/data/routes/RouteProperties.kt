package io.dortatia.connect.data.routes

import io.dortatia.connect.data.regions.BookableAccessibilityOption
import java.util.Date

/**
 * Route-level properties
 */
data class RouteProperties(
    val selectedTariffs: List<Tariff>? = null,

    val bookableAccessibilityOptions: List<BookableAccessibilityOption>? = null,

    val regionId: String? = null,

    val bookingObject: BookingObject? = null,

    val processingTime: Date? = null,
)
