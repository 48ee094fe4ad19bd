/*
 * Hosts a Google map with a my-location button, a search pin and a set-location button, and draws
 * what the injected presenter asks for through the MapFeatureView methods: markers, route and
 * vehicle polylines, camera moves and padding changes. The map arrives asynchronously in initMap,
 * and every map call goes through the nullable googleMap, so calls made before then do nothing.
 * Marker and polyline handles are kept in fields and lists so later calls can remove or replace
 * them, and clearMarkers drops all handles and wipes the map. Vehicle updates animate the marker
 * position, rotation and path over one second. Padding animations keep the last bottom value in
 * currentBottomPadding so the next one starts from it.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.location.Location
import android.util.AttributeSet
import android.util.Property
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.ui.IconGenerator

import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.map.di.MapFeatureComponent as DaggerMapFeatureComponent
import app.map.di.MapFeatureModule
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapLocationModel
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapVehiclePathModel
import app.di.map.screen.MainScreenView as MapFeaturePresenter
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.heightWithMargins
import io.dortatia.connect.utils.ui.SlidingAnimationButton
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Acts as the MapFeatureView for the presenter; every override here is called by the presenter,
 * while touch routing and animations are handled locally.
 */
class MapFeatureLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), MapFeatureView {

    /**
     * Set during onViewInflated; being lateinit, any access before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mapFeaturePresenter: MapFeaturePresenter

    /**
     * Null until the getMapAsync callback in initMap runs, so every earlier call that goes through
     * googleMap?. is skipped without error.
     */
    internal var googleMap: GoogleMap? = null
    /**
     * True once a touch-down lands inside the my-location button, and reset when a touch lands
     * outside it; onMapTouch uses it to decide whether later moves and the up event go to the
     * button.
     */
    private var buttonTouched = false
    /**
     * Last bottom padding applied to the map, starting at 0; each call to
     * animateMapVerticalPadding animates from this value.
     */
    private var currentBottomPadding = 0
    /**
     * Handle replaced by addMarker.
     */
    private var startMarker: Marker? = null
    /**
     * Handle replaced by updateMarker.
     */
    private var endMarker: Marker? = null
    /**
     * Handle replaced by addSelectedMarker.
     */
    private var pickupMarker: Marker? = null
    /**
     * Handle replaced by addPickupMarker.
     */
    private var dropoffMarker: Marker? = null

    /**
     * Created once by addVehicleMarker, then moved by moveMarker; clearMarkers nulls it so the
     * next vehicle update creates a new one.
     */
    private var vehicleMarker: Marker? = null
    private var vehiclePolyline: Polyline? = null
    /**
     * Kept so that a new vehicle update can cancel the running position or rotation animation
     * before starting its own.
     */
    private var positionAnimator: ObjectAnimator? = null
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * showVehiclePath cancels this animation before setting points directly, so the running
     * animation does not overwrite them afterwards.
     */
    private var pathAnimator: ObjectAnimator? = null

    /**
     * Entries are nullable because addPolyline and addMarker give null when googleMap is still
     * null; addMarkers and replacePolylines remove and refill these booking lists.
     */
    private val bookingPolylines = mutableListOf<Polyline?>()
    private val bookingMarkers = mutableListOf<Marker?>()

    /**
     * Filled by replaceMarkers and showPathsAndMarkers, and emptied by hideMyLocation.
     */
    private val destinationPolylines = mutableListOf<Polyline?>()
    private val destinationMarkers = mutableListOf<Marker?>()

