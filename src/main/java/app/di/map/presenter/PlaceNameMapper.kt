/*
 * Gives the display text for a place: a Suggestion's name, a DetailedSuggestion's location name,
 * or an empty string for any other place or a null name.
 */
package app.di.map.presenter

import io.dortatia.connect.data.autocomplete.BasePlaceMapper
import io.dortatia.connect.data.autocomplete.DetailedSuggestion
import io.dortatia.connect.data.autocomplete.Place
import io.dortatia.connect.data.autocomplete.Suggestion

class PlaceNameMapper : BasePlaceMapper<String> {

    override fun mapDataModelToViewModel(place: Place): String {
        val name = when (place) {
            is Suggestion -> place.name
            is DetailedSuggestion -> place.location.name
            else -> null
        }

        return name ?: ""
    }
}
