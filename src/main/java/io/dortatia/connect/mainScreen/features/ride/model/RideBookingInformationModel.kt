/*
 * Holds ride booking values for display. Price and passenger count are already strings.
 */
package io.dortatia.connect.mainScreen.features.ride.model

import androidx.annotation.DrawableRes

/**
 * Payment visibility is its own Boolean, so it is not derived from the nullable payment fields.
 */
data class RideBookingInformationModel(
    val priceText: String,
    val numberOfPassengers: String,
    val paymentMethodText: String?,
    val paymentMethodIconContentDescription: String?,
    @DrawableRes val paymentMethodImageResourceId: Int?,
    val isPaymentMethodInformationVisible: Boolean,
    val tariffTicketDeepLinkName: String?,
    val tariffTicketDeepLinkString: String?
)
