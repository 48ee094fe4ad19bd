/*
 * Contract for a current-location provider: mapped current-location emissions, the latest place as
 * a DetailedSuggestion, a manual refresh, the default place list and teardown.
 */
package app.booking.places

import io.dortatia.connect.data.autocomplete.BasePlaceMapper
import io.dortatia.connect.data.autocomplete.DetailedSuggestion
import io.dortatia.connect.data.autocomplete.Place
import io.reactivex.Observable

interface CurrentLocationSource {
    fun <V> observeCurrentLocation(mapper: BasePlaceMapper<V>): Observable<V>
    fun getCurrentLocationPlace(): DetailedSuggestion
    fun refreshCurrentLocation()
    fun observePlaces(): Observable<List<Place>>
    fun onDestroy()
}
