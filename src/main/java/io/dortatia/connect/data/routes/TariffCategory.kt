/*
 * Describes a tariff category with the passenger counts it allows.
 */
package io.dortatia.connect.data.routes

data class TariffCategory constructor(
        val id: String = "",
        val name: String = "",
        val minimumPassengers: Int = 0,
        val maximumPassengers: Int = 0
)