    /**
     * Read once at construction; used as the edge padding when the camera fits bounds.
     */
    private val mapBoundsPadding: Int = resources.getDimensionPixelSize(R.dimen.map_bounds_padding)
    /**
     * Side padding for the map, with the five-column size added to the top padding in
     * animateMapVerticalPadding.
     */
    private val twoColumnPadding: Int = resources.getDimensionPixelSize(R.dimen.two_column)
    private val fiveColumnPadding: Int = resources.getDimensionPixelSize(R.dimen.five_column)
    /**
     * Installed as the camera listeners by hideOverlay.
     */
    private val onCameraMoveStartedCallback: (Int) -> Unit = ZoomLevelListener(this)
    private val onCameraMoveCallback: () -> Unit = ZoomChangeAction(this)
    private val onCameraIdleCallback: () -> Unit = RefreshPathAction(this)
    /**
     * No-op callbacks installed by setSearchPinCameraListeners; a GoogleMap holds one listener of
     * each kind, so installing these replaces the three above.
     */
    private val onPinCameraMoveStartedCallback: (Int) -> Unit = {}
    private val onPinCameraMoveCallback: () -> Unit = {}
    private val onPinCameraIdleCallback: () -> Unit = {}

    init {
        setUp(context)
    }

    /**
     * Supplies the feature_map layout resource for this view.
     */
    override fun View.getLayoutId() = R.layout.feature_map

    /**
     * The layout is inflated first, and presenter injection runs in onViewInflated. The button
     * listeners and the presenter start depend on the presenter being injected by that point.
     */
    private fun setUp(context: Context) {
        inflateLayout(this, context)
        setButtonListeners()
        // Called after the listeners are set, so the presenter starts with the views inflated and
        // wired.
        mapFeaturePresenter.start()
    }

    /**
     * Builds the map feature component from the app component returned by getComponent and a
     * module that holds this layout, then binds this layout to it.
     */
    override fun View.onViewInflated() {
        DaggerMapFeatureComponent.builder()
            .appComponent(getComponent())
            .module(MapFeatureModule(this@MapFeatureLayout))
            .build()
            .bindLayout(this@MapFeatureLayout)
    }

