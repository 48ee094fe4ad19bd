package io.dortatia.connect.mainScreen.features.routes.model

import androidx.annotation.DrawableRes

/**
 * Data source that will fill data in the screen for displaying horizontal segment details
 */
data class SharedVehicleModel(
        val vehicleTitle: String?,
        val vehicleSubtitle: String?,
        val vehiclePlate: String?,
        @DrawableRes
        val engineTypeIconResourceId: Int?,
        val vehicleEngineLevel: String?
)
