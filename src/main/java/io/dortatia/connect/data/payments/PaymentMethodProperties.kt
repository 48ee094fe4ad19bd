/*
 * Holds optional display details for a saved payment method. The extension formats the last four
 * digits behind four bullet characters.
 */
package io.dortatia.connect.data.payments

data class PaymentMethodProperties(

    val cardType: String? = null,

    val lastFour: String? = null,

    val expiryDate: String? = null,

    val isExpired: Boolean = false,

    val email: String? = null
)

/**
 * Returns an empty string if the receiver or lastFour is null; "1234" becomes "••••1234".
 */
fun PaymentMethodProperties?.displayableLastFourDigits(): String =
    this?.lastFour?.let { "\u2022\u2022\u2022\u2022$it" } ?: ""
