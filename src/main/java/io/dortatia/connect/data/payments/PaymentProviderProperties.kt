/*
 * Lists the provider's optional capabilities: AVS-supported countries, available link kinds and
 * supported payment methods.
 */
package io.dortatia.connect.data.payments

data class PaymentProviderProperties(

    val avsSupportedCountries: List<String>?,

    val availableLinks: List<String>?,

    val supportedPaymentMethods: List<String>?
) {

    /**
     * String keys for link kinds, named like the two fields of PaymentProviderLinks.
     */
    companion object {
        const val PAYMENT_METHODS_MANAGEMENT = "payment_methods_management"
        const val ACCOUNT_MANAGEMENT = "account_management"
    }
}
