/* Stand-in for com.braintreepayments.api.models.ThreeDSecurePostalAddress (Braintree SDK v3, cannot run here); see ThreeDSecure. */
package com.braintreepayments.api.models;

/**
 * Lacks the real class's name, street, locality and region fields.
 */
public class ThreeDSecurePostalAddress {
    private String countryCodeAlpha2;
    private String postalCode;

    public ThreeDSecurePostalAddress countryCodeAlpha2(String countryCodeAlpha2) {
        this.countryCodeAlpha2 = countryCodeAlpha2;
        return this;
    }

    public ThreeDSecurePostalAddress postalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public String getCountryCodeAlpha2() {
        return countryCodeAlpha2;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
