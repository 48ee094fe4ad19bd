/*
 * Wraps a list of polyline options and compares by reference.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.model

import com.google.android.gms.maps.model.PolylineOptions

class MapRegionsModel(
    val polylines: List<PolylineOptions>
)
