/*
 * A Retrofit interface describing the backend's HTTP GET endpoints. Relative paths resolve against
 * the Retrofit base URL, except getFromUrl, whose @Url argument supplies the address. Observable
 * return types require an RxJava 2 call adapter on the Retrofit instance. ConnectApiClient is the
 * caller; it builds the combined coordinate strings these parameters expect.
 */
package app.network.api

import com.google.gson.JsonObject as m
import io.dortatia.connect.data.autocomplete.DetailedSuggestionWrapper
import io.dortatia.connect.data.autocomplete.SuggestionListWrapper
import io.dortatia.connect.data.configuration.ConfigurationWrapper
import io.dortatia.connect.data.deprecation.Deprecation
import io.dortatia.connect.data.geocode.ReverseGeoCodeResponse
import io.dortatia.connect.data.links.LinkWrapper
import io.dortatia.connect.data.routes.RouteResults
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ConnectRetrofitService {

    /**
     * encoded = true puts query into the URL as given, so any needed percent-encoding must already
     * be applied.
     */
    @GET("autocomplete/suggestions")
    fun getAutocompleteSuggestions(
        @Query(value = "query", encoded = true) query: String,
        @Query(value = "session") session: String
    ): Observable<SuggestionListWrapper>

    @GET("deprecation_notice")
    fun getDeprecationNotice(): Observable<Deprecation>

    /**
     * This uses the same endpoint as getAutocompleteSuggestions and adds the "around" parameter to
     * bias results toward a position.
     */
    @GET("autocomplete/suggestions")
    fun getSuggestionsNear(
        @Query(value = "query", encoded = true) query: String,
        @Query(value = "around") around: String,
        @Query(value = "session") session: String
    ): Observable<SuggestionListWrapper>

    /**
     * provider and id fill path segments, so for example provider "x" and id "7" request
     * autocomplete/details/x/7.
     */
    @GET("autocomplete/details/{provider}/{id}")
    fun getSuggestionDetails(
        @Path("provider") provider: String,
        @Path("id") suggestionId: String,
        @Query(value = "session") session: String
    ): Observable<DetailedSuggestionWrapper>

    /**
     * Because encoded is true, the comma in "lat,lng" is sent literally rather than as %2C.
     */
    @GET("geocode")
    fun reverseGeocode(
        @Query(value = "point", encoded = true) query: String
    ): Observable<ReverseGeoCodeResponse>

    @GET("routes")
    fun getRoutes(
        @Query(value = "from") from: String,
        @Query(value = "to") to: String,
        @Query(value = "from_address") fromAddress: String?,
        @Query(value = "to_address") toAddress: String?,
        @Query(value = "from_name") fromName: String?,
        @Query(value = "to_name") toName: String?,
        @Query(value = "at") at: String?,
        @Query(value = "by") by: String,
        @QueryMap selectedTariffs: Map<String, Int?>,
        @QueryMap selectedOptions: Map<String, Int?>
    ): Observable<RouteResults>

    @GET
    fun getFromUrl(@Url url: String): Observable<m>

    /**
     * The link value becomes a single path segment after "links/".
     */
    @GET("links/{link}")
    fun getLink(@Path("link") link: String): Observable<LinkWrapper>

    @GET("configuration")
    fun getConfiguration(): Observable<ConfigurationWrapper>
}
