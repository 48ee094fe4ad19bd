/*
 * Pairs the two management link strings for a payment provider.
 */
package io.dortatia.connect.data.payments

data class PaymentProviderLinks(

    val paymentMethodsManagement: String,

    val accountManagement: String
)
