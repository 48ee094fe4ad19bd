/*
 * Describes a stop's type and optional details; parking defaults to false, counts and platform to
 * null.
 */
package io.dortatia.connect.data.routes

data class StopProperties(
    val type: String,
    val parkingStation: Boolean = false,
    val availableVehicleCount: Int? = null,
    val availableParkingSpaceCount: Int? = null,
    val platform: String? = null
)
