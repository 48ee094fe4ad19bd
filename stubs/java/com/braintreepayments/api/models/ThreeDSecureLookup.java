/* Stand-in for com.braintreepayments.api.models.ThreeDSecureLookup (Braintree SDK v3, cannot run here); see ThreeDSecure. */
package com.braintreepayments.api.models;

public class ThreeDSecureLookup {
    private final CardNonce cardNonce;
    private final boolean requiresUserAuthentication;

    public ThreeDSecureLookup(CardNonce cardNonce, boolean requiresUserAuthentication) {
        this.cardNonce = cardNonce;
        this.requiresUserAuthentication = requiresUserAuthentication;
    }

    public CardNonce getCardNonce() {
        return cardNonce;
    }

    public boolean requiresUserAuthentication() {
        return requiresUserAuthentication;
    }
}
