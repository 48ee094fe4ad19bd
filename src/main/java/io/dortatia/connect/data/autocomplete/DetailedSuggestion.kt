/*
 * Place that also carries a location, with a default for every field so that an empty instance can
 * be built with no arguments.
 */
package io.dortatia.connect.data.autocomplete

import io.dortatia.connect.data.Location

data class DetailedSuggestion(
    override val id: String = "",
    override val provider: String = "",
    override val types: List<String> = emptyList(),
    override var type: PlaceType = PlaceType.NORMAL,
    val location: Location = Location()
) : Place
