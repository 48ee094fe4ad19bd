/*
 * Describes a vehicle; every field has a default (empty, zero or null), so a bare instance can be
 * built.
 */
package io.dortatia.connect.data.ride

import io.dortatia.connect.data.Location

data class Vehicle(
    val id: String = "",
    val location: Location? = null,
    val manufacturer: String = "",
    val model: String = "",
    val label: String = "",
    val capacity: Int = 0,
    val licensePlate: String = ""
)
