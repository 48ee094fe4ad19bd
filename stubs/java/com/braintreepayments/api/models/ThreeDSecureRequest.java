/* Stand-in for com.braintreepayments.api.models.ThreeDSecureRequest (Braintree SDK v3, cannot run here); see ThreeDSecure. */
package com.braintreepayments.api.models;

/**
 * Lacks the real class's phone, shipping method and additional information fields.
 */
public class ThreeDSecureRequest {
    private String nonce;
    private String amount;
    private String email;
    private ThreeDSecurePostalAddress billingAddress;
    private String versionRequested = "1";
    private boolean challengeRequested;

    public ThreeDSecureRequest nonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public ThreeDSecureRequest amount(String amount) {
        this.amount = amount;
        return this;
    }

    public ThreeDSecureRequest email(String email) {
        this.email = email;
        return this;
    }

    public ThreeDSecureRequest billingAddress(ThreeDSecurePostalAddress billingAddress) {
        this.billingAddress = billingAddress;
        return this;
    }

    public ThreeDSecureRequest versionRequested(String versionRequested) {
        this.versionRequested = versionRequested;
        return this;
    }

    public ThreeDSecureRequest challengeRequested(boolean challengeRequested) {
        this.challengeRequested = challengeRequested;
        return this;
    }

    public String getNonce() {
        return nonce;
    }

    public String getAmount() {
        return amount;
    }

    public String getEmail() {
        return email;
    }

    public ThreeDSecurePostalAddress getBillingAddress() {
        return billingAddress;
    }

    public String getVersionRequested() {
        return versionRequested;
    }

    public boolean isChallengeRequested() {
        return challengeRequested;
    }
}
