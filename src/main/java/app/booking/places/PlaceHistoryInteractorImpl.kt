/*
 * Stores up to twenty recently used places in a key-value store, most recent first. addPlace
 * accepts only normal or history places, retags them as history, reorders and trims the stored
 * list, saves it and signals subscribers with Unit through a BehaviorSubject.
 */
package app.booking.places

import io.dortatia.connect.data.autocomplete.DetailedSuggestion
import io.dortatia.connect.data.autocomplete.Place
import io.dortatia.connect.data.autocomplete.PlaceType
import io.dortatia.connect.utils.storage.KeyValueStore
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class PlaceHistoryInteractorImpl(private val persister: KeyValueStore) : PlaceHistoryInteractor {

    private val placeHistoryUpdatesSubject = BehaviorSubject.create<Unit>()

    override fun addPlace(place: Place) {

        // Every other type, e.g. CURRENT_LOCATION or SET_FROM_MAP, is ignored.
        if (place.type != PlaceType.NORMAL && place.type != PlaceType.HISTORY)
            return

        // The caller's object is changed too, since place is mutated directly.
        place.type = PlaceType.HISTORY

        getPlaceHistory().toMutableList().apply {

            // Move the place to the front, dropping any earlier entry with the same id
            filter {
                it.id == place.id
            }.also {
                removeAll(it)
            }

            add(0, place)

            // Example: twenty stored places plus a new id give twenty-one, so the last, oldest
            // entry is dropped; re-adding a stored id keeps the count unchanged.
            if (size > PLACE_HISTORY_LIMIT)
                removeAt(lastIndex)

            persister.put(PLACE_HISTORY_KEY, this)
            placeHistoryUpdatesSubject.onNext(Unit)
        }
    }

    override fun getPlaceHistory(): List<Place> {
        // Entries are read back as DetailedSuggestion; no stored list yields an empty one.
        return persister.getList(PLACE_HISTORY_KEY, DetailedSuggestion::class.java) ?: emptyList()
    }

    override fun observePlaceHistoryUpdates(): Observable<Unit> {
        return placeHistoryUpdatesSubject.hide()
    }

    companion object {
        private const val PLACE_HISTORY_KEY = "place_history_key"
        private const val PLACE_HISTORY_LIMIT = 20
    }

}
