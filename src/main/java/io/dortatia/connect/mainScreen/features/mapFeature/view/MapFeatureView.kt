/*
 * Declares what a map screen view exposes to its caller: adding, replacing and clearing markers
 * and polylines, drawing vehicle paths, moving the camera to bounds, animating map padding, and
 * showing or hiding the my-location layer and button. It extends MainScreenViewBase, so every
 * implementer also carries that base contract. The interface holds no state and sets no call
 * order. Its only default is the 200 duration of animateMapVerticalPadding, so how each operation
 * behaves is left to the implementing view.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.view

import android.view.MotionEvent
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapLocationModel
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapVehiclePathModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface MapFeatureView : MainScreenViewBase {
    fun showLocation(location: MapLocationModel)
    fun showLoading()
    fun initMap()
    fun hideOverlay()
    fun enableMyLocation()
    /**
     * The single-marker methods take nullable MarkerOptions, so implementations must decide what a
     * null argument does.
     */
    fun addMarker(markerOptions: MarkerOptions?)
    fun updateMarker(markerOptions: MarkerOptions?)
    fun addPickupMarker(markerOptions: MarkerOptions?)
    fun addSelectedMarker(markerOptions: MarkerOptions?)
    fun replacePolylines(polylineOptions: List<PolylineOptions>)
    fun drawVehiclePath(vehiclePathModel: MapVehiclePathModel)
    fun addMarkers(markerOptions: List<MarkerOptions>)
    fun moveCameraToBounds(bounds: LatLngBounds)
    fun clearMarkers()
    fun clearPath()
    fun setPolylines(polylineOptions: List<PolylineOptions>)
    fun replaceMarkers(markerOptions: List<MarkerOptions>)
    fun hideOverlay2()
    fun showDestinationIcon()
    fun showOriginIcon()
    fun addPolyline(polylineOptions: PolylineOptions)
    fun raiseButtonForWelvaNix()
    fun lowerButtonForWelvaNix()
    /**
     * A caller that omits duration gets 200; Kotlin interface defaults apply only at call sites,
     * and overrides cannot redeclare them.
     */
    fun animateMapVerticalPadding(topPadding: Int, bottomPadding: Int, duration: Long = 200)
    fun showNoVehicles()
    fun setSearchPinCameraListeners()
    fun resetPaddingForAutocomplete()
    fun showMarkers(markerOptions: List<MarkerOptions>)
    /**
     * Unlike drawVehiclePath, this takes a shouldCenterMap flag alongside the path model.
     */
    fun showVehiclePath(vehiclePathModel: MapVehiclePathModel, shouldCenterMap: Boolean)
    fun showPathsAndMarkers(polylineOptions: List<PolylineOptions>, markerOptions: List<MarkerOptions>)
    fun enableMyLocation2()
    fun disableMyLocation()
    fun stopSlidingAnimation()
    fun onMapTouch(event: MotionEvent)
    fun movePaddingForWelvaNix()
    fun hideMyLocationButton()
    fun showMyLocationButton()
    fun setMyLocationButtonBottomMargin(bottomMargin: Int)
    fun setMyLocationButtonTopMargin(topMargin: Int)
    fun hideMyLocation()
    fun setMyLocationButtonTopMarginBasedOnRideScreenScroll(topMargin: Int)

    /**
     * The empty companion object gives the interface a named receiver that extension functions can
     * be attached to.
     */
    companion object
}
