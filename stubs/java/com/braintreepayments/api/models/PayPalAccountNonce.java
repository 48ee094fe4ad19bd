/* Stand-in for com.braintreepayments.api.models.PayPalAccountNonce (Braintree SDK v3, cannot run here); see PayPal. */
package com.braintreepayments.api.models;

public class PayPalAccountNonce extends PaymentMethodNonce {
    private final String email;

    public PayPalAccountNonce(String nonce, String email) {
        super(nonce, email);
        this.email = email;
    }

    @Override
    public String getTypeLabel() {
        return "PayPal";
    }

    public String getEmail() {
        return email;
    }
}
