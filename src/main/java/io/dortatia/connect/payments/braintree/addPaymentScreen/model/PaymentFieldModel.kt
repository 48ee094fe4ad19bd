/*
 * Pairs a field's text value with a flag telling whether it is valid.
 */
package io.dortatia.connect.payments.braintree.addPaymentScreen.model

data class PaymentFieldModel(
    val value: String,
    val isValid: Boolean
)
