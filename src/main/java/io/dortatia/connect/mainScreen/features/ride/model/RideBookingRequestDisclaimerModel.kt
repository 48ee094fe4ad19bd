/*
 * Pairs a drawable resource id with a SpannableStringBuilder disclaimer, which can carry styled
 * spans.
 */
package io.dortatia.connect.mainScreen.features.ride.model

import android.text.SpannableStringBuilder
import androidx.annotation.DrawableRes

data class RideBookingRequestDisclaimerModel(
    @DrawableRes val iconResId: Int,
    val disclaimer: SpannableStringBuilder
)
