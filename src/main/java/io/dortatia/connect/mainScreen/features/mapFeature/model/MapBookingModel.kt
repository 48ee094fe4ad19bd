/*
 * Groups a booking's status, four optional route models, an optional vehicle path, a color and a
 * pickup time.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.model

import io.dortatia.connect.mainScreen.features.ride.model.BookingStatus

/**
 * The generated equals compares the route fields by reference, since MapRouteModel is not a data
 * class.
 */
data class MapBookingModel(
    val currentStatus: BookingStatus,
    val requestedRideRouteModel: MapRouteModel?,
    val pickupRouteModel: MapRouteModel?,
    val dropoffRouteModel: MapRouteModel?,
    val destinationsRouteModel: MapRouteModel?,
    val mapVehiclePathModel: MapVehiclePathModel?,
    val brandColor: Int,
    val pickupCommittedTime: Long,
)
