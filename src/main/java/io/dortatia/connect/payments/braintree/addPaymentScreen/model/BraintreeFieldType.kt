/*
 * Lists the five payment-form fields, from card number through postal code.
 */
package io.dortatia.connect.payments.braintree.addPaymentScreen.model

enum class BraintreeFieldType {
    CARD_NUMBER,
    EXPIRY_DATE,
    CVV,
    COUNTRY,
    POSTAL_CODE
}
