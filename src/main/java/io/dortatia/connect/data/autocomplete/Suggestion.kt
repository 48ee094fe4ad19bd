/*
 * Lightweight place whose name and address stay null unless they are given.
 */
package io.dortatia.connect.data.autocomplete

data class Suggestion(
    override val id: String = "",
    override val provider: String = "",
    override val types: List<String> = emptyList(),
    override var type: PlaceType = PlaceType.NORMAL,
    val name: String? = null,
    val address: String? = null
) : Place
