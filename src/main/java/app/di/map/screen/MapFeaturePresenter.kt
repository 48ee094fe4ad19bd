/*
 * Drives a map view from main-screen state. Streams from the router (state, touches, selection,
 * scroll, dismiss clicks), the route repository (routes, places) and, during a ride, the booking
 * interactor (ride, vehicle, destinations, status) are turned into padding, camera, polyline and
 * marker calls on MapFeatureView. start() wires the streams that last the whole screen and calls
 * initMap; onViewReady() wires the ones that need a ready map. Mutable fields such as booking,
 * bookingStatus, routeModel, vehicleLatLng, routeBounds and cameraLocked are written by one
 * subscriber and read by others. Ride subscriptions live in disposables2, which is rebuilt each
 * time the state becomes RIDING_EXPERIENCE.
 */
package app.di.map.screen

import android.content.res.Resources
import android.graphics.Color
import app.analytics.events.AnalyticsSender
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.config.AppConfig
import app.connect.session.ConnectSession
import app.error.mapper.ErrorMapper
import app.location.LocationPermissionManager
import app.core.presenter.BaseMainScreenPresenter
import app.mapfeature.markers.MapMarkerFactory
import app.di.map.presenter.BookedRideMapper
import app.di.map.presenter.DestinationsMapper
import app.booking.places.CurrentLocationSource
import app.booking.places.RouteSearchRepository
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenState
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.data.autocomplete.BasePlaceMapper
import io.dortatia.connect.data.regions.BaseRegionsMapper
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.isActive
import io.dortatia.connect.data.routes.BaseRouteResultsMapper
import io.dortatia.connect.data.toLatLng
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapBookingModel
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapEndpointMarkersModel
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapLocationModel
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRegionsModel
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRouteModel
import io.dortatia.connect.mainScreen.features.mapFeature.view.MapFeatureView
import io.dortatia.connect.mainScreen.features.ride.model.BookingStatus
import io.dortatia.connect.mainScreen.features.ride.model.BookingStatus.FINISHED
import io.dortatia.connect.mainScreen.features.ride.model.BookingStatus.GOING_TO_DROPOFF
import io.dortatia.connect.mainScreen.features.ride.model.BookingStatus.REQUESTED
import io.dortatia.connect.mainScreen.features.ride.model.BookingStatus.WAITING_FOR_PICKUP
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Implements the MainScreenView callbacks (zoom, resume, long press, page changes). dialogHelper
 * goes only to the base presenter and is not kept as a field here.
 */
