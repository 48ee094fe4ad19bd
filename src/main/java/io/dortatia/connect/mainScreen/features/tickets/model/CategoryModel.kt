/*
 * Holds a category id with the fewest and most passengers it allows.
 */
package io.dortatia.connect.mainScreen.features.tickets.model

data class CategoryModel(val id: String,
                         val minimumPassengers: Int,
                         val maximumPassengers: Int)
