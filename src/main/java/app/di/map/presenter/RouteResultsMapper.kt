/*
 * Builds one map route model per route in the results, in the same order. A route that has errors
 * becomes an error model with no lines. Any other route gets one polyline per segment, dashed for
 * connection segments, and connection markers at both ends of each non-connection segment. It also
 * gets bounds covering every decoded point, and origin and destination markers at the ends of the
 * whole route. shouldShowRegion is true only for routes of type "rideshare", in both branches.
 */
package app.di.map.presenter

import app.mapfeature.markers.MapMarkerFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import io.dortatia.connect.data.routes.BaseRouteResultsMapper
import io.dortatia.connect.data.routes.RouteResults
import io.dortatia.connect.data.routes.isConnectionSegment
import io.dortatia.connect.data.routes.parsedColor
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapEndpointMarkersModel
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRouteModel

class RouteResultsMapper(private val routeMapItemsHelper: MapMarkerFactory) : BaseRouteResultsMapper<List<MapRouteModel>> {
    override fun mapDataModelToViewModel(dataModel: RouteResults): List<MapRouteModel> {
        return dataModel.routes.map { route ->
            val isRideshareSegment = route.type == "rideshare"

            if (route.errors.isEmpty()) {
                val segments = route.segments
                val allPolylineModels = mutableListOf<PolylineOptions>()
                val connectionMarkerModels = mutableListOf<MarkerOptions>()

                // The bounds are filled while the polylines are built, so the camera covers every
                // vertex. build() throws if no point was ever included.
                val mapBoundsBuilder = LatLngBounds.builder()
                    .apply {
                        segments.forEach { segment ->
                            val isConnection = segment.isConnectionSegment()
                            val polylineModel = routeMapItemsHelper.routePolyline(segment.parsedColor(), isConnection)
                            val latLngPoints = routeMapItemsHelper.decodeSegmentPath(segment)

                            // Each point goes into both the segment's polyline and the bounds.
                            latLngPoints.forEach {
                                polylineModel
                                    .add(it)
                                include(it)
                            }

                            allPolylineModels.add(polylineModel)

                            // Only non-connection segments get markers at their two ends; for
                            // example, a route of connection, other, connection segments yields
                            // exactly two markers.
                            if (!isConnection) {
                                connectionMarkerModels.add(routeMapItemsHelper.connectionMarker(latLngPoints.first()))
                                connectionMarkerModels.add(routeMapItemsHelper.connectionMarker(latLngPoints.last()))
                            }
                        }
                    }

                val firstSegment = segments.first()
                // The first and last segments are decoded again to find the route's end points,
                // and their paths must be non-empty for first() and last() to succeed.
                val firstSegmentLatLngPoints = routeMapItemsHelper.decodeSegmentPath(firstSegment)
                val startPoint = firstSegmentLatLngPoints.first()

                val lastSegment = segments.last()
                val lastSegmentLatLngPoints = routeMapItemsHelper.decodeSegmentPath(lastSegment)
                val endPoint = lastSegmentLatLngPoints.last()

                val originMarker = routeMapItemsHelper.originMarker(startPoint)
                val destinationMarker = routeMapItemsHelper.destinationMarker(endPoint)
                // The same marker set is used at both zoom levels, with no pickup or drop-off
                // markers.
                val endpointMarkerModel = MapEndpointMarkersModel(originMarker, destinationMarker, null, null)

                MapRouteModel(
                    polylines = allPolylineModels,
                    markers = connectionMarkerModels,
                    latLngBounds = mapBoundsBuilder.build(),
                    zoomedInMarkers = endpointMarkerModel,
                    zoomedOutMarkers = endpointMarkerModel,
                    shouldShowRegion = isRideshareSegment,
                )
            } else {
                // An errored route keeps its rideshare flag so the region can still be shown next
                // to the error state.
                MapRouteModel(
                    shouldShowRegion = isRideshareSegment,
                    isError = true,
                )
            }
        }
    }
}
