/*
 * Request body that names, by its id, the payment method to make active.
 */
package io.dortatia.connect.data.payments

data class ChangeActivePaymentMethodRequest(
  var activePaymentMethodId: String
)
