/*
 * Carries a vehicle position as a required latitude and longitude pair.
 */
package io.dortatia.connect.data.ride

data class VehicleLocation(
    val lat: Double,
    val lng: Double
)
