/* Stand-in for com.braintreepayments.api.interfaces.BraintreeResponseListener (Braintree Android SDK v3, cannot run here); see BraintreeFragment. */
package com.braintreepayments.api.interfaces;

public interface BraintreeResponseListener<T> {
    void onResponse(T t);
}
