/* Stand-in for com.braintreepayments.api.models.PaymentMethodNonce (Braintree SDK v3, cannot run here); see BraintreeFragment. */
package com.braintreepayments.api.models;

public abstract class PaymentMethodNonce {
    private final String nonce;
    private final String description;

    protected PaymentMethodNonce(String nonce, String description) {
        this.nonce = nonce;
        this.description = description;
    }

    public String getNonce() {
        return nonce;
    }

    public String getDescription() {
        return description;
    }

    public abstract String getTypeLabel();
}
