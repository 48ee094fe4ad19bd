/* Stand-in for com.braintreepayments.api.interfaces.BraintreeListener (Braintree Android SDK v3, cannot run here); see BraintreeFragment. */
package com.braintreepayments.api.interfaces;

public interface BraintreeListener {
}
