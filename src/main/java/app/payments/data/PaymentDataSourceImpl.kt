/*
 * Implements the payment data source over a passenger API, a key-value store and a user-id helper.
 * Responses that carry a wallet or a newly added method update the active payment method in the
 * store under one key and push it to a PublishSubject. Observers hear about each change, while
 * getActivePaymentMethod reads the stored copy later. Provider tokens are cached in memory only
 * after fetchProviderTokens emits. Card-added events form a separate stream that callers fire
 * themselves.
 */
package app.payments.data

import app.auth.session.UserAccountPersisterHelper
import app.passenger.remote.PassengerRepository
import io.reactivex.Observable as o
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.dortatia.connect.data.payments.AddPaymentRequest
import io.dortatia.connect.data.payments.BraintreeNonce
import io.dortatia.connect.data.payments.ChangeActivePaymentMethodRequest
import io.dortatia.connect.data.payments.PaymentMethod
import io.dortatia.connect.data.payments.PaymentProviderLinksWrapper
import io.dortatia.connect.data.payments.PaymentProviderTokensWrapper
import io.dortatia.connect.data.payments.Wallet
import io.dortatia.connect.utils.storage.KeyValueStore
import retrofit2.Response

class PaymentDataSourceImpl(
        private val passengerApi: PassengerRepository,
        private val userAccountPersisterHelper: UserAccountPersisterHelper,
        private val persister: KeyValueStore
) : PaymentDataSource {

    /**
     * Held in memory only: null until fetchProviderTokens emits or setTokensWrapper is called, and
     * lost when this instance is discarded.
     */
    private var tokensWrapper: PaymentProviderTokensWrapper? = null

    /**
     * A PublishSubject replays nothing, so a subscriber only sees methods set after it subscribes;
     * getActivePaymentMethod gives the current value.
     */
    private val paymentMethodChangedSubject: PublishSubject<PaymentMethod> = PublishSubject.create()
    private val creditCardAddedSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * hide() exposes only the Observable side, so callers cannot push events into the subject.
     */
    override fun observeCreditCardAdded(): o<Unit> = creditCardAddedSubject.hide()
    override fun notifyCreditCardAdded() = creditCardAddedSubject.onNext(Unit)

    override fun observePaymentMethodChanges(): o<PaymentMethod> = paymentMethodChangedSubject.hide()

    override fun getProviderLinks(provider: String): o<PaymentProviderLinksWrapper> {
        return passengerApi.getPaymentProviderLinks(provider)
    }

    override fun getProviderTokens() = tokensWrapper

    /**
     * The cache is filled as a side effect of emission, so it stays unset until the returned
     * Observable is subscribed and emits.
     */
    override fun fetchProviderTokens(provider: String): o<PaymentProviderTokensWrapper> {
        return passengerApi.getPaymentProviderTokens(provider)
                .doOnNext { setTokensWrapper(it) }
    }

    override fun getActivePaymentMethod(): PaymentMethod? {
        return persister.get(ACTIVE_PAYMENT_KEY, PaymentMethod::class.java)
    }

    /**
     * Subscribes on the IO scheduler, and each emitted wallet resets the stored active method
     * through selectActivePaymentMethod.
     */
    override fun getWallet(): o<Wallet> {
        return passengerApi.getWallet(userAccountPersisterHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .doOnNext { selectActivePaymentMethod(it) }
    }

    /**
     * The nonce is wrapped and also assigned to the request's braintree field before sending; the
     * returned method is stored as active and broadcast.
     */
    override fun addPaymentMethod(nonce: String): o<PaymentMethod> {
        val braintreeNonce = BraintreeNonce(nonce)
        val request = AddPaymentRequest(braintreeNonce)
        request.braintree = braintreeNonce

        return passengerApi.addPaymentMethod(request, userAccountPersisterHelper.getUserId())
                .doOnNext { setActivePaymentMethod(it) }
    }

    /**
     * The wallet in the response, not the requested id, decides what ends up stored as active.
     */
    override fun changeActivePaymentMethod(paymentMethodId: String): o<Wallet> {
        val request = ChangeActivePaymentMethodRequest(paymentMethodId)

        return passengerApi.changeActivePaymentMethod(request, userAccountPersisterHelper.getUserId())
                .doOnNext { selectActivePaymentMethod(it) }
    }

    override fun deletePaymentMethod(paymentMethodId: String): o<Response<Void>> {
        return passengerApi.deletePaymentMethod(paymentMethodId, userAccountPersisterHelper.getUserId())
    }

    /**
     * Only removes the stored value; observers of payment method changes get no event.
     */
    override fun clearActivePaymentMethod() {
        persister.remove(ACTIVE_PAYMENT_KEY)
    }

    fun setTokensWrapper(tokens: PaymentProviderTokensWrapper?) {
        tokensWrapper = tokens
    }

    private fun setActivePaymentMethod(paymentMethod: PaymentMethod) {
        persister.put(ACTIVE_PAYMENT_KEY, paymentMethod)
        paymentMethodChangedSubject.onNext(paymentMethod)
    }

    // Stores the wallet's active payment method, or clears it when none matches.
    private fun selectActivePaymentMethod(wallet: Wallet) {
        // For activePaymentMethodId "b" and methods with ids "a" and "b", find returns "b", which
        // is stored and emitted; a null id skips the lookup and goes straight to run.
        wallet.activePaymentMethodId?.let {
            wallet.paymentMethods.find { paymentMethod ->
                wallet.activePaymentMethodId == paymentMethod.id
            }?.also { setActivePaymentMethod(it) }

        } ?: run { clearActivePaymentMethod() }
    }

    companion object {
        const val ACTIVE_PAYMENT_KEY = "activePaymentMethod"
    }
}
