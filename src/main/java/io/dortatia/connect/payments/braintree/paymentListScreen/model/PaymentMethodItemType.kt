/*
 * Kinds of payment list rows; the two ADD_ values mark add-action rows rather than stored methods.
 */
package io.dortatia.connect.payments.braintree.paymentListScreen.model

enum class PaymentMethodItemType {
    ADD_CREDIT_CARD,
    ADD_PAYPAL,
    CASH,
    CARD_IN_VEHICLE,
    CREDIT_CARD,
    PAYPAL,
    UNKNOWN
}
