/*
 * Holds a driver's first name and image string, both empty by default.
 */
package io.dortatia.connect.data.ride

data class Driver(
    val firstName: String = "",
    val image: String = "",
)
