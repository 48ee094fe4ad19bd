/*
 * Holds up to four optional marker options, one each for the origin, destination, pickup and
 * dropoff points.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.model

import com.google.android.gms.maps.model.MarkerOptions

class MapEndpointMarkersModel(
    val originMarker: MarkerOptions? = null,
    val destinationMarker: MarkerOptions? = null,
    val pickupMarker: MarkerOptions? = null,
    val dropoffMarker: MarkerOptions? = null
)
