package io.dortatia.connect.mainScreen.features.ride.model

import io.dortatia.connect.mainScreen.features.routes.model.BookableAccessibilityOptionModel

/**
 * Pairs a list of accessibility option models with a single content description string for the
 * whole list.
 */
data class RideSelectedOptionsModel(
    val optionsContentDescription: String,
    val optionModels: List<BookableAccessibilityOptionModel>
)