    /**
     * getMapAsync hands over the map later; the presenter is told onViewReady only after the map
     * is stored and configured, so its map calls from then on take effect.
     */
    override fun initMap() {
        findViewById<MapView>(ViewIds.mapView).getMapAsync {
            mapMain ->
            googleMap = mapMain
            mapMain.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.mapstyle))
            // The built-in map controls are turned off, and the layout's own myLocationButton is
            // used in their place.
            googleMap?.uiSettings?.isMyLocationButtonEnabled = false
            googleMap?.uiSettings?.isCompassEnabled = false
            googleMap?.uiSettings?.isMapToolbarEnabled = false
            googleMap?.uiSettings?.isZoomControlsEnabled = false
            googleMap?.uiSettings?.isRotateGesturesEnabled = false
            mapFeaturePresenter.onViewReady()
        }
    }

    /**
     * Removes the previous booking markers before adding the new ones, so an empty list just
     * clears them.
     */
    override fun addMarkers(bookingMarkerOptions: List<MarkerOptions>) {
        bookingMarkers.forEach { marker -> marker?.remove() }
        bookingMarkers.clear()

        bookingMarkerOptions.forEach {
            markerOption ->
            bookingMarkers.add(googleMap?.addMarker(markerOption))
        }
    }

    /**
     * The polylines added here are not tracked; only googleMap.clear in clearMarkers removes them.
     */
    override fun setPolylines(routePolylineOptions: List<PolylineOptions>) {
        routePolylineOptions.forEach {
            polylineOption ->
            googleMap?.addPolyline(polylineOption)
        }
    }

    /**
     * The old start marker is removed even when options is null, so passing null just clears it.
     */
    override fun addMarker(options: MarkerOptions?) {
        startMarker?.remove()
        options?.let {
            startMarker = googleMap?.addMarker(it)
        }
    }

    /**
     * Works on dropoffMarker: removes the old one and adds the new one if options is not null.
     */
    override fun addPickupMarker(options: MarkerOptions?) {
        dropoffMarker?.remove()
        options?.let {
            dropoffMarker = googleMap?.addMarker(it)
        }
    }

    /**
     * Appends to destinationMarkers without removing earlier entries; the "destination" tag is
     * what lets createPulseAnimator change the marker's icon during the pulse.
     */
    override fun replaceMarkers(destinationsMarkerOptions: List<MarkerOptions>) {
        destinationsMarkerOptions.forEach { markerOption ->
            val marker = googleMap?.addMarker(markerOption)
            marker?.tag = "destination"
            destinationMarkers.add(marker)
            marker?.let { pulseDestinationMarker(it) }
        }
    }

    /**
     * Removes and replaces endMarker; null options only remove it.
     */
    override fun updateMarker(options: MarkerOptions?) {
        endMarker?.remove()
        options?.let {
            endMarker = googleMap?.addMarker(it)
        }
    }

    /**
     * Markers added here are not tracked and stay until googleMap.clear.
     */
    override fun showMarkers(routeMarkerOptions: List<MarkerOptions>) {
        routeMarkerOptions.forEach {
            markerOption ->
            googleMap?.addMarker(markerOption)
        }
    }

    /**
     * Removes and replaces pickupMarker; null options only remove it.
     */
    override fun addSelectedMarker(options: MarkerOptions?) {
        pickupMarker?.remove()
        options?.let {
            pickupMarker = googleMap?.addMarker(it)
        }
    }

    /**
     * Waits 100 ms, then moves to the main thread before touching the map; the delay runs on
     * RxJava's computation scheduler. The fit uses this layout's width and height with
     * mapBoundsPadding on each edge and animates for 200 ms.
     */
    override fun moveCameraToBounds(latLngBounds: LatLngBounds) {
        Single.just(Unit)
            .delay(100L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        latLngBounds, width, height,
                        mapBoundsPadding
                    ),
                    200, null
                )
            }
    }

    /**
     * Handles are nulled before googleMap.clear, which removes every marker and polyline on the
     * map, including untracked ones from setPolylines, showMarkers and addPolyline.
     */
    override fun clearMarkers() {
        startMarker = null
        endMarker = null
        pickupMarker = null
        dropoffMarker = null
        vehicleMarker = null
        vehiclePolyline = null
        bookingPolylines.clear()
        bookingMarkers.clear()
        destinationPolylines.clear()
        destinationMarkers.clear()
        googleMap?.clear()
    }

    /**
     * Animates the bottom padding back to the start-state size over 150 ms, with no extra top
     * offset beyond fiveColumnPadding.
     */
    override fun clearPath() {
        animateMapVerticalPadding(0, context.resources.getDimensionPixelSize(R.dimen.map_bottom_padding_start_state), 150L)
    }

    override fun addPolyline(regionPolylineOptions: PolylineOptions) {
        googleMap?.addPolyline(regionPolylineOptions)
    }

    /**
     * The first call adds the vehicle marker and polyline without animation; later calls move the
     * marker and either animate or directly set the polyline points.
     */
    override fun showVehiclePath(mapVehiclePathModel: MapVehiclePathModel, isNeedAnimation: Boolean) {
        mapVehiclePathModel.run {
            val vehicleLocation = vehiclePosition
            val points = vehiclePathPolyline.points

            // An existing marker is animated to the new position; otherwise a new marker is placed
            // there.
            vehicleMarker?.let { moveMarker(it, vehicleLocation) } ?: addVehicleMarker(mapVehiclePathModel)

            vehiclePolyline?.let {
                if (isNeedAnimation) {
                    // With an empty path nothing is animated. Example: current points [A, B, C]
                    // with last point L and vehicle at V animate as A→L, B→V, C→V.
                    points.lastOrNull()?.let { lastPoint ->
                        animatePolylinePoints(vehicleLocation, lastPoint)
                    }
                } else {
                    pathAnimator?.cancel()
                    it.points = points
                }
            } ?: run {
                vehiclePolyline = googleMap?.addPolyline(vehiclePathPolyline)
            }
        }
    }

    /**
     * Only creates what is missing; an existing marker or polyline is left as it is, so this never
     * moves the vehicle.
     */
    override fun drawVehiclePath(mapVehiclePathModel: MapVehiclePathModel) {
        vehicleMarker ?: addVehicleMarker(mapVehiclePathModel)
        vehiclePolyline ?: run {
            vehiclePolyline = googleMap?.addPolyline(mapVehiclePathModel.vehiclePathPolyline)
        }
    }

    override fun showNoVehicles() {
        findViewById<RelativeLayout>(ViewIds.noVehiclesLayout).visibility = View.VISIBLE
    }

    /**
     * Turns off the map's own location dot.
     */
    override fun disableMyLocation() {
        googleMap?.isMyLocationEnabled = false
    }

    /**
     * Animates the top padding to the autocomplete-state size and the bottom padding to the
     * set-location button's height plus its margins over 200 ms.
     */
    override fun showLoading() {
        animateMapVerticalPadding(context.resources.getDimensionPixelSize(R.dimen.map_top_padding_autocomplete_state), findViewById<SlidingAnimationButton>(
            ViewIds.setLocationButton).heightWithMargins, 200L)
    }

    /**
     * Both results are tracked in the destination lists so hideMyLocation can remove them; these
     * markers get no tag, so they are not pulsed.
     */
    override fun showPathsAndMarkers(destinationsPolylineOptions: List<PolylineOptions>, destinationsMarkerOptions: List<MarkerOptions>) {
        destinationsPolylineOptions.forEach {
            pathPolyline ->
            destinationPolylines.add(googleMap?.addPolyline(pathPolyline))
        }

        destinationsMarkerOptions.forEach {
            markerOptions ->
            destinationMarkers.add(googleMap?.addMarker(markerOptions))
        }
    }

    /**
     * Removes the previous booking polylines first, so an empty list just clears them.
     */
    override fun replacePolylines(bookingPolylineOptions: List<PolylineOptions>) {
        bookingPolylines.forEach { polyline -> polyline?.remove() }
        bookingPolylines.clear()

        bookingPolylineOptions.forEach {
            polylineOption ->
            bookingPolylines.add(googleMap?.addPolyline(polylineOption))
        }
    }

    /**
     * Only the bottom padding is animated; the top value is topPadding plus fiveColumnPadding from
     * the first frame. Example: current 0 to 300 over 150 ms sets bottom padding 0…300 frame by
     * frame and leaves currentBottomPadding at 300 for the next call.
     */
    override fun animateMapVerticalPadding(topPadding: Int, bottomPadding: Int, animationDuration: Long) {
        ValueAnimator.ofInt(currentBottomPadding, bottomPadding).apply {
            duration = animationDuration
            addUpdateListener {
                val newBottomPadding = it.animatedValue as Int
                currentBottomPadding = newBottomPadding
                googleMap?.setPadding(twoColumnPadding, topPadding + fiveColumnPadding, twoColumnPadding, newBottomPadding)
            }
            start()
        }
    }

    override fun hideMyLocationButton() {
        findViewById<ImageButton>(ViewIds.myLocationButton).visibility = View.GONE
    }

    // Touches on the my-location button go to the button, all others to the map
    override fun onMapTouch(event: MotionEvent) {

        // The button's visible rectangle is in screen coordinates, matching rawX and rawY.
        with(findViewById<ImageButton>(ViewIds.myLocationButton)) {

            val buttonRect = Rect()
            getGlobalVisibleRect(buttonRect)

            if (buttonRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        buttonTouched = true
                        // The down event goes to the button and marks it as touched.
                        dispatchTouchEvent(event)
                    }

                    // A click fires only when the touch began on the button; an up that started
                    // elsewhere does nothing.
                    MotionEvent.ACTION_UP -> if (buttonTouched) performClick() else false

                    else -> {
                        // Moves inside the button go to it only after a down on it; otherwise they
                        // go to the map.
                        if (buttonTouched)
                            dispatchTouchEvent(event)
                        else
                            this@MapFeatureLayout.findViewById<MapView>(ViewIds.mapView).dispatchTouchEvent(event)
                    }
                }
            } else {
                // Leaving the button area resets the flag, so a drag that starts on the button and
                // moves out passes to the map and does not click on release.
                buttonTouched = false

                this@MapFeatureLayout.findViewById<MapView>(ViewIds.mapView).dispatchTouchEvent(event)
            }
        }
    }

    /**
     * Switches the search pin image to the origin drawable.
     */
    override fun showOriginIcon() {
        findViewById<ImageView>(ViewIds.searchPin).setImageResource(R.drawable.marker_origin_text)
    }

    override fun showDestinationIcon() {
        findViewById<ImageView>(ViewIds.searchPin).setImageResource(R.drawable.marker_destination_text)
    }

    /**
     * Replaces the zoom and refresh camera callbacks with the no-op pin callbacks.
     */
    override fun setSearchPinCameraListeners() {
        googleMap?.setOnCameraMoveStartedListener { onPinCameraMoveStartedCallback(it) }
        googleMap?.setOnCameraMoveListener { onPinCameraMoveCallback() }
        googleMap?.setOnCameraIdleListener { onPinCameraIdleCallback() }
    }

    /**
     * Calls show on the set-location button.
     */
    override fun stopSlidingAnimation() {
        findViewById<SlidingAnimationButton>(ViewIds.setLocationButton).show()
    }

    /**
     * Removes and forgets every tracked destination polyline and marker.
     */
    override fun hideMyLocation() {
        destinationPolylines.forEach { polyline -> polyline?.remove() }
        destinationPolylines.clear()

        destinationMarkers.forEach { marker -> marker?.remove() }
        destinationMarkers.clear()
    }

    /**
     * Calls hide on the set-location button.
     */
    override fun enableMyLocation() {
        findViewById<SlidingAnimationButton>(ViewIds.setLocationButton).hide()
    }

    /**
     * Installs the ZoomLevelListener, ZoomChangeAction and RefreshPathAction callbacks, replacing
     * the no-op ones.
     */
    override fun hideOverlay() {
        googleMap?.setOnCameraMoveStartedListener { onCameraMoveStartedCallback(it) }
        googleMap?.setOnCameraMoveListener { onCameraMoveCallback() }
        googleMap?.setOnCameraIdleListener { onCameraIdleCallback() }
    }

    /**
     * Setting layoutParams again requests a new layout, so the new margin takes effect.
     */
    override fun setMyLocationButtonTopMargin(topMargin: Int) {
        val myLocationLayoutParams = findViewById<ImageButton>(
            ViewIds.myLocationButton).layoutParams as MarginLayoutParams
        myLocationLayoutParams.topMargin = topMargin
        findViewById<ImageButton>(ViewIds.myLocationButton).layoutParams = myLocationLayoutParams
    }

    /**
     * Animates the camera to the model's position and zoom over 200 ms.
     */
    override fun showLocation(mapLocationModel: MapLocationModel) {
        mapLocationModel.run {
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel),
                200,
                null
            )
        }
    }

    /**
     * Turning on the location layer needs location permission; without it the Google Maps SDK
     * throws SecurityException.
     */
    override fun enableMyLocation2() {
        googleMap?.isMyLocationEnabled = true
    }

    override fun showMyLocationButton() {
        findViewById<ImageButton>(ViewIds.myLocationButton).visibility = View.VISIBLE
    }

    override fun hideOverlay2() {
        findViewById<RelativeLayout>(ViewIds.noVehiclesLayout).visibility = View.GONE
    }

    /**
     * Converts a distance from the bottom into a top margin using the current measured sizes.
     * Example: layout 1800 px, button 150 px, bottomMargin 200 gives topMargin 1450. Before layout
     * both heights are 0.
     */
    override fun setMyLocationButtonBottomMargin(bottomMargin: Int) {
        val myLocationLayoutParams = findViewById<ImageButton>(
            ViewIds.myLocationButton).layoutParams as MarginLayoutParams
        myLocationLayoutParams.topMargin = height - findViewById<ImageButton>(
            ViewIds.myLocationButton).height - bottomMargin
        findViewById<ImageButton>(ViewIds.myLocationButton).layoutParams = myLocationLayoutParams
    }

    /**
     * Moves the button up by the card peek height above its base position.
     * lowerButtonForWelvaNix runs the same change in reverse.
     */
    override fun raiseButtonForWelvaNix() {
        val baseBottomMargin = context.resources.getDimensionPixelSize(R.dimen.map_bottom_padding_start_state) + context.resources.getDimensionPixelSize(R.dimen.my_location_button_bottom_margin)
        // Both values are bottom distances, which animateMyLocationButtonMargin turns into top
        // margins.
        animateMyLocationButtonMargin(baseBottomMargin, baseBottomMargin + context.resources.getDimensionPixelSize(R.dimen.operational_hours_card_peek_height))
    }

    override fun lowerButtonForWelvaNix() {
        val baseBottomMargin = context.resources.getDimensionPixelSize(R.dimen.map_bottom_padding_start_state) + context.resources.getDimensionPixelSize(R.dimen.my_location_button_bottom_margin)
        animateMyLocationButtonMargin(baseBottomMargin + context.resources.getDimensionPixelSize(R.dimen.operational_hours_card_peek_height), baseBottomMargin)
    }

    /**
     * Animates the map's bottom padding to the start-state size plus the card peek height over 150
     * ms.
     */
    override fun movePaddingForWelvaNix() {
        val baseBottomPadding = context.resources.getDimensionPixelSize(R.dimen.map_bottom_padding_start_state)
        animateMapVerticalPadding(0, baseBottomPadding + context.resources.getDimensionPixelSize(R.dimen.operational_hours_card_peek_height), 150L)
    }

    /**
     * A larger scrollOffset raises the button. Example: height 1800, button 150, three_column 48,
     * offset 100 gives topMargin 1502.
     */
    override fun setMyLocationButtonTopMarginBasedOnRideScreenScroll(scrollOffset: Int) {
        val myLocationLayoutParams = findViewById<ImageButton>(ViewIds.myLocationButton).layoutParams as MarginLayoutParams
        myLocationLayoutParams.topMargin = height - findViewById<ImageButton>(ViewIds.myLocationButton).height - context.resources.getDimensionPixelSize(R.dimen.three_column) - scrollOffset
        findViewById<ImageButton>(ViewIds.myLocationButton).layoutParams = myLocationLayoutParams
    }

    /**
     * Animates the bottom padding back to 0 and sets the top padding to the autocomplete-state
     * size.
     */
    override fun resetPaddingForAutocomplete() {
        animateMapVerticalPadding(context.resources.getDimensionPixelSize(R.dimen.map_top_padding_autocomplete_state), 0, 200L)
    }

    /**
     * The my-location listener also runs when onMapTouch calls performClick on that button.
     */
    private fun setButtonListeners() {
        findViewById<SlidingAnimationButton>(ViewIds.setLocationButton).setOnClickListener {
            mapFeaturePresenter.onCloseRequested()
        }
        findViewById<ImageButton>(ViewIds.myLocationButton).setOnClickListener {
            mapFeaturePresenter.onResume()
        }
    }

    /**
     * Animates a distance from the bottom edge; each frame turns it into a top margin using the
     * current heights and reuses the layoutParams object fetched once.
     */
    private fun animateMyLocationButtonMargin(fromValue: Int, toValue: Int, animationDuration: Long = 150L) {
        ValueAnimator.ofInt(fromValue, toValue).apply {
            duration = animationDuration
            val myLocationLayoutParams = findViewById<ImageButton>(
                ViewIds.myLocationButton).layoutParams as MarginLayoutParams
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                myLocationLayoutParams.topMargin = height - findViewById<ImageButton>(
                    ViewIds.myLocationButton).height - animatedValue
                findViewById<ImageButton>(ViewIds.myLocationButton).layoutParams = myLocationLayoutParams
            }
            start()
        }
    }

    /**
     * Map coordinate under the search pin's bottom centre, or null while the map is absent.
     */
    internal val pinLatLng: LatLng?
        get() = getSearchPinLatLngFromItsMapProjection()

    private fun getSearchPinLatLngFromItsMapProjection(): LatLng? = with(findViewById<ImageView>(ViewIds.searchPin)) {
        // The pin's x and y are relative to its parent, so the point is taken in that parent's
        // coordinates.
        googleMap?.projection?.fromScreenLocation(Point((x + width / 2).toInt(), (y + height).toInt()))
    }

    /**
     * zIndex 4 draws the vehicle above markers with a lower zIndex, and the centred anchor makes
     * rotation turn the icon around its middle.
     */
    private fun addVehicleMarker(mapVehiclePathModel: MapVehiclePathModel) {
        vehicleMarker = googleMap?.addMarker(MarkerOptions()
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(resources, R.drawable.marker_vehicle))
            )
            .position(mapVehiclePathModel.vehiclePosition)
            .zIndex(4f)
            .anchor(0.5f, 0.5f))
    }

    private fun animateMarkerPosition(marker: Marker, newPosition: LatLng) {
        val linearInterpolator = LinearInterpolator()

        // LinearInterpolator returns the fraction unchanged, so t is the fraction. Example: (10,
        // 20) to (12, 24) at 0.25 gives (10.5, 21).
        val latLngEvaluator = TypeEvaluator<LatLng> { fraction, startValue, endValue ->
            val t = linearInterpolator.getInterpolation(fraction).toDouble()
            val lat = (endValue.latitude - startValue.latitude) * t + startValue.latitude
            val lng = (endValue.longitude - startValue.longitude) * t + startValue.longitude
            LatLng(lat, lng)
        }

        // Cancelling first keeps two animators from writing the position at once.
        positionAnimator?.cancel()
        // With only an end value, ObjectAnimator reads the start from the marker's current
        // position through the property's getter.
        positionAnimator = ObjectAnimator.ofObject(marker, Property.of(Marker::class.java, LatLng::class.java, "position"), latLngEvaluator, newPosition)
            .apply {
                duration = 1000L
                start()
            }
    }

    private fun animateMarkerRotation(marker: Marker, newPosition: LatLng) {
        val originalMarker = marker.position.toLocation()
        val newPositionLocation = newPosition.toLocation()

        if (originalMarker != null) {
            // bearingTo gives degrees east of true north, in the range -180 to 180, and the
            // rotation animates from the marker's current rotation to that value.
            val bearing = originalMarker.bearingTo(newPositionLocation)
            rotationAnimator?.cancel()
            rotationAnimator = ObjectAnimator.ofFloat(marker, Property.of(Marker::class.java, Float::class.java, "rotation"), bearing).apply {
                duration = 1000L
                start()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun animatePolylinePoints(startPosition: LatLng, endPosition: LatLng) {
        // The start value comes from the polyline's current points, read through the property's
        // getter.
        val pathEvaluator = createPathEvaluator()

        // The start value comes from the polyline's current points. If it has more than two
        // points, the extra points move toward the last point of the two-element end list.
        pathAnimator = ObjectAnimator.ofObject(vehiclePolyline,
            Property.of(Polyline::class.java, List::class.java, "points") as Property<Polyline, List<LatLng>>, pathEvaluator, listOf(endPosition, startPosition))
            .apply {
            // Uses the same 1000 ms as the marker position and rotation animations.
            duration = 1000L
            start()
        }
    }

    /**
     * A null receiver gives null; otherwise only latitude and longitude are set, which is all
     * bearingTo needs.
     */
    private fun LatLng?.toLocation(): Location? = this?.let { position ->
        Location("").apply {
            latitude = position.latitude
            longitude = position.longitude
        }
    }

    private fun getRouteIcon(): Bitmap {
        // Fifteen dp plus one pixel; at density 2 this is 31 px.
        val iconSizeWithAntialias = context.dp(15f) + 1
        return IconGenerator(context).let {
            it.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.map_marker_route_connection, null))
            // An empty view of that size sets the content size, so the icon is the background
            // drawn around it.
            it.setContentView(View(context).apply { layoutParams = ViewGroup.LayoutParams(iconSizeWithAntialias, iconSizeWithAntialias) })
            it.makeIcon()
        }
    }

    /**
     * Plays a scale-up from 0 to 1 and then a shrink to 0.5, each 400 ms, so the marker ends at
     * half size after 800 ms.
     */
    private fun pulseDestinationMarker(marker: Marker) {
        getRouteIcon().let {
            routeIcon ->
            createPulseAnimator(0f, 1f, marker, routeIcon).also {
                partialPulseAnimator ->
                createPulseAnimator(1f, 0.5f, marker, routeIcon).also {
                    fullPulseAnimator ->
                    AnimatorSet().apply {
                        playSequentially(partialPulseAnimator, fullPulseAnimator)
                        start()
                    }
                }
            }
        }
    }

    private fun createPulseAnimator(from: Float, to: Float, marker: Marker, bitmap: Bitmap): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).apply {
            duration = 400L
            interpolator = LinearInterpolator()
            addUpdateListener {
                val alpha = animatedValue as Float
                // The +1 keeps both sizes at least 1, since createScaledBitmap throws on a zero
                // size at scale 0. Example: a 31 px icon at 0.5 becomes 16 px.
                val newScaledBitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * alpha).toInt() + 1, (bitmap.height * alpha).toInt() + 1, false)
                // Only tagged markers are changed, which are the ones from replaceMarkers.
                marker.tag?.let {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(newScaledBitmap))
                }
            }
        }
    }

    /**
     * Interpolates two point lists element by element. When the end list is shorter than the start
     * list, the extra start points move toward the end list's last point. The result has the start
     * list's length.
     */
    private fun createPathEvaluator(): TypeEvaluator<List<LatLng>> {
        val linearInterpolator = LinearInterpolator()
        return TypeEvaluator { fraction, startValue, endValue ->
            val t = linearInterpolator.getInterpolation(fraction).toDouble()
            // endValue must not be empty; animatePolylinePoints always passes two points. Example:
            // start [A, B, C] and end [L, V] at t 0.5 move A halfway to L and both B and C halfway
            // to V.
            startValue.mapIndexed { index, latLng -> LatLng(
                latLng.latitude + (endValue[minOf(index, endValue.lastIndex)].latitude - latLng.latitude) * t,
                latLng.longitude + (endValue[minOf(index, endValue.lastIndex)].longitude - latLng.longitude) * t
            ) }
        }
    }

    /**
     * Converts dp to pixels with the display density, truncating the fraction.
     */
    private fun Context.dp(withScale: Float) = (withScale * resources.displayMetrics.density).toInt()

    private fun moveMarker(marker: Marker, newPosition: LatLng) {
        // With a known position, the marker glides and turns toward the new point; otherwise it is
        // set there at once.
        marker.position?.let {
            animateMarkerPosition(marker, newPosition)
            animateMarkerRotation(marker, newPosition)
        } ?: run {
            marker.position = newPosition
        }
    }
}
