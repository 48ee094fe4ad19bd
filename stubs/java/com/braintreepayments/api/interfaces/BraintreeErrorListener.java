/* Stand-in for com.braintreepayments.api.interfaces.BraintreeErrorListener (Braintree Android SDK v3, cannot run here); see BraintreeFragment. */
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener extends BraintreeListener {
    void onError(Exception error);
}
