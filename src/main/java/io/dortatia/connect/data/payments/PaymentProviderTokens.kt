/*
 * Holds a provider-issued client token, which may be null.
 */
package io.dortatia.connect.data.payments

data class PaymentProviderTokens(

    val clientToken: String?
)
