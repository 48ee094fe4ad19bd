/*
 * Ties a location to a booking by id and relationship label.
 */
package io.dortatia.connect.data.ride

import io.dortatia.connect.data.Location

data class Destination(
    val id: String,
    val relationshipToBooking: String,
    val location: Location,
)
