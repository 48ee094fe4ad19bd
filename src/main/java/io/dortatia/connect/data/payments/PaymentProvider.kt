/*
 * Describes a payment provider by its type string, name and optional properties, with companion
 * constants for known type values.
 */
package io.dortatia.connect.data.payments

data class PaymentProvider(

    val type: String,

    val name: String,

    val properties: PaymentProviderProperties?
) {
    companion object {
        const val BRAINTREE = "braintree"
        const val SWM = "swm"
        const val WEB_TYPE = "web"
    }
}
