/*
 * Request body for adding a payment method; it carries a Braintree nonce.
 */
package io.dortatia.connect.data.payments

data class AddPaymentRequest(
  var braintree: BraintreeNonce
)
