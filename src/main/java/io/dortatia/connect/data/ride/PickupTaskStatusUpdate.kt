/*
 * Booking update with event and on strings and a String payload, for pickup task status.
 */
package io.dortatia.connect.data.ride

data class PickupTaskStatusUpdate(override val event: String, override val on: String, override val data: String) :
    BookingUpdate
