/*
 * Wraps the payment method nonce string that AddPaymentRequest sends.
 */
package io.dortatia.connect.data.payments

data class BraintreeNonce(
  var paymentMethodNonce: String
)
