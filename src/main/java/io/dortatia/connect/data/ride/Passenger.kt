/*
 * Passenger keyed by a non-null reference, and either name may be null.
 */
package io.dortatia.connect.data.ride

data class Passenger(val reference: String, val firstName: String?, val lastName: String?)
