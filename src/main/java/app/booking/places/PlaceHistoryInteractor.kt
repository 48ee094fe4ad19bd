/*
 * Contract for stored place history: read it, add to it and hear of changes.
 */
package app.booking.places

import io.dortatia.connect.data.autocomplete.Place
import io.reactivex.Observable

interface PlaceHistoryInteractor {
     fun observePlaceHistoryUpdates(): Observable<Unit>
     fun getPlaceHistory(): List<Place>
     fun addPlace(place: Place)
}
