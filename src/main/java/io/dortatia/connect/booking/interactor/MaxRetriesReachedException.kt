/*
 * Exception with no message and no cause; only its type carries information.
 */
package io.dortatia.connect.booking.interactor

class MaxRetriesReachedException : Exception()
