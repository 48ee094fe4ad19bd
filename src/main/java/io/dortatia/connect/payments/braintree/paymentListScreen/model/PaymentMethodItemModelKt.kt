/*
 * Decides which rows may be deleted: only stored credit cards and PayPal accounts, never add
 * actions, cash, card in vehicle or unknown rows.
 */
@file:JvmName("PaymentMethodItemModelKt")

package io.dortatia.connect.payments.braintree.paymentListScreen.model

fun PaymentMethodItemModel.isRemovable(): Boolean {
    return when (type) {
        PaymentMethodItemType.CREDIT_CARD,
        PaymentMethodItemType.PAYPAL -> true
        else -> false
    }
}
