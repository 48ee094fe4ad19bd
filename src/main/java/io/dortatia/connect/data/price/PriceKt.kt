/*
 * Formats a nullable Price as currency text in the default locale; a null price or an empty
 * currency gives an empty string.
 */
@file:JvmName("PriceKt")

package io.dortatia.connect.data.price

import java.text.NumberFormat
import java.util.Currency

fun Price?.getFormattedPrice(): String {
    if (this?.currency?.isNotEmpty() == true) {
        val currency = Currency.getInstance(this.currency)
        val formatter = NumberFormat.getCurrencyInstance()
        formatter.currency = currency
        val estimatedTilda = if (estimated) "≈ " else ""
        // The amount is in hundredths, so 1250 becomes 12.50, prefixed with ≈ when estimated.
        return estimatedTilda + formatter.format(amount.toDouble() / 100)
    } else {
        return ""
    }

}
