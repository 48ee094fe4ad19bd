/* Stand-in for com.braintreepayments.api.models.CardNonce (Braintree SDK v3, cannot run here); see BraintreeFragment. */
package com.braintreepayments.api.models;

/**
 * Lacks the real nonce's getLastTwo and BIN data getters.
 */
public class CardNonce extends PaymentMethodNonce {
    private final String cardType;
    private final String lastFour;
    private final ThreeDSecureInfo threeDSecureInfo;

    public CardNonce(String nonce, String cardType, String lastFour, ThreeDSecureInfo threeDSecureInfo) {
        super(nonce, "ending in ••" + lastFour.substring(Math.max(0, lastFour.length() - 2)));
        this.cardType = cardType;
        this.lastFour = lastFour;
        this.threeDSecureInfo = threeDSecureInfo;
    }

    @Override
    public String getTypeLabel() {
        return cardType;
    }

    public String getCardType() {
        return cardType;
    }

    public String getLastFour() {
        return lastFour;
    }

    public ThreeDSecureInfo getThreeDSecureInfo() {
        return threeDSecureInfo;
    }
}
