/*
 * Wraps the service name that identifies a call provider for a booking.
 */
package io.dortatia.connect.data.routes

data class CallProvider(val service: String)
