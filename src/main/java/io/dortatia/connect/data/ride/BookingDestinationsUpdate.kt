/*
 * A BookingUpdate event whose data payload is a list of destinations.
 */
package io.dortatia.connect.data.ride

data class BookingDestinationsUpdate(
    override val event: String,
    override val on: String,
    override val data: List<Destination>
) : BookingUpdate
