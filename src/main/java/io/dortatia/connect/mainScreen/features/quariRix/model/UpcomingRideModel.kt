/*
 * Holds ready-to-display data for one upcoming ride, with dates, price and addresses already
 * formatted as strings. The status may be null.
 */
package io.dortatia.connect.mainScreen.features.quariRix.model

import android.text.SpannableStringBuilder

data class UpcomingRideModel(
        val id: Long,
        val rideDate: String,
        val rideTime: String,
        val ridePrice: String,
        val rideStatus: RideStatus?,
        val pickupAddress: String,
        val dropoffAddress: String,
        val actionButtonType: ActionButtonType,
        val contentDescription: String
) {
    /**
     * Styling for the status label, where the color and icon fields take resource ids and the icon
     * defaults to null when there is none.
     */
    data class RideStatus(
            val statusText: SpannableStringBuilder,
            val backgroundColorResId: Int,
            val textColorResId: Int,
            val typeface: Int,
            val statusIconResId: Int? = null
    )

    enum class ActionButtonType {
        CANCELABLE,
        DISMISSIBLE,
        NONE
    }
}
