/*
 * Stand-in for com.braintreepayments.api.PayPal (Braintree SDK v3, cannot run here); see
 * BraintreeFragment. The billing agreement needs the buyer's approval on PayPal's pages, which
 * cannot be reached here, so a request ends as cancelled (no agreement, unpaid) unless a test's own
 * call to approveBillingAgreements names the PayPal account that approves.
 */
package com.braintreepayments.api;

import com.braintreepayments.api.models.BraintreeRequestCodes;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;

public class PayPal {
    private static volatile String approvingAccount;

    protected PayPal() {
    }

    /** For tests only: the PayPal account that approves later billing agreements; null to cancel them. */
    public static void approveBillingAgreements(String email) {
        approvingAccount = email;
    }

    public static void requestBillingAgreement(BraintreeFragment fragment, PayPalRequest request) {
        String email = approvingAccount;
        if (email == null) {
            fragment.postCancelCallback(BraintreeRequestCodes.PAYPAL);
        } else {
            fragment.postCallback(new PayPalAccountNonce("paypal:" + email, email));
        }
    }
}
