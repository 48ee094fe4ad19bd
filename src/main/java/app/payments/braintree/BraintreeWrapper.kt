/*
 * Wraps a Braintree client fragment bound to an activity and turns its callback-driven calls into
 * RxJava observables: card tokenization, the PayPal billing agreement, 3D Secure verification and
 * device data collection. initClient must run first, because every call passes braintreeClient to
 * the SDK, and listener registration is skipped while that field is null. Each tokenize or verify
 * call replaces the previous listeners with new ones that feed a new PublishSubject, so only the
 * most recent observable receives results. The listener fields are shared state that
 * removeListeners reads to detach them.
 */
package app.payments.braintree

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity as e_2
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.auth.session.UserAccountPersisterHelper
import com.braintreepayments.api.BraintreeFragment as a
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.interfaces.BraintreeCancelListener as b
import com.braintreepayments.api.interfaces.BraintreeErrorListener as c_2
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener as l_2
import com.braintreepayments.api.models.PaymentMethodNonce as b0
import com.braintreepayments.api.models.ThreeDSecureLookup as j0
import com.braintreepayments.api.models.ThreeDSecurePostalAddress as k0
import com.braintreepayments.api.models.ThreeDSecureRequest as l0
import com.braintreepayments.api.models.PayPalRequest as y
import io.reactivex.Observable as o
import io.reactivex.ObservableEmitter
import io.reactivex.subjects.PublishSubject
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.InvalidPaymentMethodException
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.ThreeDSecureFailedException
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.dialog.DialogController
import java.util.Locale

