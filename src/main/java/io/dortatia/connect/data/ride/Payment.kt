/*
 * Payment record holding a price, a method and the outcome of five payment actions, and its
 * reference and referenceType may be null.
 */
package io.dortatia.connect.data.ride

import io.dortatia.connect.data.payments.PaymentMethod
import io.dortatia.connect.data.price.Price

import java.util.Date

data class Payment(
    val id: String,
    val userId: String,
    val reference: String?,
    val referenceType: String?,
    val price: Price,
    val paymentActions: PaymentActions,
    val paymentMethod: PaymentMethod
) {
    /**
     * All five stages are required, and each holds its own nullable attempt time and result.
     */
    data class PaymentActions(
        val preAuthorization: PaymentAction,
        val authorization: PaymentAction,
        val settlement: PaymentAction,
        val voidance: PaymentAction,
        val refund: PaymentAction
    )

    /**
     * Both fields are nullable, so readers must handle a missing time or result.
     */
    data class PaymentAction(val attemptedAt: Date?, val succeeded: Boolean?)
}
