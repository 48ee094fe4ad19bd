/*
 * Turns a Place into its display text: a Suggestion gives its name and a DetailedSuggestion gives
 * its location's name. Any other subtype, or a null name, gives an empty string.
 */
package app.client.core.mainscreen.features.planner.mapper

import io.dortatia.connect.data.autocomplete.BasePlaceMapper
import io.dortatia.connect.data.autocomplete.DetailedSuggestion
import io.dortatia.connect.data.autocomplete.Place
import io.dortatia.connect.data.autocomplete.Suggestion

internal class PlaceNameMapper : BasePlaceMapper<String> {

    override fun mapDataModelToViewModel(model: Place): String =
        when (model) {
            is Suggestion -> model.name
            is DetailedSuggestion -> model.location.name
            else -> ""
        } ?: ""
}
