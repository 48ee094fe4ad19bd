/*
 * Declares the booking search operations: places, suggestions, favourites, regions, routes,
 * tickets, passenger counts, transport mode and the chosen route. Most reads take a mapper and
 * return the caller's view-model type V, either once or as an Observable, so one repository can
 * feed different screens. searchRoutes, searchPlaces and reverseGeocode return raw data types
 * instead of mapped values.
 */
package app.booking.places

import android.location.Location
import io.dortatia.connect.data.autocomplete.BasePlaceListMapper
import io.dortatia.connect.data.autocomplete.BasePlaceMapper
import io.dortatia.connect.data.autocomplete.DetailedSuggestionWrapper
import io.dortatia.connect.data.autocomplete.Place
import io.dortatia.connect.data.autocomplete.SuggestionListWrapper
import io.dortatia.connect.data.geocode.ReverseGeoCodeResponse
import io.dortatia.connect.data.regions.BaseRegionsMapper
import io.dortatia.connect.data.regions.Region
import io.dortatia.connect.data.routes.BaseRouteResultsMapper
import io.dortatia.connect.data.routes.BaseTicketMapper
import io.dortatia.connect.data.routes.Route
import io.dortatia.connect.data.routes.RouteResults
import io.dortatia.connect.data.routes.Tariff
import io.dortatia.connect.mainScreen.features.modeComparison.model.TransportMode
import io.reactivex.Observable
import java.util.HashMap

interface RouteSearchRepository {
    fun <V> getPlaceViewModel(mapper: BasePlaceMapper<V>): V?
    fun <V> observePlaceLists(mapper: BasePlaceListMapper<V>): Observable<V>
    fun setRecentSearches(recentSearches: List<String>)
    fun <V> observeFavourites(mapper: BasePlaceMapper<V>): Observable<V>
    /**
     * Takes android.location.Location, unlike requestRoutes, which takes the
     * io.dortatia.connect.data.Location type.
     */
    fun <V> observeRegions(mapper: BaseRegionsMapper<V>, regionState: Location): Observable<V>
    fun <V> observeRoutes(mapper: BaseRouteResultsMapper<V>): Observable<V>
    fun <V> observeTickets(mapper: BaseTicketMapper<V>): Observable<V>
    fun <V> observeDefaultPlaces(mapper: BasePlaceMapper<V>): Observable<V>
    fun observePlaces(): Observable<List<Place>>
    fun refreshRoutes()
    fun <V> getCurrentPlace(mapper: BasePlaceMapper<V>): V?
    fun setActiveEndpoint(routeEndpoint: RouteEndpoint)
    fun selectRouteForBooking(route: Route?)
    fun getRecentQueries(): List<String>
    fun reverseGeocode(latitude: Double, longitude: Double): Observable<ReverseGeoCodeResponse>
    fun getTicketId(code: Int): Long?
    fun requestRoutes(from: io.dortatia.connect.data.Location, to: io.dortatia.connect.data.Location, tariffs: List<Tariff>)
    fun <V> observeSuggestions(mapper: BasePlaceMapper<V>): Observable<V>
    fun cancelRouteSearch()
    fun getSelectedRoute(): Route?
    fun getSelectedPassengerCount(): Int
    fun saveSelection()
    fun clearSelection()
    /**
     * fromQuery may be null while toQuery is required.
     */
    fun searchRoutes(fromQuery: String?, toQuery: String): Observable<RouteResults>
    fun searchPlaces(query: String): Observable<SuggestionListWrapper>
    fun selectRoute(index: Int)
    fun setSearchQuery(query: String?)
    fun isRouteSelected(): Boolean
    fun observeSelectedIndex(): Observable<Int>
    fun getRoute(amount: Int): Route?
    fun hasPassengers(): Boolean
    fun isRoundTrip(): Boolean
    fun getTransportMode(): TransportMode?
    fun setTransportMode(mode: TransportMode?)
    fun clearRoutes()
    fun selectDetailedPlace(position: Int)
    /**
     * Takes a java.util.HashMap keyed by String rather than a Kotlin Map.
     */
    fun setPassengerCounts(passengerCounts: HashMap<String,Int>)
    fun observeBookingDetails(id: Int): Observable<DetailedSuggestionWrapper>

    /**
     * Emits Unit, so subscribers get a signal without any value.
     */
    fun observeRegionState(regionId: Int, isEnabled: Boolean): Observable<Unit>
    fun observeRegion(regionId: Int) : Observable<Region>
}
