/*
 * Plain value holding a currency string, an integer amount and an estimate flag.
 */
package io.dortatia.connect.data.price

data class Price(
    val currency: String = "",
    val amount: Int = 0,
    val estimated: Boolean = false
)
