/*
 * Holds one row of the payment list: either a stored payment method or an add action, with its
 * display text, icon and active and expired flags.
 */
package io.dortatia.connect.payments.braintree.paymentListScreen.model

data class PaymentMethodItemModel(
    val id: String = "",
    val name: String? = null,
    val extraInformation: String? = null,
    val type: PaymentMethodItemType,
    val iconResId: Int? = null,
    val isActive: Boolean = false,
    val isExpired: Boolean = false
)
