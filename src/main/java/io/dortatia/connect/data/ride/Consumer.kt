/*
 * Holds a consumer's first name, empty when none is given.
 */
package io.dortatia.connect.data.ride

internal data class Consumer(
    val firstName: String = "",
)
