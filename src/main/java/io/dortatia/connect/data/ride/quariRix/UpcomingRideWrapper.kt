/*
 * Nests one UpcomingRide under its own field, as in each entry of QuariRixWrapper's list.
 */
package io.dortatia.connect.data.ride.quariRix

data class UpcomingRideWrapper(
    val upcomingRide: UpcomingRide
)
