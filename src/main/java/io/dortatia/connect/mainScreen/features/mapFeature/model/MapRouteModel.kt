/*
 * Describes one route's drawing: polylines, markers, optional bounds, two optional endpoint-marker
 * sets and two flags.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.model

import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Every parameter has a default, so MapRouteModel() gives an empty route with no bounds and both
 * flags false.
 */
class MapRouteModel(
    val polylines: List<PolylineOptions> = emptyList(),
    val markers: List<MarkerOptions> = emptyList(),
    val latLngBounds: LatLngBounds? = null,
    val zoomedInMarkers: MapEndpointMarkersModel? = null,
    val zoomedOutMarkers: MapEndpointMarkersModel? = null,
    val shouldShowRegion: Boolean = false,
    val isError: Boolean = false
)
