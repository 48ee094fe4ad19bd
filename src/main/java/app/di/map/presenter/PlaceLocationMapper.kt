/*
 * Turns a place into a map camera target: a DetailedSuggestion gives its location at zoom level
 * 15, and any other kind of place gives null, so there is nothing to move to.
 */
package app.di.map.presenter

import io.dortatia.connect.data.autocomplete.BasePlaceMapper
import io.dortatia.connect.data.autocomplete.DetailedSuggestion
import io.dortatia.connect.data.autocomplete.Place
import io.dortatia.connect.data.toLatLng
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapLocationModel

class PlaceLocationMapper : BasePlaceMapper<MapLocationModel> {

    override fun mapDataModelToViewModel(place: Place): MapLocationModel? {
        return when (place) {
            is DetailedSuggestion -> {
                val coordinates = place.location.toLatLng()
                MapLocationModel(coordinates, DEFAULT_ZOOM)
            }
            else -> null
        }
    }

    companion object {
        private const val DEFAULT_ZOOM = 15f
    }
}
