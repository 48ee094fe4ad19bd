package io.dortatia.connect.mainScreen.features.routes.model

/**
 * Data shown for the pick-up spot; nullable strings are left out of the display when null.
 */
data class SharedVehiclePickUpDetailsModel(
        /**
         * Number of available vehicles nearby for free to use
         */
        val pickUpNumberOfVehicles: String?,
        /**
         * String that will be displayed next to the number to indicate availability
         */
        val pickUpNumberOfVehiclesTitle: String?,
        /**
         * Color to display title and number indicator
         */
        val color: Int
)
