/*
 * Holds the state of a ride booking flow (chosen origin and destination, cached suggestion and
 * route lists, per-tariff passenger counts) and turns it into place, route, region and booking
 * requests. Search methods fetch on the IO scheduler and, as a side effect, cache results in
 * fields and push them into subjects, which the observe methods map for the view through
 * caller-supplied mappers. Index-based methods such as getRoute, selectDetailedPlace and
 * observeBookingDetails read those caches, so an index refers to whatever searchRoutes,
 * searchPlaces or observePlaces last emitted. The selected route, transport mode and primary
 * tariff id live in the key-value store rather than in fields. setActiveEndpoint decides whether a
 * newly selected suggestion fills the origin or the destination.
 */
package app.booking.places

import android.location.Location
import app.analytics.events.AnalyticsSender
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.auth.session.UserAccountPersisterHelper
import app.connect.session.ConnectSession
import app.location.LocationTracker
import app.network.api.ConnectApi
import app.passenger.remote.PassengerRepository
import app.payments.braintree.BraintreeWrapper
import app.payments.data.PaymentDataSource
import io.reactivex.Observable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.data.autocomplete.BasePlaceListMapper
import io.dortatia.connect.data.autocomplete.BasePlaceMapper
import io.dortatia.connect.data.autocomplete.DetailedSuggestion
import io.dortatia.connect.data.autocomplete.DetailedSuggestionWrapper
import io.dortatia.connect.data.autocomplete.Place
import io.dortatia.connect.data.autocomplete.PlaceType
import io.dortatia.connect.data.autocomplete.SuggestionListWrapper
import io.dortatia.connect.data.geocode.ReverseGeoCodeResponse
import io.dortatia.connect.data.payments.BraintreePreparatoryData
import io.dortatia.connect.data.payments.PreparatoryDataRequest
import io.dortatia.connect.data.payments.isBraintreeProcessor
import io.dortatia.connect.data.regions.BaseRegionsMapper
import io.dortatia.connect.data.regions.Region
import io.dortatia.connect.data.routes.BaseRouteResultsMapper
import io.dortatia.connect.data.routes.BaseTicketMapper
import io.dortatia.connect.data.routes.BookingObject
import io.dortatia.connect.data.routes.CallProvider
import io.dortatia.connect.data.routes.Route
import io.dortatia.connect.data.routes.RouteProperties
import io.dortatia.connect.data.routes.RouteResults
import io.dortatia.connect.data.routes.Tariff
import io.dortatia.connect.data.routes.TariffsWrapper
import io.dortatia.connect.data.routes.isRideshare
import io.dortatia.connect.mainScreen.features.modeComparison.model.TransportMode
import io.dortatia.connect.utils.storage.KeyValueStore
import java.util.UUID

/**
 * Presenter responsible for
 *  Storing selected origin, destination and intermodal route
 *  Requesting routes and regions
 *  Call for booking creation
 */
