/*
 * A priced fare option whose name and description may be absent.
 */
package io.dortatia.connect.data.routes

import io.dortatia.connect.data.price.Price

data class Fare(
    val name: String? = null,
    val description: String? = null,
    val price: Price
)
