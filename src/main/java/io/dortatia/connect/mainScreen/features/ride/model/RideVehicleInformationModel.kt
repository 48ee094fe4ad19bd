/*
 * Holds driver and vehicle details for display; the vehicle information and the licence plate each
 * carry their own content description, and the driver image link may be null.
 */
package io.dortatia.connect.mainScreen.features.ride.model

data class RideVehicleInformationModel(
    val driverName: String,
    val vehicleInformation: String,
    val vehicleInformationContentDescription: String,
    val licensePlate: String,
    val licensePlateContentDescription: String,
    val driverImageLink: String?
)
