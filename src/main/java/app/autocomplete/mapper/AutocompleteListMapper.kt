/*
 * Turns a list of places into autocomplete rows, one row per place, in the same order. Each
 * place's type picks the title, subtitle and icon. Real places use their own name and address,
 * while map picking and current-location rows take fixed strings from Resources.
 */
package app.autocomplete.mapper

import android.content.res.Resources
import io.dortatia.connect.data.autocomplete.BasePlaceListMapper
import io.dortatia.connect.data.autocomplete.DetailedSuggestion
import io.dortatia.connect.data.autocomplete.Place
import io.dortatia.connect.data.autocomplete.PlaceType
import io.dortatia.connect.data.autocomplete.Suggestion
import io.dortatia.connect.mainScreen.features.autocomplete.model.AutocompleteModel
import io.dortatia.connect.swms.loop.R

class AutocompleteListMapper(private val resources: Resources): BasePlaceListMapper<List<AutocompleteModel>> {

    /**
     * A Suggestion keeps its name directly, and a DetailedSuggestion keeps it inside its location.
     * Null names and other Place kinds give an empty string.
     */
    private fun nameOf(place: Place): String = when (place) {
        is Suggestion -> place.name.orEmpty()
        is DetailedSuggestion -> place.location.name.orEmpty()
        else -> ""
    }

    /**
     * Follows the same rule as nameOf, but for the address field.
     */
    private fun addressOf(place: Place): String = when (place) {
        is Suggestion -> place.address.orEmpty()
        is DetailedSuggestion -> place.location.address.orEmpty()
        else -> ""
    }

    override fun mapDataModelToViewModel(dataModel: List<Place>): List<AutocompleteModel> {
        return dataModel.map {
            var title = ""
            var subtitle = ""
            var icon = R.drawable.icon_autocomplete_default
            val type = it.type
            // Only DetailedSuggestion rows are flagged, whatever their type.
            val isDetailed = it is DetailedSuggestion
            when (type) {
                PlaceType.NORMAL -> {
                    title = nameOf(it)
                    subtitle = addressOf(it)
                    val types = it.types
                    // The station icon needs the first entry of types to be exactly
                    // public_transport_stop. A null or empty list, or that tag later in the list,
                    // falls back to the default icon.
                    icon = if (types != null && types.isNotEmpty() && types.first() == "public_transport_stop") {
                        R.drawable.icon_autocomplete_station
                    } else {
                        R.drawable.icon_autocomplete_default
                    }
                }
                // The map-picking row has no place data of its own, so its title comes from
                // resources and its subtitle stays empty.
                PlaceType.SET_FROM_MAP -> {
                    title = resources.getString(R.string.set_location_from_map)
                    subtitle = ""
                    icon = R.drawable.icon_autocomplete_from_map
                }
                PlaceType.HISTORY -> {
                    title = nameOf(it)
                    subtitle = addressOf(it)
                    icon = R.drawable.icon_autocomplete_history
                }
                PlaceType.CURRENT_LOCATION_NO_PERMISSION -> {
                    title = resources.getString(R.string.current_location)
                    subtitle = resources.getString(R.string.we_need_your_permission)
                    icon = R.drawable.icon_autocomplete_current_location
                }
                PlaceType.CURRENT_LOCATION_LOADING -> {
                    title = resources.getString(R.string.current_location)
                    subtitle = resources.getString(R.string.checking_you_current_location)
                    icon = R.drawable.icon_autocomplete_current_location
                }
                // Once the location is resolved, the fixed title stays and the place's own name
                // becomes the subtitle beneath it.
                PlaceType.CURRENT_LOCATION -> {
                    title = resources.getString(R.string.current_location)
                    subtitle = nameOf(it)
                    icon = R.drawable.icon_autocomplete_current_location
                }
            }
            // If the type matches none of the branches, the row keeps empty texts and the default
            // icon set above.
            AutocompleteModel(title, subtitle, type, icon, isDetailed)
        }
    }
}
