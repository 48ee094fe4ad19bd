/*
 * Carries a booking update whose data is a single string.
 */
package io.dortatia.connect.data.ride

internal data class BookingStatusUpdate(
    override val event: String,
    override val on: String,
    override val data: String,
) : BookingUpdate
