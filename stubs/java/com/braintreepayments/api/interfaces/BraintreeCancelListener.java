/* Stand-in for com.braintreepayments.api.interfaces.BraintreeCancelListener (Braintree Android SDK v3, cannot run here); see BraintreeFragment. */
package com.braintreepayments.api.interfaces;

public interface BraintreeCancelListener extends BraintreeListener {
    void onCancel(int requestCode);
}
