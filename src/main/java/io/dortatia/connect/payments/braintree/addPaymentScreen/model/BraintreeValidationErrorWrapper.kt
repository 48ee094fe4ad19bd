/*
 * Top-level container whose only property, a list of validation errors, defaults to null.
 */
package io.dortatia.connect.payments.braintree.addPaymentScreen.model

data class BraintreeValidationErrorWrapper(
    val fieldErrors: List<BraintreeValidationError>? = null
)
