/*
 * Wraps one non-null BraintreePreparatoryData value in a field named braintree.
 */
package io.dortatia.connect.data.payments

data class PreparatoryDataRequest(

    val braintree: BraintreePreparatoryData
)