class MapFeaturePresenter(
    private val mapFeatureView: MapFeatureView,
    private val mainScreenInteractor: RouteSearchRepository,
    private val mainScreenRouter: MainScreenRouter,
    private val mapFeaturePlaceMapper: BasePlaceMapper<String>,
    private val mapFeaturePlaceLocationMapper: BasePlaceMapper<MapLocationModel>,
    private val mapFeatureRouteMapper: BaseRouteResultsMapper<List<MapRouteModel>>,
    private val mapFeatureRegionsMapper: BaseRegionsMapper<MapRegionsModel>,
    private val mapFeatureBookedRideMapper: BookedRideMapper,
    private val mapDestinationsMapper: DestinationsMapper,
    private val locationSettingsManager: LocationPermissionManager,
    private val backendConfigurationInteractor: ConnectSession,
    private val defaultPlacesInteractor: CurrentLocationSource,
    private val bookingInteractor: BookingInteractor,
    private val resources: Resources,
    private val routeMapItemsHelper: MapMarkerFactory,
    private val errorMapper: ErrorMapper,
    private val analyticsSender: AnalyticsSender,
    private val appConfiguration: AppConfig,
    private val clock: Clock,
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    dialogHelper: DialogController
) : BaseMainScreenPresenter(mapFeatureView, mainScreenRouter, dialogHelper), MainScreenView {

    /**
     * Latest current location from subscribeToDefaultLocation. It is null until the first
     * emission, so an earlier onResume shows nothing because showLocation ignores null.
     */
    private var defaultLocation: MapLocationModel? = null

    /**
     * Latest route list from observeRoutes, indexed by position. If the list is empty or the index
     * is out of range, getOrNull gives null and nothing is drawn.
     */
    private var routeModels: List<MapRouteModel> = listOf()
    /**
     * Last active booking, stored by updateBookingState. Its brandColor and dropoffRouteModel are
     * read by the destination, vehicle and closed-status subscribers.
     */
    private var booking: MapBookingModel? = null
    private var routeBounds: LatLngBounds? = null
    /**
     * Null before any booking and FINISHED after onMainScreenReady. Only WAITING_FOR_PICKUP and
     * GOING_TO_DROPOFF unlock vehicle-path drawing and camera following.
     */
    private var bookingStatus: BookingStatus? = null
    private var destinationLatLng: LatLng? = null
    private var vehicleLatLng: LatLng? = null
    private var routeModel: MapRouteModel? = null
    private var destinationBounds: LatLngBounds? = null
    /**
     * Last page index passed to onCurrentStateChanged; -1 means none. It is compared with
     * AUTOCOMPLETE_STATE and MAIN_SCREEN_RIDING_EXPERIENCE_POSITION, both 1.
     */
    private var pageState = -1
    /**
     * While true, includeVehicleInBounds leaves the camera alone. It is set on resume with
     * location services on, or when riding page 1 is shown. It is cleared by new destinations, the
     * closed status, or the delayed settings-click refresh.
     */
    private var cameraLocked = false

    /**
     * Holds the latest "zoomed in" flag. subscribeToBookingUpdates combines with it, so that
     * stream stays silent until onZoomChanged has run at least once.
     */
    private val zoomSubject = BehaviorSubject.create<Boolean>()
    /**
     * Starts already disposed, so it can be handed to trackDialog before any geocode has run.
     */
    private var geocodeDisposable: Disposable = Disposables.disposed()
    /**
     * Collects every ride subscription, including the pickup timer. The field is replaced, not
     * cleared, on each entry to RIDING_EXPERIENCE.
     */
    private var disposables2: CompositeDisposable = CompositeDisposable()

    override fun onZoomChanged(zoom: Float) {
        // The comparison is strict: zoom 16.0 gives false and 16.5 gives true, and only changes
        // pass distinctUntilChanged downstream.
        zoomSubject.onNext(zoom > ZOOM_THRESHOLD)
    }

    /**
     * Every subscription here goes through addDisposable and the base presenter. Map work that
     * needs a ready map waits for onViewReady.
     */
    override fun start() {
        super.start()
        subscribeToMainScreenState()
        subscribeToMapTouches()
        subscribeToPlaceChanges()
        subscribeToRouteModels()
        subscribeToResultSelection()
        subscribeToPlanState()
        subscribeToSheetState()
        mapFeatureView.initMap()
    }

    override fun onViewReady() {
        // The location-settings, current-location and default-place streams start here instead of
        // in start(), once the view reports the map ready.
        subscribeToLocationSettings()
        subscribeToDefaultLocation()
        subscribeToPlaceLocation()
        applyStartStateLayout()
        drawRegionPolylines()
        showLastKnownLocation()
        applyLocationButtonBottomMargin()
        // If location services are unavailable, a permission check is requested straight away
        // instead of waiting for onResume.
        if (!locationSettingsManager.areLocationServicesAvailable()) {
            locationSettingsManager.checkPermissions()
        }
    }

    override fun onCloseRequested() {
        analyticsSender.setLocationFromMap()
        // Logs the analytics event before asking the repository to refresh routes.
        mainScreenInteractor.refreshRoutes()
    }

    override fun onCurrentStateChanged(mainScreenState: Int) {
        // The index is stored first because resetAutocompleteIfNeeded reads it through
        // isInAutocompleteState.
        pageState = mainScreenState
        if (mainScreenRouter.getCurrentState() == MainScreenState.RIDING_EXPERIENCE) {
            // During a ride, reaching page 1 locks the camera. In other router states the
            // autocomplete map mode is undone when it applies.
            if (mainScreenState == MAIN_SCREEN_RIDING_EXPERIENCE_POSITION) {
                cameraLocked = true
            }
        } else {
            resetAutocompleteIfNeeded()
        }
    }

    override fun onResume() {
        // Recentres on the cached current location and locks the camera, so vehicle updates do not
        // move it away until something unlocks it.
        if (locationSettingsManager.areLocationServicesAvailable()) {
            showLocation(defaultLocation)
            cameraLocked = true
        } else {
            locationSettingsManager.checkPermissions()
        }
        // A route search still running in AUTOCOMPLETE is cancelled on every resume.
        if (mainScreenRouter.getCurrentState() == MainScreenState.AUTOCOMPLETE) {
            mainScreenInteractor.cancelRouteSearch()
        }
    }

    /**
     * Resets all ride fields. Setting bookingStatus to FINISHED stops the WAITING_FOR_PICKUP and
     * GOING_TO_DROPOFF branches in the vehicle, destination and bounds code. defaultLocation,
     * cameraLocked and the zoom flag are kept.
     */
    override fun onMainScreenReady() {
        routeModels = listOf()
        booking = null
        routeBounds = null
        bookingStatus = FINISHED
        destinationLatLng = null
        vehicleLatLng = null
        routeModel = null
        destinationBounds = null
        pageState = -1
        trackDialog(disposables2)
    }


    private fun applyStartStateLayout() {
        // The bottom padding is the start-state dimension plus the router's getSelectedTabIndex
        // value. For example, 200 px and an index of 2 give 202 px.
        val startPadding = resources.getDimensionPixelSize(R.dimen.map_bottom_padding_start_state)
        val startSearchBar = mainScreenRouter.getSelectedTabIndex()
        mapFeatureView.animateMapVerticalPadding(0, startPadding + startSearchBar)
    }

    /**
     * The bottom padding grows with the comparison bar. The RESULTS branch calls this again from
     * the router's height listener whenever the bar height changes.
     */
    private fun applyResultsPadding(comparisonBarHeight: Int) {
        mapFeatureView.animateMapVerticalPadding(
                resources.getDimensionPixelSize(R.dimen.map_top_padding_results_state),
                resources.getDimensionPixelSize(R.dimen.map_bottom_padding_results_state) + comparisonBarHeight
        )
    }

    private fun applyAutocompletePadding() {
        mapFeatureView.animateMapVerticalPadding(
                resources.getDimensionPixelSize(R.dimen.map_top_padding_autocomplete_state),
                0
        )
    }

    private fun applyPlannerLocationButtonMargin() {
        mapFeatureView.setMyLocationButtonTopMargin(resources.getDimensionPixelSize(R.dimen.my_location_button_top_margin_planner_state))
    }

    /**
     * Adds the same getSelectedTabIndex offset used by applyStartStateLayout, so the button margin
     * matches the start-state padding plus its own margin.
     */
    private fun applyLocationButtonBottomMargin() {
        mapFeatureView.setMyLocationButtonBottomMargin(
                resources.getDimensionPixelSize(R.dimen.map_bottom_padding_start_state) +
                        resources.getDimensionPixelSize(R.dimen.my_location_button_bottom_margin) +
                        mainScreenRouter.getSelectedTabIndex()
        )
    }

    private fun subscribeToResultSelection() {
        // The emitted value is used as an index into routeModels.
        addDisposable(mainScreenRouter
                .observeSelectedTime()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mapFeatureView.clearMarkers()
                    // The route drawn comes from the getTopInset index, while the region check
                    // below uses the emitted index. An index with no model skips the regions.
                    showSelectedRoute()
                    val model = routeModels.getOrNull(it)
                    if (model?.shouldShowRegion == true) {
                        drawRegionPolylines()
                    }
                })
    }

    private fun showSelectedRoute() {
        // getTopInset is used as the route index. No model at that index means nothing is drawn.
        val replacementRouteModel = mainScreenRouter.getTopInset().let {
            routeModels.getOrNull(it)
        }
        replacementRouteModel?.let {
            // An error route has no polylines to show, so only the origin and destination places
            // are marked and framed.
            if (it.isError) showErrorRouteEndpoints() else showRouteWithMarkers(it)
        }
    }

    override fun onMapLongPress(latLng: LatLng?) {
        latLng?.let {
            // A long press geocodes only when the router is in AUTOCOMPLETE and page index 1 is
            // current; a null position is ignored.
            if (mainScreenRouter.getCurrentState() == MainScreenState.AUTOCOMPLETE && isInAutocompleteState()) {
                geocodeLatLng(it)
            }
        }
    }

    private fun subscribeToMapTouches() {
        // There is no main-thread hop here, so touches reach the view on whatever thread
        // observeTouchEvents emits on.
        addDisposable(mainScreenRouter
                .observeTouchEvents()
                .subscribe { mapFeatureView.onMapTouch(it) })

    }

    private fun resetAutocompleteIfNeeded() {
        // Uses the same two checks as onMapLongPress. The pending geocode goes to trackDialog, and
        // the my-location layer, padding and loading state are restored.
        if (mainScreenRouter.getCurrentState() == MainScreenState.AUTOCOMPLETE && isInAutocompleteState()) {
            trackDialog(geocodeDisposable)
            mapFeatureView.enableMyLocation()
            mapFeatureView.resetPaddingForAutocomplete()
            mainScreenRouter.hideLoading()
        }
    }

    private fun subscribeToPlaceChanges() {
        // Each favourite change is mapped to a String id. The slide animation stops, the view
        // shows loading, and the id goes to the router's showMessage.
        addDisposable(mainScreenInteractor
                .observeFavourites(mapFeaturePlaceMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { id ->
                    mapFeatureView.stopSlidingAnimation()
                    mapFeatureView.showLoading()
                    mainScreenRouter.showMessage(id)
                })
    }

    private fun subscribeToRouteModels() {
        addDisposable(mainScreenInteractor
                .observeRoutes(mapFeatureRouteMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only caches the list. Drawing waits for a selection emission in
                    // subscribeToResultSelection.
                    routeModels = it
                })
    }

    private fun subscribeToPlaceLocation() {
        addDisposable(mainScreenInteractor.observeDefaultPlaces(mapFeaturePlaceLocationMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each default-place emission moves the map to that place.
                    showLocation(it)
                })
    }

    private fun subscribeToPlanState() {
        // This is not moved to the main thread, so the view calls run on the click stream's
        // thread.
        addDisposable(mainScreenRouter.observeDismissClicks().subscribe {
            // The passenger check picks the origin icon and the getPlaceViewModel place, or else
            // the destination icon and the getCurrentPlace place. A null place leaves the camera
            // as it is.
            if (mainScreenInteractor.hasPassengers()) {
                mapFeatureView.showOriginIcon()
                showLocation(mainScreenInteractor.getPlaceViewModel(mapFeaturePlaceLocationMapper))
            } else {
                mapFeatureView.showDestinationIcon()
                showLocation(mainScreenInteractor.getCurrentPlace(mapFeaturePlaceLocationMapper))
            }
        })
    }

    private fun subscribeToLocationSettings() {
        // Switches the my-location layer on or off each time location-service availability
        // changes.
        addDisposable(locationSettingsManager.locationServicesStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isLocationServicesOn ->
                    if (isLocationServicesOn) mapFeatureView.enableMyLocation2() else mapFeatureView.disableMyLocation()
                })
    }

    private fun subscribeToDefaultLocation() {
        // Only caches the location; onResume is what moves the camera to it.
        addDisposable(defaultPlacesInteractor.observeCurrentLocation(mapFeaturePlaceLocationMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    defaultLocation = it
                })
    }

    private fun subscribeToBookedRide() {
        // Inactive rides are dropped, and mapping happens before the main-thread hop, so it runs
        // on the ride stream's thread.
        disposables2.add(bookingInteractor
                .observeBookedRide()
                .filter { it.isActive() }
                .map { mapFeatureBookedRideMapper.mapDataModelToViewModel(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { bookingModel ->
                    updateBookingState(bookingModel)
                    renderBookingModel(bookingModel)
                    // Uses the new model's status to pick which route to frame. Other statuses
                    // draw nothing more.
                    when (bookingModel.currentStatus) {
                        REQUESTED -> showRouteModel(bookingModel.requestedRideRouteModel)
                        WAITING_FOR_PICKUP -> showRouteModel(bookingModel.pickupRouteModel)
                        GOING_TO_DROPOFF -> showRouteModel(bookingModel.dropoffRouteModel)
                        else -> {
                        }
                    }
                })
    }

    /**
     * Returns early when the path is already drawn directly: going to dropoff, or waiting with the
     * pickup window reached. Otherwise, for example with pickup committed 30 minutes from now, it
     * waits 600000 ms and then draws the path.
     */
    private fun scheduleVehiclePathUpdate(bookingModel: MapBookingModel) {
        bookingModel?.let {
            if (bookingStatus == WAITING_FOR_PICKUP && getTimeUntilPickup(bookingModel) <= 0
                    || bookingStatus == GOING_TO_DROPOFF) return
        }
        // The one-shot timer runs on the computation scheduler and its result is handled on the
        // main thread. It is kept in disposables2 with the other ride subscriptions.
        disposables2.add(Observable.timer(getTimeUntilPickup(bookingModel), TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).take(1).subscribe {
            // Prefers a live path from the vehicle to the first destination. With no vehicle fix
            // yet it falls back to the path inside the booking model.
            vehicleLatLng?.let {
                val vehiclePathModel = mapDestinationsMapper.buildVehiclePath(destinationLatLng, it, bookingModel.brandColor)
                mapFeatureView.drawVehiclePath(vehiclePathModel)
            } ?: bookingModel.mapVehiclePathModel?.let { mapFeatureView.drawVehiclePath(it) }
            showRoutePolylines(routeModel)
        })
    }

    // Time left until 20 minutes before the committed pickup time.
    private fun getTimeUntilPickup(bookingModel: MapBookingModel) = bookingModel.pickupCommittedTime - clock.getTimeMillis() - TimeUnit.MINUTES.toMillis(20)

    /**
     * Clears markers, redraws regions and arms the pickup timer, then draws the vehicle path now
     * only when the window allows.
     */
    private fun renderBookingModel(bookingModel: MapBookingModel) {
        mapFeatureView.clearMarkers()
        drawRegionPolylines()
        scheduleVehiclePathUpdate(bookingModel)
        bookingModel?.let {
            when (bookingStatus) {
                WAITING_FOR_PICKUP -> {
                    // With pickup 15 minutes away the value is -5 minutes, so the path is drawn
                    // now. At 25 minutes it is +5 minutes, so this returns and the timer draws
                    // later.
                    if (getTimeUntilPickup(bookingModel) <= 0) {
                        bookingModel.mapVehiclePathModel?.let { mapVehiclePathModel ->
                            mapFeatureView.drawVehiclePath(mapVehiclePathModel)
                        }
                    } else return
                }
                GOING_TO_DROPOFF -> {
                    bookingModel.mapVehiclePathModel?.let { vehiclePathModel ->
                        mapFeatureView.drawVehiclePath(vehiclePathModel)
                    }
                }
                else -> return
            }
            showRoutePolylines(bookingModel.destinationsRouteModel)
        }
    }

    private fun drawRegionPolylines() {
        // Nothing is drawn when there are no regions. Polylines are added, not replaced, so the
        // markers must be cleared first by callers that redraw.
        backendConfigurationInteractor.getRegions()?.let { apiRegions ->
            val regionsModel = mapFeatureRegionsMapper.mapDataModelToViewModel(apiRegions)
            regionsModel.polylines.forEach { mapFeatureView.addPolyline(it) }
        }
    }

    private fun showRoutePolylines(routeModel: MapRouteModel?) {
        routeModel?.let {
            // The my-location dot is hidden whenever a route is drawn. A null model changes
            // nothing.
            mapFeatureView.hideMyLocation()
            mapFeatureView.showPathsAndMarkers(it.polylines, it.markers)
        }
    }

    private fun subscribeToBookingUpdates() {
        // Emits once both an active ride and a zoom flag have arrived, and again on each change of
        // either.
        disposables2.add(Observable.combineLatest(
                bookingInteractor
                        .observeBookedRide()
                        .filter { it.isActive() },
                zoomSubject.distinctUntilChanged(),
                BiFunction { bookedRide: BookedRide, zoom: Boolean -> Pair(bookedRide, zoom) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (bookedRide, zoom) ->
                    val model = mapFeatureBookedRideMapper.mapDataModelToViewModel(bookedRide)
                    val newRequestedRideRouteModel = model.requestedRideRouteModel
                    val newPickupRouteModel = model.pickupRouteModel
                    val newDropoffRouteModel = model.dropoffRouteModel
                    // Chooses markers by the stored bookingStatus, not by the new model's status.
                    // A zoom flag of true selects the zoomed-in markers.
                    when (bookingStatus) {
                        REQUESTED -> showRouteMarkers(newRequestedRideRouteModel, zoom)
                        WAITING_FOR_PICKUP -> showRouteMarkers(
                                newPickupRouteModel,
                                zoom
                        )
                        GOING_TO_DROPOFF -> showRouteMarkers(
                                newDropoffRouteModel,
                                zoom
                        )
                        else -> {
                        }
                    }
                })
    }

    private fun subscribeToBookingClosed() {
        // The status stream emits strings. Only the CLOSED value gets through, and the filter runs
        // after the main-thread hop.
        disposables2.add(bookingInteractor
                .observeStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it == CLOSED }
                .subscribe {
                    cameraLocked = false
                    // Forces GOING_TO_DROPOFF so vehicle updates follow the car. When no zoom has
                    // been reported yet, the zoomed-in markers are used.
                    bookingStatus = GOING_TO_DROPOFF
                    val dropoffRouteModel = booking?.dropoffRouteModel
                    showRouteModel(dropoffRouteModel)
                    showRouteMarkers(dropoffRouteModel, zoomSubject.value ?: true)
                })

    }

    private fun subscribeToVehicleLocation() {
        disposables2.add(bookingInteractor
                .observeVehicleLocation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The fix is stored before the checks, so a later timer or destination update
                    // can use it even if no path is drawn now.
                    vehicleLatLng = LatLng(it.lat, it.lng)
                    booking?.let {
                        if (bookingStatus == WAITING_FOR_PICKUP && getTimeUntilPickup(it) <= 0 || bookingStatus == GOING_TO_DROPOFF) {
                            // Animates the camera only within 20 minutes of the committed pickup,
                            // or during dropoff.
                            showVehiclePath(true)
                        }
                    }
                    // Follows the vehicle only when going to dropoff and the camera is unlocked;
                    // see includeVehicleInBounds.
                    includeVehicleInBounds(destinationBounds)
                })
    }

    private fun subscribeToDestinations() {
        disposables2.add(bookingInteractor
                .getDestinations()
                .observeOn(AndroidSchedulers.mainThread()).subscribe { destinations ->
                    cameraLocked = false
                    destinationBounds = mapDestinationsMapper.destinationBounds(destinations)
                    // The first destination is where the vehicle path ends. An empty list gives
                    // null.
                    destinationLatLng = destinations.firstOrNull()?.location?.toLatLng()
                    val newRouteModel = mapDestinationsMapper.buildRouteModel(
                            destinations,
                            booking?.brandColor ?: Color.BLACK
                    )
                    // Markers of the new route whose position is not among the previous route's markers.
                    val updatedMarkers = newRouteModel.markers.filter { option: MarkerOptions ->
                        routeModel?.markers?.let {
                            // When the previous route had no marker list, nothing is kept. When it
                            // had an empty list, every marker is kept. With old markers at A and B
                            // and new ones at A and C, only C is kept.
                            it.isEmpty() || it.none { markerOption -> markerOption.position == option.position }
                        } ?: false
                    }
                    // This is assigned after the filter because the filter compares against the
                    // old route's markers.
                    routeModel = newRouteModel
                    booking?.let {
                        // Redraws the route, the changed markers and the path only within the
                        // pickup window or during dropoff.
                        if (bookingStatus == WAITING_FOR_PICKUP && getTimeUntilPickup(it) <= 0 || bookingStatus == GOING_TO_DROPOFF) {
                            showRoutePolylines(newRouteModel)
                            mapFeatureView.replaceMarkers(updatedMarkers)
                            showVehiclePath()
                        }
                    }
                    includeVehicleInBounds(newRouteModel.latLngBounds)
                }
        )
    }

    private fun showVehiclePath(animatedCamera: Boolean = false) {
        // Without a vehicle fix nothing is drawn. Without a booking the path is black.
        vehicleLatLng?.let { vehicleLatLng ->
            val vehiclePathModel = mapDestinationsMapper.buildVehiclePath(
                    destinationLatLng,
                    vehicleLatLng,
                    booking?.brandColor ?: Color.BLACK
            )
            mapFeatureView.showVehiclePath(vehiclePathModel, animatedCamera)
        }
    }

    private fun updateBookingState(bookingModel: MapBookingModel) {
        // destinationLatLng is taken from the first marker of the destinations route, the same
        // point that subscribeToDestinations takes from the first destination.
        val newDestinationsRouteModel = bookingModel.destinationsRouteModel
        booking = bookingModel
        bookingStatus = bookingModel.currentStatus
        destinationBounds = newDestinationsRouteModel?.latLngBounds
        routeModel = newDestinationsRouteModel
        destinationLatLng = newDestinationsRouteModel?.markers?.firstOrNull()?.position
    }

    private fun includeVehicleInBounds(bounds: LatLngBounds?) {
        // Runs only when going to dropoff with the camera unlocked.
        if (bookingStatus == GOING_TO_DROPOFF && cameraLocked.not()) {
            // The vehicle is added to the bounds when both are known; otherwise the bounds are
            // used as given, null included. The result is kept for the settings-click camera
            // refresh.
            routeBounds = vehicleLatLng?.let { vehicleLatLng -> bounds?.including(vehicleLatLng) } ?: bounds
            moveCameraToBounds(routeBounds)
        }
    }

    private fun subscribeToBottomSheetHeight() {
        // Each tariff-selection value is used as a bottom padding in pixels and to place the
        // location button.
        disposables2.add(mainScreenRouter
                .observeTariffSelection()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // This only applies during a ride; emissions in other states are ignored.
                    if (mainScreenRouter.getCurrentState() == MainScreenState.RIDING_EXPERIENCE) {
                        mapFeatureView.animateMapVerticalPadding(0, it, 0)
                        mapFeatureView.setMyLocationButtonTopMarginBasedOnRideScreenScroll(it)
                    }
                })
    }

    /**
     * After a settings click the camera is unlocked and sent back to the last routeBounds. If no
     * route has been framed, routeBounds is null and the camera stays.
     */
    private fun subscribeToCameraRefresh() {
        disposables2.add(mainScreenRouter
                .observeSettingsClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Moves the camera back to the route bounds after a short delay.
                    Single.just(Unit)
                            .delay(CAMERA_MOVE_DELAY, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { _ ->
                                cameraLocked = false
                                moveCameraToBounds(routeBounds)
                            }
                })
    }

    private fun showErrorRouteEndpoints() {
        // Origin and destination come from the same place getters used by subscribeToPlanState.
        val originMapLocationModel = mainScreenInteractor.getPlaceViewModel(mapFeaturePlaceLocationMapper)
        val targetMapLocationModel = mainScreenInteractor.getCurrentPlace(mapFeaturePlaceLocationMapper)
        val boundsBuilder = LatLngBounds.builder()
        originMapLocationModel?.latLng?.let { origin ->
            mapFeatureView.addMarker(routeMapItemsHelper.originMarker(origin))
            boundsBuilder.include(origin)
        }
        targetMapLocationModel?.latLng?.let { target ->
            mapFeatureView.updateMarker(routeMapItemsHelper.destinationMarker(target))
            boundsBuilder.include(target)
        }
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included. With
        // both places missing, the error is logged and the camera stays.
        try {
            moveCameraToBounds(boundsBuilder.build())
        } catch (e: IllegalStateException) {
            firebaseAnalyticsWrapper.logError(Throwable("No origin or destination location included in error route result"))
        }
    }

    private fun showRouteModel(routeModel: MapRouteModel?) {
        routeModel?.let {
            // The bounds are saved so that a later settings click can return the camera to this
            // route.
            routeBounds = it.latLngBounds
            mapFeatureView.replacePolylines(it.polylines)
            mapFeatureView.addMarkers(it.markers)
            moveCameraToBounds(routeBounds)
        }
    }

    private fun showLastKnownLocation() {
        // Both the stored location and the zoom are needed; if either is missing, nothing is
        // shown.
        appConfiguration.getDefaultLocation()?.let { location ->
            appConfiguration.getMapZoom()?.let { zoom ->
                showLocation(MapLocationModel(location, zoom.toFloat()))
            }
        }
    }

    private fun clearMapContent() {
        mapFeatureView.enableMyLocation()
        mapFeatureView.hideOverlay2()
        mapFeatureView.setSearchPinCameraListeners()
    }

    private fun showRouteWithMarkers(routeModel: MapRouteModel) {
        // The endpoint markers always use the zoomed-in set here, whatever the current zoom flag
        // is.
        val markersModel = routeModel.zoomedInMarkers
        mapFeatureView.setPolylines(routeModel.polylines)
        mapFeatureView.showMarkers(routeModel.markers)
        mapFeatureView.addMarker(markersModel?.originMarker)
        mapFeatureView.updateMarker(markersModel?.destinationMarker)
        moveCameraToBounds(routeModel.latLngBounds)
    }

    private fun moveCameraToBounds(bounds: LatLngBounds?) {
        bounds?.let { latLngBounds ->
            mapFeatureView.moveCameraToBounds(latLngBounds)
        }
    }

    private fun showRouteMarkers(routeModel: MapRouteModel?, showZoomedInMarkers: Boolean) {
        // The zoom flag picks between the zoomed-in and zoomed-out marker sets of the same route.
        if (showZoomedInMarkers) {
            showEndpointMarkers(routeModel?.zoomedInMarkers)
        } else {
            showEndpointMarkers(routeModel?.zoomedOutMarkers)
        }
    }

    private fun showEndpointMarkers(markers: MapEndpointMarkersModel?) {
        // Each marker may be null and is passed to the view as is.
        mapFeatureView.addMarker(markers?.originMarker)
        mapFeatureView.updateMarker(markers?.destinationMarker)
        mapFeatureView.addSelectedMarker(markers?.pickupMarker)
        mapFeatureView.addPickupMarker(markers?.dropoffMarker)
    }

    private fun showLocation(locationModel: MapLocationModel?) {
        locationModel?.let { mapFeatureView.showLocation(it) }
    }

    private fun subscribeToSheetState() {
        addDisposable(mainScreenRouter
                .observeScrollPosition()
                .filter { mainScreenRouter.isSearchInProgress() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        STATE_EXPANDED -> {
                            mapFeatureView.movePaddingForWelvaNix()
                            mapFeatureView.raiseButtonForWelvaNix()
                        }
                        STATE_COLLAPSED -> {
                            mapFeatureView.clearPath()
                            mapFeatureView.lowerButtonForWelvaNix()
                        }
                    }
                })
    }

    private fun subscribeToMainScreenState() {
        addDisposable(mainScreenRouter
                .observeState()
                .subscribe {
                    // Every state change first hands any pending reverse geocode to trackDialog.
                    trackDialog(geocodeDisposable)
                    when (it) {
                        MainScreenState.START -> {
                            mapFeatureView.clearMarkers()
                            mapFeatureView.showMyLocationButton()
                            clearMapContent()
                            drawRegionPolylines()
                            applyStartStateLayout()
                            applyLocationButtonBottomMargin()
                        }
                        MainScreenState.AUTOCOMPLETE -> {
                            mapFeatureView.clearMarkers()
                            mapFeatureView.showNoVehicles()
                            mapFeatureView.enableMyLocation()
                            mapFeatureView.hideOverlay()
                            mapFeatureView.showMyLocationButton()
                            drawRegionPolylines()
                            applyAutocompletePadding()
                            applyPlannerLocationButtonMargin()
                        }
                        MainScreenState.RESULTS -> {
                            clearMapContent()
                            applyResultsPadding(mainScreenRouter.comparisonBarHeight)
                            // A listener is registered on each RESULTS entry, so padding follows
                            // later height changes.
                            mainScreenRouter.setComparisonBarHeightListener {
                                applyResultsPadding(it)
                            }
                            mapFeatureView.hideMyLocationButton()
                        }
                        MainScreenState.RIDING_EXPERIENCE -> {
                            // The previous ride subscriptions go to trackDialog before a new
                            // composite is created.
                            trackDialog(disposables2)
                            // The composite must be replaced before the subscribe calls below,
                            // because each one adds to this field.
                            disposables2 = CompositeDisposable()
                            mapFeatureView.hideOverlay()
                            mapFeatureView.showMyLocationButton()
                            subscribeToBookedRide()
                            subscribeToBookingUpdates()
                            subscribeToVehicleLocation()
                            subscribeToDestinations()
                            subscribeToBookingClosed()
                            subscribeToCameraRefresh()
                            subscribeToBottomSheetHeight()
                            // The new composite is registered with the base presenter's
                            // disposables once it is filled.
                            addDisposable(disposables2)
                        }
                        MainScreenState.UPCOMING_RIDES -> {
                            mapFeatureView.clearMarkers()
                            // Clears the markers, then resets all ride fields; see
                            // onMainScreenReady.
                            onMainScreenReady()
                        }
                    }
                })
    }

    /**
     * True only when the last page index reported is 1.
     */
    private fun isInAutocompleteState() = pageState == AUTOCOMPLETE_STATE

    private fun geocodeLatLng(latLng: LatLng) {
        mainScreenRouter.hideSideMenu()
        // Any earlier geocode is handed to trackDialog before the new request is stored in the
        // same field.
        trackDialog(geocodeDisposable)
        geocodeDisposable = mainScreenInteractor.reverseGeocode(latLng.latitude, latLng.longitude)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mainScreenRouter.hideOptions()
                }, {
                    mainScreenRouter.hideOptions()
                    // The retry action calls this method again with the same point, which starts a
                    // fresh request.
                    showError(errorMapper.mapThrowable(it)) { geocodeLatLng(latLng) }
                })
        addDisposable(geocodeDisposable)
    }
}

/**
 * Zoom levels above this, not equal to it, count as zoomed in.
 */
private const val ZOOM_THRESHOLD = 16f
/**
 * Compared with the page index only while the router state is RIDING_EXPERIENCE.
 */
private const val MAIN_SCREEN_RIDING_EXPERIENCE_POSITION = 1
/**
 * Compared with the page index for the autocomplete checks; it has the same value as the riding
 * constant but is used separately.
 */
private const val AUTOCOMPLETE_STATE = 1
/**
 * Delay in milliseconds before the settings-click camera refresh.
 */
private const val CAMERA_MOVE_DELAY = 100L
/**
 * Scroll-position values handled by subscribeToSheetState; no other value has an effect.
 */
private const val STATE_EXPANDED = 4
private const val STATE_COLLAPSED = 5
/**
 * Status string from observeStatus that triggers the dropoff view.
 */
private const val CLOSED = "closed"
