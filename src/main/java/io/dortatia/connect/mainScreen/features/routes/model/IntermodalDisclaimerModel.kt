/*
 * Bundles the texts for an intermodal disclaimer: a title, passenger text, a styled positive
 * button label and its click action, a list of ride segments, and a nested payment method model.
 */
package io.dortatia.connect.mainScreen.features.routes.model

import android.text.SpannableStringBuilder
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModel

data class IntermodalDisclaimerModel(
  val title: String,
  val passengerText: String,
  val paymentMethodModel: PaymentMethodModel,
  val positiveButtonText: SpannableStringBuilder,
  val positiveButtonClickAction: String,
  val rideDetailSegmentModels: List<RideDetailSegmentModel>
) {
    /**
     * The text and icon visibility flags are separate fields, so each can be set on its own.
     */
    data class PaymentMethodModel(
      val paymentMethodTypeText: String,
      val paymentMethodIconResId: Int,
      val isPaymentMethodVisible: Boolean,
      val isPaymentMethodIconVisible: Boolean
    )
}
