/* Stand-in for com.braintreepayments.api.interfaces.ThreeDSecureLookupListener (Braintree Android SDK v3, cannot run here); see BraintreeFragment. */
package com.braintreepayments.api.interfaces;

import com.braintreepayments.api.models.ThreeDSecureLookup;
import com.braintreepayments.api.models.ThreeDSecureRequest;

public interface ThreeDSecureLookupListener {
    void onLookupComplete(ThreeDSecureRequest request, ThreeDSecureLookup lookup);
}
