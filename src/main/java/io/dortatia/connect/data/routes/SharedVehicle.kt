package io.dortatia.connect.data.routes

/**
 * Shared vehicle details.
 */
data class SharedVehicle(
    val label: String?,
    val licensePlate: String?,
    val fuelLevel: SharedVehicleFuelLevel?
)
