/*
 * Describes a transport operator by a name that defaults to empty and an optional phone number.
 */
package io.dortatia.connect.data.routes

data class Operator(
    val name: String = "",
    val phone: String? = null
)
