/*
 * Declares the backend calls the app makes: links, deprecation notice, configuration, reverse
 * geocoding, autocomplete, suggestion details, route search and arbitrary URLs. Each call returns
 * an RxJava Observable. ConnectApiClient implements this interface by reshaping arguments and
 * delegating to ConnectRetrofitService.
 */
package app.network.api

import android.location.Location
import com.google.gson.JsonObject as m
import io.dortatia.connect.data.autocomplete.DetailedSuggestionWrapper
import io.dortatia.connect.data.autocomplete.SuggestionListWrapper
import io.dortatia.connect.data.configuration.ConfigurationWrapper
import io.dortatia.connect.data.deprecation.Deprecation
import io.dortatia.connect.data.geocode.ReverseGeoCodeResponse
import io.dortatia.connect.data.links.LinkWrapper
import io.dortatia.connect.data.routes.RouteResults
import io.reactivex.Observable

interface ConnectApi {

    fun getLink(link: String): Observable<LinkWrapper>

    fun getDeprecationNotice(): Observable<Deprecation>

    fun getConfiguration(): Observable<ConfigurationWrapper>

    /**
     * Coordinates are passed as separate doubles; the client joins them into one "lat,lng" value.
     */
    fun reverseGeocode(
        latitude: Double,
        longitude: Double
    ): Observable<ReverseGeoCodeResponse>

    /**
     * This takes the full Android Location; only its latitude and longitude are sent, as the
     * "around" value.
     */
    fun getSuggestionsNear(
        query: String,
        currentLocation: Location,
        session: String
    ): Observable<SuggestionListWrapper>

    fun getAutocompleteSuggestions(
        query: String,
        session: String
    ): Observable<SuggestionListWrapper>

    fun getSuggestionDetails(
        provider: String,
        suggestionId: String,
        session: String
    ): Observable<DetailedSuggestionWrapper>

    /**
     * Coordinates are nullable here, although the client always builds the from and to strings
     * from them.
     */
    fun getRoutes(
        fromLatitude: Double?,
        fromLongitude: Double?,
        toLatitude: Double?,
        toLongitude: Double?,
        fromAddress: String?,
        toAddress: String?,
        fromName: String?,
        toName: String?,
        time: String?,
        by: String,
        selectedTariffs: Map<String, Int>,
        selectedOptions: Map<String, Int>
    ): Observable<RouteResults>

    /**
     * Returns a raw Gson JsonObject (imported as m) rather than a typed model.
     */
    fun getFromUrl(url: String): Observable<m>
}
