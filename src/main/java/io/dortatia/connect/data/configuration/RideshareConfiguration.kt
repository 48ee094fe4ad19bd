/*
 * Holds payment providers, regions and the payment workflow name; both lists default to empty,
 * while the workflow name has no default.
 */
package io.dortatia.connect.data.configuration

import com.google.gson.annotations.SerializedName
import io.dortatia.connect.data.payments.PaymentProvider
import io.dortatia.connect.data.regions.Region

data class RideshareConfiguration(
        val paymentProviders: List<PaymentProvider> = listOf(),
        val regions: List<Region> = listOf(),
        val paymentWorkflowName: PaymentWorkflowName) {

    /**
     * Gson maps the snake_case JSON strings to these constants through SerializedName.
     */
    enum class PaymentWorkflowName {
        @SerializedName("settle_on_pickup")
        SETTLE_ON_PICKUP,
        @SerializedName("settle_before_booking_confirmation")
        SETTLE_BEFORE_BOOKING_CONFIRMATION
    }
}
