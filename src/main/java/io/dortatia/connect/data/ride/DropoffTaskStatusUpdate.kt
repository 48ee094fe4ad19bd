/*
 * Booking update with event and on strings and a String payload, for drop-off task status.
 */
package io.dortatia.connect.data.ride

data class DropoffTaskStatusUpdate(override val event: String, override val on: String, override val data: String) :
    BookingUpdate
