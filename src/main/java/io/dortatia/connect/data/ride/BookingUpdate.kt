package io.dortatia.connect.data.ride

/**
 * An update for a booking.
 */
interface BookingUpdate {
    /**
     * Nullable here so that BookingUpdateError, which may lack event and on, can implement the
     * interface.
     */
    val event: String?
    val on: String?
    val data: Any?
}
