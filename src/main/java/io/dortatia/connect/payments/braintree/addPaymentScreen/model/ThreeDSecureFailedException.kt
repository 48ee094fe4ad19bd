/*
 * Bare exception with no message or cause, so only its type identifies it.
 */
package io.dortatia.connect.payments.braintree.addPaymentScreen.model

class ThreeDSecureFailedException : Exception()
