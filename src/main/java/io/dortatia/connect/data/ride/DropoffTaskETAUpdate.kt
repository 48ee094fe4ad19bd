/*
 * Booking update whose event and on fields are strings and whose payload is a drop-off Date.
 */
package io.dortatia.connect.data.ride

import java.util.Date

data class DropoffTaskETAUpdate(override val event: String, override val on: String, override val data: Date) :
    BookingUpdate
