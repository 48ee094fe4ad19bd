/*
 * Groups an optional list of field errors under an optional field name.
 */
package io.dortatia.connect.payments.braintree.addPaymentScreen.model

data class BraintreeValidationError(
    val field: String? = null,
    val fieldErrors: List<BraintreeFieldError>? = null
)
