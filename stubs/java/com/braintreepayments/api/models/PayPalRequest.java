/* Stand-in for com.braintreepayments.api.models.PayPalRequest (Braintree SDK v3, cannot run here); see PayPal. */
package com.braintreepayments.api.models;

/**
 * Lacks the real request's amount, currency, intent and shipping options.
 */
public class PayPalRequest {
    private String localeCode;
    private String billingAgreementDescription;

    public PayPalRequest localeCode(String localeCode) {
        this.localeCode = localeCode;
        return this;
    }

    public PayPalRequest billingAgreementDescription(String description) {
        this.billingAgreementDescription = description;
        return this;
    }

    public String getLocaleCode() {
        return localeCode;
    }

    public String getBillingAgreementDescription() {
        return billingAgreementDescription;
    }
}
