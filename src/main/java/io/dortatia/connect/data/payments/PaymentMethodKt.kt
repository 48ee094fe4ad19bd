/*
 * Defines the type and processor strings and the checks that classify a PaymentMethod; each check
 * accepts null and returns false for it.
 */
@file:JvmName("PaymentMethodKt")

package io.dortatia.connect.data.payments

const val BRAINTREE_PROCESSOR = "braintree"
const val CARD_IN_VEHICLE_TYPE = "card_in_vehicle"
const val CASH_TYPE = "cash"
const val CREDIT_CARD_TYPE = "credit_card"
const val PAYPAL_TYPE = "paypal"

fun PaymentMethod?.hasIcon(): Boolean {
    this ?: return false
    // Only credit_card and paypal return true; an empty or unknown type returns false.
    return (type == CREDIT_CARD_TYPE || type == PAYPAL_TYPE)
}

fun PaymentMethod?.isDigitalPayment(): Boolean {
    this ?: return false
    // Works by exclusion, so an unknown or empty type counts as digital: type "" returns true.
    return type != CASH_TYPE && type != CARD_IN_VEHICLE_TYPE
}

fun PaymentMethod?.isBraintreeProcessor(): Boolean {
    this ?: return false
    return processor == BRAINTREE_PROCESSOR
}
