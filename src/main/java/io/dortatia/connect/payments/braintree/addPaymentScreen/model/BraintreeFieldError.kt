/*
 * Holds one field error with all values optional; fieldErrors nests further errors of this same
 * type.
 */
package io.dortatia.connect.payments.braintree.addPaymentScreen.model

data class BraintreeFieldError(
    val field: String? = null,
    val code: String? = null,
    val message: String? = null,
    val fieldErrors: List<BraintreeFieldError>? = null
)
