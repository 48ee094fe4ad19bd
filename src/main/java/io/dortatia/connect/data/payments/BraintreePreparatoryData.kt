/*
 * Carries deviceData as the only field of a Braintree preparatory payload.
 */
package io.dortatia.connect.data.payments

data class BraintreePreparatoryData(
  val deviceData: String
)
