/* Stand-in for com.braintreepayments.api.models.BraintreeRequestCodes (Braintree SDK v3, cannot run here); see BraintreeFragment. */
package com.braintreepayments.api.models;

public interface BraintreeRequestCodes {
    int THREE_D_SECURE = 13487;
    int PAYPAL = 13591;
}
