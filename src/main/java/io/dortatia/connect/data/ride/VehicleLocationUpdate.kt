/*
 * A BookingUpdate whose data payload is a vehicle position, alongside the event and on strings.
 */
package io.dortatia.connect.data.ride

data class VehicleLocationUpdate(
    override val event: String,
    override val on: String,
    override val data: VehicleLocation
) : BookingUpdate
