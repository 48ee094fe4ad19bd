/*
 * Implements ConnectApi on top of the Retrofit service. Coordinate pairs are flattened into
 * "lat,lng" strings where the service expects one value. Every other argument is forwarded
 * unchanged. All calls except getFromUrl attach doOnNext with an ErrorHandlingConsumer built from
 * an empty lambda, so each emitted value passes through that consumer before reaching subscribers.
 * doOnNext does not change the value. Errors from the service propagate as normal onError events.
 */
package app.network.api

import android.location.Location
import app.rx.consumer.ErrorDataModelConsumer as ErrorHandlingConsumer
import com.google.gson.JsonObject as m
import io.dortatia.connect.data.autocomplete.DetailedSuggestionWrapper
import io.dortatia.connect.data.autocomplete.SuggestionListWrapper
import io.dortatia.connect.data.configuration.ConfigurationWrapper
import io.dortatia.connect.data.deprecation.Deprecation
import io.dortatia.connect.data.geocode.ReverseGeoCodeResponse
import io.dortatia.connect.data.links.LinkWrapper
import io.dortatia.connect.data.routes.RouteResults
import io.reactivex.Observable

class ConnectApiClient(private val connectRetrofitService: ConnectRetrofitService) : ConnectApi {

    override fun getLink(link: String): Observable<LinkWrapper> {
        // The ErrorHandlingConsumer receives each LinkWrapper; the value passed downstream is the
        // same one.
        return connectRetrofitService.getLink(link)
                .doOnNext(ErrorHandlingConsumer<LinkWrapper> {})
    }

    override fun getDeprecationNotice(): Observable<Deprecation> {
        return connectRetrofitService.getDeprecationNotice()
                .doOnNext(ErrorHandlingConsumer<Deprecation> {})
    }

    override fun getConfiguration(): Observable<ConfigurationWrapper> {
        return connectRetrofitService.getConfiguration()
                .doOnNext(ErrorHandlingConsumer<ConfigurationWrapper> {})
    }

    override fun getRoutes(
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
    ): Observable<RouteResults> {
        // Null coordinates are not rejected, because string templates render them as "null". For
        // example, fromLatitude=null and fromLongitude=8.5 give "null,8.5".
        val from = "$fromLatitude,$fromLongitude"
        val to = "$toLatitude,$toLongitude"
        // Each entry of the tariff and option maps becomes its own query parameter in the request
        // URL.
        return connectRetrofitService.getRoutes(from, to, fromAddress, toAddress, fromName, toName, time, by, selectedTariffs, selectedOptions)
                .doOnNext(ErrorHandlingConsumer<RouteResults> {})
    }

    override fun getSuggestionsNear(
        query: String,
        currentLocation: Location,
        session: String
    ): Observable<SuggestionListWrapper> {
        // For example, latitude 52.52 and longitude 13.405 give "52.52,13.405".
        val around = "${currentLocation.latitude},${currentLocation.longitude}"
        return connectRetrofitService.getSuggestionsNear(query, around, session)
                .doOnNext(ErrorHandlingConsumer<SuggestionListWrapper> {})
    }

    override fun getAutocompleteSuggestions(
        query: String,
        session: String
    ): Observable<SuggestionListWrapper> {
        return connectRetrofitService.getAutocompleteSuggestions(query, session)
                .doOnNext(ErrorHandlingConsumer<SuggestionListWrapper> {})
    }

    override fun getSuggestionDetails(
        provider: String,
        suggestionId: String,
        session: String
    ): Observable<DetailedSuggestionWrapper> {
        return connectRetrofitService.getSuggestionDetails(provider, suggestionId, session)
                .doOnNext(ErrorHandlingConsumer<DetailedSuggestionWrapper> {})
    }

    override fun getFromUrl(url: String): Observable<m> {
        // This is the only call without an ErrorHandlingConsumer; JsonObject values reach
        // subscribers directly.
        return connectRetrofitService.getFromUrl(url)
    }

    override fun reverseGeocode(latitude: Double, longitude: Double): Observable<ReverseGeoCodeResponse> {
        // The pair is sent as a single "point" parameter, for example "48.1,11.6".
        return connectRetrofitService.reverseGeocode("$latitude,$longitude")
                .doOnNext(ErrorHandlingConsumer<ReverseGeoCodeResponse> {})
    }
}
