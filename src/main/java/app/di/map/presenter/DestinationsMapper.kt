package app.di.map.presenter

import app.mapfeature.markers.MapMarkerFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import io.dortatia.connect.data.ride.Destination
import io.dortatia.connect.data.toLatLng
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRouteModel
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapVehiclePathModel

/**
 * Builds the multi-stop destination display models for the map.
 */
class DestinationsMapper(private val routeMapItemsHelper: MapMarkerFactory) {

    /**
     * Display model for the booking's destinations: one polyline through the stops and a
     * connection marker on every stop.
     */
    fun buildRouteModel(destinations: List<Destination>, color: Int): MapRouteModel {
        val polylineModels = mutableListOf<PolylineOptions>()
        val connectionMarkerModels = mutableListOf<MarkerOptions>()
        // Only stops up to and including the first "pickup" stop are rendered.
        val relevantDestinations = mainDestinationEndIndex(destinations)
            .let { if (it != -1) destinations.subList(0, it + 1) else destinations }

        val allPoints = mutableListOf<LatLng>()

        val lines = routeMapItemsHelper.routePolyline(color, isDashed = false).apply {
            relevantDestinations.forEach { destination ->
                val latLng = destination.location.toLatLng()
                add(latLng)
                allPoints.add(latLng)
            }
        }
        polylineModels.add(lines)

        allPoints.forEach { connectionMarkerModels.add(routeMapItemsHelper.connectionMarker(it)) }

        // LatLngBounds.Builder.build() throws IllegalStateException when no point was included, so
        // an empty destinations list must not reach this call.
        val routeBounds = LatLngBounds.builder()
            .apply { allPoints.forEach { include(it) } }
            .build()

        return MapRouteModel(
            polylines = polylineModels,
            markers = connectionMarkerModels,
            latLngBounds = routeBounds,
        )
    }

    /** Bounds covering the stops up to and including the first "pickup" stop. */
    fun destinationBounds(destinations: List<Destination>): LatLngBounds {
        val mainDestinationEnd = mainDestinationEndIndex(destinations)
        // indexOfFirst gives -1 when no stop is a "pickup"; then every destination counts. With a
        // pickup at index 2, subList(0, 3) keeps stops 0, 1 and 2.
        val relevantDestinations = if (mainDestinationEnd != -1) destinations.subList(0, mainDestinationEnd + 1) else destinations
        val allPoints = relevantDestinations.map { it.location.toLatLng() }

        // Throws when destinations is empty, because the builder has no points.
        return LatLngBounds.builder().apply {
            allPoints.forEach { include(it) }
        }.build()
    }

    /**
     * Path from the given origin to the vehicle's position; the polyline stays empty
     * when no origin is known.
     */
    fun buildVehiclePath(origin: LatLng?, vehiclePosition: LatLng, color: Int): MapVehiclePathModel {
        // The polyline is returned even without an origin, so callers always get a model; it is
        // just drawn with no points.
        val polyline = routeMapItemsHelper.routePolyline(color, isDashed = false).apply {
            if (origin != null) {
                add(origin)
                add(vehiclePosition)
            }
        }
        return MapVehiclePathModel(vehiclePosition, polyline)
    }

    /**
     * Index of the first stop whose relationshipToBooking is exactly "pickup", or -1 when none
     * matches.
     */
    private fun mainDestinationEndIndex(destinations: List<Destination>): Int {
        return destinations.indexOfFirst { destination ->
            destination.relationshipToBooking == "pickup"
        }
    }
}
