/*
 * Declares the payment data contract: reactive streams for card-added and active-payment-method
 * events, requests for provider tokens and links, operations that read, change, add, delete or
 * clear payment methods, and a wallet loader whose emissions carry the user's methods.
 */
package app.payments.data

import io.reactivex.Observable as o
import io.dortatia.connect.data.payments.PaymentMethod
import io.dortatia.connect.data.payments.PaymentProviderLinksWrapper
import io.dortatia.connect.data.payments.PaymentProviderTokensWrapper
import io.dortatia.connect.data.payments.Wallet
import retrofit2.Response

interface PaymentDataSource {

    fun observeCreditCardAdded(): o<Unit>
    fun notifyCreditCardAdded()

    fun observePaymentMethodChanges(): o<PaymentMethod>

    fun fetchProviderTokens(provider: String): o<PaymentProviderTokensWrapper>
    fun getProviderTokens(): PaymentProviderTokensWrapper?

    fun getProviderLinks(provider: String): o<PaymentProviderLinksWrapper>

    fun getActivePaymentMethod(): PaymentMethod?
    fun changeActivePaymentMethod(paymentMethodId: String): o<Wallet>
    fun clearActivePaymentMethod()

    fun addPaymentMethod(nonce: String): o<PaymentMethod>
    fun deletePaymentMethod(paymentMethodId: String): o<Response<Void>>

    fun getWallet(): o<Wallet>
}
