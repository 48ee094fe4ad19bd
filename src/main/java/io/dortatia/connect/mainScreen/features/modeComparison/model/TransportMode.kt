/*
 * A value pair of nullable type and subType strings; data class equality compares both fields.
 */
package io.dortatia.connect.mainScreen.features.modeComparison.model

data class TransportMode(
    val type: String?,
    val subType: String?
)