class BraintreeWrapper(
    private val activity: e_2,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    private val dialogHelper: DialogController,
    private val resources: Resources
) {

    /**
     * Null until initClient succeeds. The three listener fields below hold whatever
     * createNonceObservable registered last, so that they can be removed later.
     */
    private var braintreeClient: a? = null
    private var nonceListener: l_2? = null
    private var errorListener: c_2? = null
    private var cancelListener: b? = null

    /**
     * Collection starts only when the observable is subscribed; it emits one string and then
     * completes.
     */
    fun collectDeviceData(): o<String> {
        return o.create<String>(::emitDeviceData)
    }

    private fun emitDeviceData(emitter: ObservableEmitter<String>) {
        com.braintreepayments.api.DataCollector.collectDeviceData(braintreeClient) { onDeviceDataEmitted(emitter, it) }
    }

    private fun onDeviceDataEmitted(emitter: ObservableEmitter<String>, deviceData: String) {
        emitter.onNext(deviceData)
        emitter.onComplete()
    }

    /**
     * Wraps the SDK's InvalidArgumentException in an unchecked RuntimeException, so a malformed
     * token surfaces as an exception thrown to the caller.
     */
    fun initClient(token: String?) {
        try {
            braintreeClient = a.newInstance(activity, token)
        } catch (e: InvalidArgumentException) {
            throw RuntimeException(
                "There was an issue with your authorization client token",
                e
            )
        }
    }

    fun tokenizeCard(
        cardNumber: String,
        expiryMonth: String,
        expiryYear: String,
        securityCode: String,
        countryCode: String,
        postalCode: String
    ): o<b0> {

        // The country is converted from a two-letter code to its three-letter ISO form via Locale,
        // so "GB" becomes "GBR". A code that Locale cannot resolve makes isO3Country throw
        // MissingResourceException.
        val builder = com.braintreepayments.api.models.CardBuilder()
            .cardNumber(cardNumber)
            .expirationMonth(expiryMonth)
            .expirationYear(expiryYear)
            .cvv(securityCode)
            .countryCode(Locale("en", countryCode).isO3Country)

        // An empty postal code is left off the builder rather than sent as a blank value.
        if (postalCode.isNotEmpty())
            builder.postalCode(postalCode)

        // The result is not returned here; it comes back through the listeners that
        // createNonceObservable registers.
        com.braintreepayments.api.Card.tokenize(braintreeClient, builder)

        return createNonceObservable()
    }

    fun tokenizePayPal(): o<b0> {
        // The billing agreement text is a string resource formatted with the app name.
        val paypalAgreement = resources.getString(R.string.paypal_billing_agreement, resources.getString(R.string.app_name))
        val paypalRequest = y()
            .localeCode(Locale.getDefault().toString())
            .billingAgreementDescription(paypalAgreement)

        com.braintreepayments.api.PayPal.requestBillingAgreement(braintreeClient, paypalRequest)

        return createNonceObservable()
    }

    fun verifyCardNonce(
        nonce: String,
        countryCode: String,
        postalCode: String
    ): o<b0> {

        // The 3D Secure billing address takes the two-letter country code directly, unlike
        // tokenizeCard, which converts it to three letters.
        val billingAddress = k0()
            .countryCodeAlpha2(countryCode)

        if (postalCode.isNotEmpty()) {
            billingAddress.postalCode(postalCode)
        }

        // Requests version 2 verification with a challenge always requested, a fixed amount of
        // 1.00 and the signed-in user's email.
        val paymentRequest = l0()
            .nonce(nonce)
            .amount("1.00")
            .email(userAccountPersisterHelper.getEmail())
            .billingAddress(billingAddress)
            .versionRequested("2")
            .challengeRequested(true)

        // After the lookup, the SDK calls onPayPalResult, which continues verification with the
        // same request and the lookup result.
        com.braintreepayments.api.ThreeDSecure.performVerification(braintreeClient, paymentRequest, ::onPayPalResult)

        return createNonceObservable(true)
    }

    private fun onPayPalResult(paymentRequest: l0, result: j0) {
        com.braintreepayments.api.ThreeDSecure.continuePerformVerification(braintreeClient, paymentRequest, result)
    }

    /**
     * Each call detaches the previous listeners and builds a new subject, so a nonce or error
     * reaches only the observable from the latest request. A cancel only dismisses the dialog and
     * emits nothing, so subscribers see neither a value nor completion.
     */
    private fun createNonceObservable(requiresThreeDSecure: Boolean = false): o<b0> {
        val paymentMethodNonceSubject = PublishSubject.create<b0>()

        removeListeners()

        nonceListener = l_2 { nonce ->
            // With 3D Secure required, the card nonce is checked before it is passed on
            if (requiresThreeDSecure) {
                // Assumes the nonce is a CardNonce whenever 3D Secure is required.
                val threeDSecureInfo = (nonce as com.braintreepayments.api.models.CardNonce).threeDSecureInfo

                // If liability shifted, the nonce is passed on. If a shift was possible but did
                // not happen, authentication failed and ThreeDSecureFailedException is emitted. If
                // neither applies, the card cannot use 3D Secure, so the error is logged to
                // analytics and emitted as InvalidPaymentMethodException.
                if (threeDSecureInfo.isLiabilityShifted) {
                    paymentMethodNonceSubject.onNext(nonce)
                } else if (threeDSecureInfo.isLiabilityShiftPossible) {
                    paymentMethodNonceSubject.onError(ThreeDSecureFailedException())
                } else {
                    InvalidPaymentMethodException("The credit card is ineligible for 3DS").also {
                        firebaseAnalyticsWrapper.logError(it)
                        paymentMethodNonceSubject.onError(it)
                    }
                }
            } else {
                paymentMethodNonceSubject.onNext(nonce)
            }
        }

        // Any SDK error terminates the subject with that exception, which ends the current
        // observable.
        errorListener = c_2 { error -> paymentMethodNonceSubject.onError(error) }

        cancelListener = b { dialogHelper.dismissDialog() }

        braintreeClient?.addListener(nonceListener)
        braintreeClient?.addListener(errorListener)
        braintreeClient?.addListener(cancelListener)

        // hide() exposes the subject as a plain Observable, so callers cannot push values into it.
        return paymentMethodNonceSubject.hide()
    }

    /**
     * Does nothing while no client exists. The listener fields are not cleared, so a later call
     * removes the same listeners again.
     */
    fun removeListeners() {
        braintreeClient?.let {
            it.removeListener(nonceListener)
            it.removeListener(errorListener)
            it.removeListener(cancelListener)
        }
    }

}
