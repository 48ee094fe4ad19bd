/*
 * Holds a type label and coordinates nested four lists deep around Double values.
 */
package io.dortatia.connect.data.regions

data class Area(
    var type: String = "",
    var coordinates: List<List<List<List<Double>>>> = emptyList()
)
