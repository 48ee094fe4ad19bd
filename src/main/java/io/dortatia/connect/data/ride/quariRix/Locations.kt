/*
 * Groups the four stops of an upcoming ride, each with an address and estimated time.
 */
package io.dortatia.connect.data.ride.quariRix

data class Locations(
    val origin: UpcomingRideLocation,
    val pickup: UpcomingRideLocation,
    val dropoff: UpcomingRideLocation,
    val destination: UpcomingRideLocation
)
