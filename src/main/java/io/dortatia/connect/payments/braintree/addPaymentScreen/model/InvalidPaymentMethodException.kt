/*
 * Exception whose optional message goes to Exception's constructor; as a data class, equality
 * compares only that message.
 */
package io.dortatia.connect.payments.braintree.addPaymentScreen.model

data class InvalidPaymentMethodException(override val message: String? = null) : Exception(message)
