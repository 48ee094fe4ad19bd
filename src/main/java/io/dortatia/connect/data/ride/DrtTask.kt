/*
 * Holds one task status string; it is a var, so it can change after construction.
 */
package io.dortatia.connect.data.ride

data class DrtTask(
    var status: String
)
