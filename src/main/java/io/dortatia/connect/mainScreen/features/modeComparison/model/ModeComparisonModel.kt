/*
 * Row data for one transport-mode icon; only isSelected is mutable, and it starts as false.
 */
package io.dortatia.connect.mainScreen.features.modeComparison.model

data class ModeComparisonModel(
    val iconResId: Int,
    val contentDescription: String?,
    val mode: TransportMode,
    var isSelected: Boolean = false
)
