/*
 * Holds one bookable accessibility option: a name and an optional image resource.
 */
package io.dortatia.connect.mainScreen.features.routes.model

data class BookableAccessibilityOptionModel(
    val imageResourceId: Int?,
    val name: String
)
