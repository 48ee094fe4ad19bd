package io.dortatia.connect.data.routes

/**
 * The remaining fuel level for a shared vehicle.
 */
data class SharedVehicleFuelLevel(
    val amount: Int?,
    val unit: String?
) {
    /**
     * Possible values of unit, telling whether amount means kilometers or percentage.
     */
    companion object {
        const val KILOMETERS = "km"
        const val PERCENTAGE = "percentage"
    }
}
