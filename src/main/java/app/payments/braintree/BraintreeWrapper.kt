package app.payments.braintree

import android.content.res.Resources
import androidx.appcompat.app.e_2
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.auth.session.UserAccountPersisterHelper
import com.braintreepayments.api.a
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.p.b
import com.braintreepayments.api.p.c_2
import com.braintreepayments.api.p.l_2
import com.braintreepayments.api.q.b0
import com.braintreepayments.api.q.j0
import com.braintreepayments.api.q.k0
import com.braintreepayments.api.q.l0
import com.braintreepayments.api.q.y
import f.c.o
import f.c.p
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.InvalidPaymentMethodException
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.ThreeDSecureFailedException
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.dialog.DialogController
import java.util.Locale

/**
 * Holds one Braintree client and one set of listeners; each tokenize call replaces the listeners
 * of the call before.
 */
class BraintreeWrapper(
    private val activity: e_2,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    private val dialogHelper: DialogController,
    private val resources: Resources
) {

    /**
     * Null until initClient succeeds; every call below passes it through as is.
     */
    private var braintreeClient: a? = null
    private var nonceListener: l_2? = null
    private var errorListener: c_2? = null
    private var cancelListener: b? = null

    fun collectDeviceData(): o<String> {
        // The emitter completes right after one value, so subscribers get exactly one device data
        // string.
        return o.r<String>(::emitDeviceData)
    }

    private fun emitDeviceData(emitter: p<String>) {
        com.braintreepayments.api.e_2.b(braintreeClient) { onDeviceDataEmitted(emitter, it) }
    }

    private fun onDeviceDataEmitted(emitter: p<String>, deviceData: String?) {
        emitter.f(deviceData)
        emitter.onComplete()
    }

    /**
     * A rejected token becomes an unchecked exception, so callers that skip this catch crash
     * instead of going on without a client.
     */
    fun initClient(token: String?) {
        try {
            braintreeClient = a.o0(activity, token)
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

        val builder = com.braintreepayments.api.q.g_2()
            .k(cardNumber)
            .n(expiryMonth)
            .o(expiryYear)
            .m(securityCode)
            .l(Locale("en", countryCode).isO3Country)

        // Postal code is only set when entered, since it is only asked for in AVS supported
        // countries.
        if (postalCode.isNotEmpty())
            builder.p(postalCode)

        // Starts tokenizing; the result arrives through the listeners that createNonceObservable
        // registers.
        com.braintreepayments.api.b.a(braintreeClient, builder)

        return createNonceObservable()
    }

    fun tokenizePayPal(): o<b0> {
        val paypalAgreement = resources.getString(R.string.paypal_billing_agreement, resources.getString(R.string.app_name))
        val paypalRequest = y()
            .p(Locale.getDefault().toString())
            .a(paypalAgreement)

        com.braintreepayments.api.i_2.t(braintreeClient, paypalRequest)

        return createNonceObservable()
    }

    /**
     * Runs 3D Secure on an existing card nonce; the emitted nonce only passes if the 3DS check
     * succeeded.
     */
    fun verifyCardNonce(
        nonce: String,
        countryCode: String,
        postalCode: String
    ): o<b0> {

        val billingAddress = k0()
            .a(countryCode)

        if (postalCode.isNotEmpty()) {
            billingAddress.l(postalCode)
        }

        val paymentRequest = l0()
            .p(nonce)
            .a("1.00")
            .e(userAccountPersisterHelper.getEmail())
            .b(billingAddress)
            .q("2")
            .d(true)

        com.braintreepayments.api.l_2.l(braintreeClient, paymentRequest, ::onPayPalResult)

        return createNonceObservable(true)
    }

    private fun onPayPalResult(paymentRequest: l0, result: j0) {
        com.braintreepayments.api.l_2.h(braintreeClient, paymentRequest, result)
    }

    /**
     * Listeners must be attached after the request starts but before the client reports back; old
     * listeners are removed first so results of an earlier call don't reach this subject.
     */
    private fun createNonceObservable(requiresThreeDSecure: Boolean = false): o<b0> {
        // A subject, so a result that arrives before subscription is lost.
        val paymentMethodNonceSubject = f.c.h0.b.M0<b0>()

        removeListeners()

        nonceListener = l_2 { nonce ->
            // With 3D Secure required, the card nonce is checked before it is passed on
            if (requiresThreeDSecure) {
                val threeDSecureInfo = (nonce as com.braintreepayments.api.q.i_2).h()

                // Liability shifted: the nonce is passed on; liability shift possible but not
                // shifted means 3DS failed; otherwise the card cannot take part in 3DS.
                if (threeDSecureInfo.c()) {
                    paymentMethodNonceSubject.f(nonce)
                } else if (threeDSecureInfo.b()) {
                    paymentMethodNonceSubject.b(ThreeDSecureFailedException())
                } else {
                    InvalidPaymentMethodException("The credit card is ineligible for 3DS").also {
                        firebaseAnalyticsWrapper.logError(it)
                        paymentMethodNonceSubject.b(it)
                    }
                }
            } else {
                paymentMethodNonceSubject.f(nonce)
            }
        }

        errorListener = c_2 { error -> paymentMethodNonceSubject.b(error) }

        // A user cancel only closes the dialog; the returned observable then emits nothing.
        cancelListener = b { dialogHelper.dismissDialog() }

        braintreeClient?.b0(nonceListener)
        braintreeClient?.b0(errorListener)
        braintreeClient?.b0(cancelListener)

        return paymentMethodNonceSubject.W()
    }

    /**
     * Must be called when the screen goes away so the client does not keep calling back into a
     * finished screen.
     */
    fun removeListeners() {
        braintreeClient?.let {
            it.u0(nonceListener)
            it.u0(errorListener)
            it.u0(cancelListener)
        }
    }

}
