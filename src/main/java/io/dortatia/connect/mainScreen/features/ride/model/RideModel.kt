/*
 * Gathers what one ride view shows: the current booking status together with header, vehicle,
 * booking and cancellation models for each stage of the ride.
 */
package io.dortatia.connect.mainScreen.features.ride.model

/**
 * Besides the status, only the selected options and the two lists must always be present; every
 * header and information model may be null.
 */
data class RideModel(
    val currentStatus: BookingStatus,
    val requestedRideHeaderModel: RideHeaderModel?,
    val pickupHeaderModel: RideHeaderModel?,
    val dropoffHeaderModel: RideHeaderModel?,
    val rideBookingRequestDisclaimerModels: List<RideBookingRequestDisclaimerModel>,
    val rideDetailSegmentModels: List<RideDetailSegmentModel>,
    val vehicleInformationModel: RideVehicleInformationModel?,
    val bookingInformationModel: RideBookingInformationModel?,
    val cancellationModel: RideCancellationModel?,
    val rideSelectedOptionsModel: RideSelectedOptionsModel,
)
