/*
 * Pairs a map coordinate with a Float zoom level as a value type.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.model

import com.google.android.gms.maps.model.LatLng

public data class MapLocationModel(
    val latLng: LatLng,
    val zoomLevel: Float,
)
