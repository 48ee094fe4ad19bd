/*
 * Pairs a vehicle's position with the polyline options of its path, compared by value.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions

data class MapVehiclePathModel(
    val vehiclePosition: LatLng,
    val vehiclePathPolyline: PolylineOptions,
)