class BookingPlacesPresenter(
    private val passengerApi: PassengerRepository,
    private val connectApi: ConnectApi,
    private val defaultPlacesInteractor: CurrentLocationSource,
    private val placesHistoryInteractor: PlaceHistoryInteractor,
    private val backendConfigurationInteractor: ConnectSession,
    private val bookingInteractor: BookingInteractor,
    private val currentLocationInteractor: LocationTracker,
    private val paymentsInteractor: PaymentDataSource,
    private val braintreeWrapper: BraintreeWrapper,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val analyticsSender: AnalyticsSender,
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    private val persister: KeyValueStore
) : RouteSearchRepository {

    /**
     * Read from the store on every access, so it reflects the latest setSearchQuery call with no
     * cached copy here.
     */
    val primaryTariffId: String?
        get() = persister.get(PRIMARY_TARIFF_ID_KEY, String::class.java)

    /**
     * Shared by every autocomplete and suggestion-details request until clearRoutes generates a
     * new one; init sets it so it is never read uninitialised.
     */
    private lateinit var autocompleteSessionToken: String

    private var originSuggestion: DetailedSuggestion? = null
    private var destinationSuggestion: DetailedSuggestion? = null

    private lateinit var reverseGeoCodedPlace: DetailedSuggestion

    private var routes: List<Route> = emptyList()
    private var placeList: List<Place> = emptyList()
    /**
     * Maps tariff id to passenger count. setPassengerCounts stores the caller's map itself, so the
     * later in-place changes from clearSelection and searchRoutes are visible through that same
     * map.
     */
    var selectedTickets: HashMap<String, Int> = hashMapOf()
        private set
    /**
     * Set through setRecentSearches, returned by getRecentQueries and sent as route search options
     * in searchRoutes.
     */
    private var accessibilityOptions: List<String> = emptyList()
    /**
     * Emits the region's maximum passengers per booking, pushed by observeRegion; hide() keeps
     * callers from casting back to the subject.
     */
    override fun observeSelectedIndex(): Observable<Int> = this.maximumPassengersSubject.hide()


    override fun getSelectedRoute(): Route? = persister.get(SELECTED_INTERMODAL_ROUTE_KEY, Route::class.java)

    /**
     * True as soon as an origin exists, whether it came from a suggestion, the current location or
     * requestRoutes.
     */
    override fun isRouteSelected(): Boolean = originSuggestion != null

    override fun getTransportMode(): TransportMode? {
        return persister.get(SELECTED_MODE_KEY, TransportMode::class.java)
    }

    override fun clearRoutes() {
        // A new token starts a new autocomplete session for searchPlaces and
        // observeBookingDetails.
        autocompleteSessionToken = UUID.randomUUID().toString()
    }

    override fun setActiveEndpoint(endpoint: RouteEndpoint) {
        this.selectionType = endpoint
    }

    /**
     * Requires both an origin and a destination.
     */
    override fun isRoundTrip(): Boolean = this.isRouteSelected() && this.destinationSuggestion != null

    override fun clearSelection() {
        // Reloads saved option names from the session, falling back to an empty list when none are
        // stored.
        setRecentSearches(backendConfigurationInteractor.savedOptionNames ?: emptyList())
        originSuggestion = null
        destinationSuggestion = null
        placeList = emptyList()
        routes = emptyList()
        selectedTickets.clear()
    }

    override fun setRecentSearches(options: List<String>) {
        accessibilityOptions = options
    }

    override fun saveSelection() {
        setRecentSearches(backendConfigurationInteractor.savedOptionNames ?: emptyList())

        val suggestion = defaultPlacesInteractor.getCurrentLocationPlace()
        // The origin is only replaced when the default place really is a current-location place;
        // otherwise the existing origin stays.
        if (suggestion.type == PlaceType.CURRENT_LOCATION) {
            originSuggestion = suggestion
            originSetAsCurrentLocationSubject.onNext(suggestion)
        }
    }

    override fun setTransportMode(mode: TransportMode?) {
        // A null mode is ignored, so the stored mode is kept rather than cleared.
        mode?.let {
            persister.put(SELECTED_MODE_KEY, it)
        }
    }

    override fun setSearchQuery(searchTerm: String?) {
        // A non-null value is stored as the primary tariff id and null removes it; searchRoutes
        // later adds this id to selectedTickets.
        if (searchTerm != null) {
            persister.put(PRIMARY_TARIFF_ID_KEY, searchTerm)
        } else {
            persister.remove(PRIMARY_TARIFF_ID_KEY)
        }
    }

    override fun setPassengerCounts(tickets: HashMap<String, Int>) {
        selectedTickets = tickets
    }

    override fun hasPassengers() = selectionType == RouteEndpoint.ORIGIN

    /**
     * Each observe method below maps a subject's emissions through the given mapper, so the view
     * only sees mapped models.
     */
    override fun <V> observePlaceLists(mapper: BasePlaceListMapper<V>) =
        placeListSubject.map(mapper::mapDataModelToViewModel)

    override fun <V> observeTickets(mapper: BaseTicketMapper<V>) =
        ticketsSubject.map(mapper::mapDataModelToViewModel)

    override fun <V> observeRoutes(mapper: BaseRouteResultsMapper<V>) =
        routeResultsSubject.map(mapper::mapDataModelToViewModel)

    override fun <V> observeSuggestions(mapper: BasePlaceMapper<V>) =
        placeSubject.flatMapMaybe { Maybe.fromCallable<V> { mapper.mapDataModelToViewModel(it) } }

    override fun <V> observeDefaultPlaces(mapper: BasePlaceMapper<V>) =
        originSetAsCurrentLocationSubject.flatMapMaybe { Maybe.fromCallable<V> { mapper.mapDataModelToViewModel(it) } }

    override fun <V> observeFavourites(mapper: BasePlaceMapper<V>) =
        reverseGeoCodedPlaceSubject.flatMapMaybe { Maybe.fromCallable<V> { mapper.mapDataModelToViewModel(it) } }

    override fun <V> observeRegions(mapper: BaseRegionsMapper<V>, location: Location) =
        backendConfigurationInteractor.fetchRegionsNear(location).map { mapper.mapDataModelToViewModel(it.regions) }

    override fun observeRegion(index: Int): Observable<Region> {
        // The index refers to the routes cached by the last successful searchRoutes.
        val routeProperties = getRoute(index)?.properties
        val regionId = routeProperties?.regionId

        return if (routeProperties == null || regionId == null) {
            Observable.error(RuntimeException("Route properties or regionId was null or index was invalid"))
        } else {
            // Besides returning the region, each emission pushes the resolved tariffs and the
            // passenger limit into their subjects for observeTickets and observeSelectedIndex.
            passengerApi.getRegion(regionId)
                    .subscribeOn(Schedulers.io())
                    .doOnNext { region ->
                        val selectedTariffs = resolveTariffs(routeProperties, region)
                        ticketsSubject.onNext(
                                TariffsWrapper(
                                        availableTariffs = region.tariffs,
                                        selectedTariffs = selectedTariffs,
                                        tariffCategories = region.tariffCategories
                                )
                        )

                        maximumPassengersSubject.onNext(region.operatingParameters.maximumPassengersPerBooking)
                    }
        }
    }

    override fun selectDetailedPlace(position: Int) {
        // The cached entry is cast to DetailedSuggestion before it is stored as the active
        // endpoint.
        placeList.getOrNull(position)?.let { selectSuggestion(it as DetailedSuggestion) }
    }

    override fun selectRoute(index: Int) {
        val route = getRoute(index)
        selectRouteForBooking(route)
    }

    /**
     * Sums all ticket counts, e.g. {"a": 2, "b": 1} gives 3; an empty map counts as one passenger.
     */
    override fun getSelectedPassengerCount(): Int = if (selectedTickets.isEmpty()) 1 else selectedTickets.values.sum()

    /**
     * Feeds the last reverse-geocoded or default place back through selectSuggestion into the
     * active endpoint.
     */
    override fun refreshRoutes() = this.selectSuggestion(reverseGeoCodedPlace)

    override fun <V> getCurrentPlace(mapper: BasePlaceMapper<V>): V? {
        return destinationSuggestion?.let { mapper.mapDataModelToViewModel(it) }
    }

    override fun cancelRouteSearch() {
        // Resets the reverse-geocoded place to the current-location place and notifies
        // observeFavourites subscribers.
        reverseGeoCodedPlace = defaultPlacesInteractor.getCurrentLocationPlace()
        reverseGeoCodedPlaceSubject.onNext(reverseGeoCodedPlace)
    }

    override fun getRecentQueries() = accessibilityOptions

    override fun reverseGeocode(latitude: Double, longitude: Double): Observable<ReverseGeoCodeResponse> =
            connectApi.reverseGeocode(latitude, longitude)
            .subscribeOn(Schedulers.io())
            .doOnNext { response ->
                val detailedSuggestion = response.places[0] as DetailedSuggestion
                reverseGeoCodedPlace = detailedSuggestion
                reverseGeoCodedPlaceSubject.onNext(detailedSuggestion)
            }

    override fun observeRegionState(index: Int, useTwilio: Boolean): Observable<Unit> {
        // An invalid index or missing booking object gives an error Observable instead of
        // throwing.
        val booking: BookingObject = getRoute(index)?.properties?.bookingObject ?: return Observable.error(
                RuntimeException("Route properties or bookingObject was null or index was invalid")
        )

        if (useTwilio) {
            // Replaces any existing callableAt list with this single provider.
            booking.callableAt = mutableListOf(CallProvider("twilio"))
        }

        val paymentMethod = paymentsInteractor.getActivePaymentMethod()
        // Without an active payment method, or with one not processed by Braintree, the booking is
        // created directly with no preparatory step.
        if (paymentMethod == null || !paymentMethod.isBraintreeProcessor()) {
            return bookingInteractor.createBooking(booking)
        }

        // Steps run in order: fetch the client token, initialise the Braintree client with it,
        // collect device data, send that data as preparatory data for this payment method and
        // user, then create the booking. A failure at any step errors the stream and no booking is
        // created.
        return paymentsInteractor.fetchProviderTokens("braintree").doOnNext {
            braintreeWrapper.initClient(it.tokens.clientToken)
        }.flatMap { braintreeWrapper.collectDeviceData() }
            .flatMap {
                passengerApi.updatePreparatoryData(
                    preparatoryDataRequest = PreparatoryDataRequest(
                        braintree = BraintreePreparatoryData(it)
                    ),
                    paymentMethodId = paymentMethod.id,
                    userId = userAccountPersisterHelper.getUserId()
                ).subscribeOn(Schedulers.io())
            }
            .flatMap {
                bookingInteractor.createBooking(booking)
            }
    }

    override fun getRoute(index: Int): Route? = routes.getOrNull(index)

    /**
     * Null when the index is out of range or the route has no properties or processing time.
     */
    override fun getTicketId(index: Int): Long? = getRoute(index)?.properties?.processingTime?.time

    override fun requestRoutes(
        from: io.dortatia.connect.data.Location,
        to: io.dortatia.connect.data.Location,
        tariffs: List<Tariff>
    ) {
        // Endpoints built here carry only a location, so searchRoutes can use them directly
        // without any suggestion lookup.
        this.originSuggestion = DetailedSuggestion(location = from)
        this.destinationSuggestion = DetailedSuggestion(location = to)
        // Turns the tariffs into an id-to-count map, e.g. tariffs (a, 2) and (b, 1) become {a=2,
        // b=1}.
        this.setPassengerCounts(tariffs.map { it.id to it.passengerCount }.toMap(HashMap()))
    }

    override fun observeBookingDetails(index: Int): Observable<DetailedSuggestionWrapper> {
        val place = placeList.getOrNull(index)
                ?: return Observable.error(RuntimeException("The index does not exist in the place list"))

        // The details request reuses the autocomplete session token, and the detailed place that
        // comes back goes into the active endpoint.
        return connectApi.getSuggestionDetails(
                provider = place.provider,
                suggestionId = place.id,
                session = autocompleteSessionToken)
                .subscribeOn(Schedulers.io())
                .doOnNext { suggestionWrapper -> selectSuggestion(suggestionWrapper.place) }
    }

    override fun searchPlaces(text: String): Observable<SuggestionListWrapper> {
        // With a last known location the search is biased near it; without one it falls back to
        // plain autocomplete.
        val observable: Observable<SuggestionListWrapper> =
                currentLocationInteractor.getLastLocation()?.let { location ->
                    connectApi.getSuggestionsNear(text, location, autocompleteSessionToken)
                } ?: connectApi.getAutocompleteSuggestions(text, autocompleteSessionToken)

        return observable.subscribeOn(Schedulers.io())
                .doOnNext {
                    // The cached list backs index lookups in observeBookingDetails and
                    // selectDetailedPlace, so it must match what was last emitted.
                    placeList = it.suggestions
                    placeListSubject.onNext(it.suggestions)
                }
    }

    override fun searchRoutes(sortOrder: String?, by: String): Observable<RouteResults> {
        val from = originSuggestion
        val to = destinationSuggestion
        // Ensures the primary tariff is always requested: with primaryTariffId "t1" and no "t1"
        // entry, {"t1": 1} is added to selectedTickets in place.
        primaryTariffId?.let {
            if (selectedTickets.containsKey(it).not()) {
                selectedTickets[it] = 1
            }
        }
        // Each key becomes a query name, e.g. "adult" to 2 becomes
        // "options[rideshare[tariffs[adult]]]" to 2.
        val tickets: Map<String, Int> = selectedTickets.mapKeys { "options[rideshare[tariffs[${it.key}]]]" }

        // Each option name becomes a query key with value 1, e.g. "x" becomes
        // "options[rideshare[bookable_accessibility_options[x]]]" to 1.
        val accOptions = accessibilityOptions.map { Pair("options[rideshare[bookable_accessibility_options[$it]]]", 1) }.toMap()

        return if (from != null && to != null) {
            val fromLatitude = from.location.lat
            val fromLongitude = from.location.lng
            val toLatitude = to.location.lat
            val toLongitude = to.location.lng

            // Analytics are sent when the Observable is built, before anyone subscribes.
            analyticsSender.searchRoutes(
                originLat = fromLatitude,
                originLng = fromLongitude,
                destinationLat = toLatitude,
                destinationLng = toLongitude)

            if (accessibilityOptions.isNotEmpty()) {
                analyticsSender.searchWithOptions(accessibilityOptions)
            }

            connectApi.getRoutes(
                fromLatitude, fromLongitude,
                toLatitude, toLongitude,
                from.location.address,
                to.location.address,
                from.location.name,
                to.location.name,
                time = sortOrder, by = by,
                selectedTariffs = tickets,
                selectedOptions = accOptions)
                .subscribeOn(Schedulers.io())
                .flatMap { fetchRideshareRoutes(it, sortOrder, by) }
                .doOnError {
                    // On failure the cached routes and the route subject are both emptied so index
                    // lookups and observers match; the error still reaches the subscriber.
                    routes = emptyList()
                    routeResultsSubject.onNext(RouteResults())
                }.doOnNext {
                    // Cache and subject are updated together so getRoute indexes match what
                    // observeRoutes emitted.
                    this.routes = it.routes
                    routeResultsSubject.onNext(it)
                }
        } else {
            // Missing endpoints are logged to Firebase and returned as an error without calling
            // the API.
            val noLocationException = java.lang.RuntimeException("Origin or Destination was null when requesting routes")
            firebaseAnalyticsWrapper.logError(noLocationException)
            Observable.error(noLocationException)
        }
    }

    private fun fetchRideshareRoutes(routeResults: RouteResults, sortOrder: String?, orderingDirection: String): Observable<RouteResults> {
        // Only the first rideshare route in the results is checked for the no-drivers error.
        val rideshare = routeResults.routes.firstOrNull { it.isRideshare() }
        return when {
            // A "no drivers" error on the first rideshare route, while a primary tariff or ticket
            // counts are set, clears them, then repeats the search with the same sort arguments.
            // The repeat goes through searchRoutes, so it also re-tracks analytics and replaces
            // routes on success.
            rideshare?.errors?.any { it.code == NO_DRIVERS_ERROR_CODE } == true &&
                    (primaryTariffId != null || selectedTickets.isNotEmpty()) -> {
                // With the primary tariff removed and tickets emptied, the retried search fails
                // the condition above, so it does not retry again.
                setSearchQuery(null)
                setPassengerCounts(hashMapOf())
                searchRoutes(sortOrder, orderingDirection)
            }
            else -> Observable.just(routeResults)
        }
    }

    override fun observePlaces(): Observable<List<Place>> = defaultPlacesInteractor.observePlaces()
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // Replaces the cached place list so later index lookups address these places.
                placeList = it
                placeListSubject.onNext(it)
            }

    /**
     * Selects the passed suggestion, storing it in memory as either the `originSuggestion` or `destinationSuggestion` based on the current `selectionType`
     * Adds the suggestion to the `placesHistoryInteractor`
     * @param suggestion Suggestion to be stored
     */
    private fun selectSuggestion(suggestion: DetailedSuggestion) {
        // selectionType starts as ORIGIN and only changes through setActiveEndpoint.
        when (selectionType) {
            RouteEndpoint.ORIGIN -> originSuggestion = suggestion
            RouteEndpoint.DESTINATION -> destinationSuggestion = suggestion
        }
        placesHistoryInteractor.addPlace(suggestion)
        placeSubject.onNext(suggestion)
    }

    override fun selectRouteForBooking(route: Route?) {
        // A null route removes the stored selection rather than keeping the old one.
        route?.let { persister.put(SELECTED_INTERMODAL_ROUTE_KEY, it) }
                ?: persister.remove(SELECTED_INTERMODAL_ROUTE_KEY)
    }

    /**
     * Selects the appropriate Tariffs: the route's selected tariffs if there are any, else the
     * tariffs of the selected tickets, else the region's first tariff
     * @param routeProperties RouteProperties to get previous selected tariffs from
     * @param region Region to get corresponding tariff model from
     * @return List of selected tariffs
     */
    private fun resolveTariffs(routeProperties: RouteProperties, region: Region): List<Tariff> {
        // Route tariffs win when non-empty. Otherwise, with selectedTickets {"a": 2} and region
        // tariffs [a, b], the result is [a] with passengerCount set to 2; ids missing from the
        // region are dropped. The region's tariff objects themselves are modified.
        return routeProperties.selectedTariffs.takeIf { !it.isNullOrEmpty() } ?: arrayListOf<Tariff>().apply {

            if (selectedTickets.isNotEmpty()) {
                selectedTickets.forEach { (tariffId, passengerCount) ->
                    region.tariffs.firstOrNull { it.id == tariffId }?.apply {
                        this.passengerCount = passengerCount
                        add(this)
                    }
                }
            } else {
                // getSelectedPassengerCount returns 1 when no tickets are selected, which is always
                // the case in this branch, so the first tariff gets one passenger.
                add(region.tariffs.first().also { it.passengerCount = getSelectedPassengerCount() })
            }
        }
    }

    /**
     * Maps the origin, or returns null when no origin is set.
     */
    override fun <V> getPlaceViewModel(mapper: BasePlaceMapper<V>): V? =
            originSuggestion?.let { mapper.mapDataModelToViewModel(it) }


    companion object {
        private const val SELECTED_INTERMODAL_ROUTE_KEY = "selected_intermodal_route"
        private const val SELECTED_MODE_KEY = "selected_mode"
        /**
         * Compared against the error codes of rideshare routes in fetchRideshareRoutes.
         */
        private const val NO_DRIVERS_ERROR_CODE = "DRT074"
        private const val PRIMARY_TARIFF_ID_KEY = "selected_primary_tariff_id"
    }

    init {
        // Kotlin runs initialisers in declaration order, so this runs before the subjects and
        // selectionType below are set; clearRoutes only touches the token and so needs none of
        // them.
        clearRoutes()
    }

    /**
     * Behavior subjects replay their latest value to new subscribers, while the publish subjects
     * only deliver later emissions.
     */
    private val placeListSubject = BehaviorSubject.create<List<Place>>()
    private val placeSubject = PublishSubject.create<Place>()
    private val originSetAsCurrentLocationSubject = PublishSubject.create<Place>()
    private val reverseGeoCodedPlaceSubject = PublishSubject.create<Place>()
    private val routeResultsSubject = BehaviorSubject.create<RouteResults>()
    private val ticketsSubject = BehaviorSubject.create<TariffsWrapper>()
    private val maximumPassengersSubject = BehaviorSubject.create<Int>()
    /**
     * ORIGIN by default, so suggestions fill the origin until setActiveEndpoint changes it;
     * hasPassengers also reads it.
     */
    var selectionType: RouteEndpoint = RouteEndpoint.ORIGIN
        private set
}
