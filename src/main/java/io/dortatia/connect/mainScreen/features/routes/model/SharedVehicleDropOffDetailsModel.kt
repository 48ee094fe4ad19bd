package io.dortatia.connect.mainScreen.features.routes.model

/**
 * Data source to fill data needed to display additional info about the dropOff spot
 */
data class SharedVehicleDropOffDetailsModel(
        /**
         * Number of available parking spots shared for free to use
         */
        val dropOffNumberOfParkingSpots: String?,
        /**
         * Color to display title and number indicator
         */
        val color: Int
)
