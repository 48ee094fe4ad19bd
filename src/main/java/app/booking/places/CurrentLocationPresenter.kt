/*
 * Keeps a current-location place and a default place list up to date for a places screen. On
 * construction it subscribes to the location-services stream and to place-history updates. When
 * services turn on, a loading placeholder is published and one location fix is reverse geocoded
 * into the real place. When they turn off, a no-permission placeholder takes its place. Each
 * change rebuilds the list and pushes it through a BehaviorSubject, so late subscribers get the
 * latest value at once, and onDestroy ends all subscriptions.
 */
package app.booking.places

import android.location.Location
import android.util.Log
import app.location.LocationPermissionManager
import app.location.LocationTracker
import app.network.api.ConnectApi
import io.dortatia.connect.data.autocomplete.BasePlaceMapper
import io.dortatia.connect.data.autocomplete.DetailedSuggestion
import io.dortatia.connect.data.autocomplete.Place
import io.dortatia.connect.data.autocomplete.PlaceType
import io.dortatia.connect.data.autocomplete.Suggestion
import io.dortatia.connect.data.geocode.ReverseGeoCodeResponse
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class CurrentLocationPresenter(
    private val connectApi: ConnectApi,
    private val locationSettingsManager: LocationPermissionManager,
    private val currentLocationInteractor: LocationTracker,
    private val placesHistoryInteractor: PlaceHistoryInteractor) : CurrentLocationSource {

    /**
     * Holds a placeholder or the geocoded place; publishPlaces and getCurrentLocationPlace read
     * it, so it must first be set by handleLocationSettings or handleReverseGeocode, or lateinit
     * throws.
     */
    private lateinit var currentLocationPlace: Place
    private val defaultPlacesSubject = BehaviorSubject.create<List<Place>>()
    private val currentLocationPlaceSubject = BehaviorSubject.create<Place>()
    /**
     * Starts as an already disposed handle, so the first subscribeToCurrentLocation and onDestroy
     * need no null check.
     */
    private var locationDisposable: Disposable = Disposables.disposed()
    private val compositeDisposable = CompositeDisposable()

    init {
        // Settings are observed before history, so a settings stream that emits on subscribe sets
        // currentLocationPlace before any history update can call publishPlaces.
        observeLocationSettings()
        observePlacesHistory()
    }

    override fun <V> observeCurrentLocation(mapper: BasePlaceMapper<V>): Observable<V> {
        return currentLocationPlaceSubject.map { mapPlace(mapper, it) }
    }

    override fun getCurrentLocationPlace(): DetailedSuggestion {
        return currentLocationPlace as DetailedSuggestion
    }

    override fun refreshCurrentLocation() {
        // While services are off this does nothing and the no-permission placeholder stays.
        if (locationSettingsManager.areLocationServicesAvailable())
        subscribeToCurrentLocation()
    }

    override fun observePlaces(): Observable<List<Place>> {
        return defaultPlacesSubject.hide()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        locationDisposable.dispose()
    }

    private fun <V> mapPlace(mapper: BasePlaceMapper<V>, place: Place) = mapper.mapDataModelToViewModel(place)

    private fun subscribeToCurrentLocation() {

        // Drops any pending request so only one location-to-geocode chain runs at a time.
        if(!locationDisposable.isDisposed) {
            locationDisposable.dispose()
        }

        // A null update stream becomes empty, which completes with no result and leaves the
        // loading placeholder shown; take(1) keeps only the first geocode response, so each call
        // resolves one fix and errors are only logged.
        locationDisposable = (currentLocationInteractor.getLocationUpdates() ?: Observable.empty())
                .flatMap { fetchReverseGeocode(it) }
                .take(1)
                .subscribe({handleReverseGeocode(it)}, {logLocationError(it)})
    }

    private fun fetchReverseGeocode(location: Location) =
            connectApi.reverseGeocode(location.latitude, location.longitude).subscribeOn(Schedulers.io())

    private fun handleReverseGeocode(response: ReverseGeoCodeResponse) {
        // The first returned place is retagged as CURRENT_LOCATION, and the list is published
        // before the current-location subject emits.
        currentLocationPlace = response.places[0].apply { type = PlaceType.CURRENT_LOCATION }
        publishPlaces()
        currentLocationPlaceSubject.onNext(currentLocationPlace)
    }

    private fun logLocationError(it: Throwable) {
        Log.d(TAG, "Error getting current location updates: ", it)
    }

    private fun createSetFromMapPlace() = Suggestion(type = PlaceType.SET_FROM_MAP)

    /**
     * Rebuilds the whole list each time: with three history entries it holds the current place,
     * the set-from-map entry, then those three, five in all.
     */
    private fun publishPlaces() = mutableListOf<Place>()
            .apply {
                add(currentLocationPlace)
                add(createSetFromMapPlace())
                addAll(placesHistoryInteractor.getPlaceHistory())
            }
            .let { defaultPlacesSubject.onNext(it) }

    private fun observeLocationSettings() {
        compositeDisposable.add(locationSettingsManager.locationServicesStream()
                .subscribe { handleLocationSettings(it) })
    }

    private fun handleLocationSettings(isLocationServicesOn: Boolean) {

        if (isLocationServicesOn) {
            currentLocationPlace = DetailedSuggestion(type = PlaceType.CURRENT_LOCATION_LOADING)
            publishPlaces()
            subscribeToCurrentLocation()
        } else {
            currentLocationPlace = DetailedSuggestion(type = PlaceType.CURRENT_LOCATION_NO_PERMISSION)
            publishPlaces()
        }
    }

    private fun observePlacesHistory() {
        compositeDisposable.add(placesHistoryInteractor.observePlaceHistoryUpdates()
                .subscribe { onPlacesHistoryUpdated(it) }
        )
    }

    private fun onPlacesHistoryUpdated(p: Unit) {
        publishPlaces()
    }

    companion object {
        private val TAG: String = CurrentLocationPresenter::class.java.simpleName
    }

}
