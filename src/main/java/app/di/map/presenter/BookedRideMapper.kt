/*
 * Converts a booked ride into map display models for three camera views (whole trip, connection
 * legs, rideshare leg), plus an optional route through the destinations and an optional vehicle
 * path. Every segment's decoded path becomes one polyline. Polylines for connection segments are
 * also collected separately, and the rideshare view reuses those after the first one. Pickup and
 * drop-off come from the ends of the rideshare segment's decoded path. Origin and destination come
 * from the first and last stops of the ride. Each view gets its own bounds and its own zoomed-in
 * and zoomed-out marker sets.
 */
package app.di.map.presenter

import android.graphics.Color
import app.mapfeature.markers.MapMarkerFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import io.dortatia.connect.data.ride.BaseBookedRideMapper
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.getCurrentBookingStatus
import io.dortatia.connect.data.ride.isOpen
import io.dortatia.connect.data.routes.isConnectionSegment
import io.dortatia.connect.data.routes.parsedColor
import io.dortatia.connect.data.routes.getRideshareSegment
import io.dortatia.connect.data.toLatLng
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapBookingModel
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapEndpointMarkersModel
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRouteModel

class BookedRideMapper(
    private val routeMapItemsHelper: MapMarkerFactory,
    private val destinationsMapper: DestinationsMapper,
) : BaseBookedRideMapper<MapBookingModel> {

    override fun mapDataModelToViewModel(dataModel: BookedRide): MapBookingModel {
        val segments = dataModel.rideSegments
        val rideshareSegment = segments.getRideshareSegment()

        val allSegmentsPolylineModel = mutableListOf<PolylineOptions>()
        val connectionSegmentsPolylineModels = mutableListOf<PolylineOptions>()
        val rideSegmentsPolylineModels = mutableListOf<PolylineOptions>()

        segments.forEach { segment ->
            val isConnection = segment.isConnectionSegment()
            // isConnection is passed as the polyline's dashed flag, so connection segments are
            // drawn dashed in the segment's own colour.
            val lines = routeMapItemsHelper.routePolyline(segment.parsedColor(), isConnection).apply {
                val latLngPoints = routeMapItemsHelper.decodeSegmentPath(segment)
                 addAll(latLngPoints)
            }

            // The same PolylineOptions object is added to both lists, so the whole-trip view and
            // the connection view share each connection line.
            allSegmentsPolylineModel.add(lines)
            if (isConnection) {
                connectionSegmentsPolylineModels.add(lines)
            }
        }

        val rideshareSegmentLatLngPoints = routeMapItemsHelper.decodeSegmentPath(rideshareSegment)

        // Pickup is the first decoded point of the rideshare path and drop-off is the last; the
        // path must have at least one point, or first() and last() throw.
        val pickupLocation = rideshareSegmentLatLngPoints.first()
        val dropOffLocation = rideshareSegmentLatLngPoints.last()

        // Origin is the first stop of the first segment and destination is the last stop of the
        // last segment, so the ride needs at least one segment, and both of those segments need
        // stops.
        val originLocationLatLng = segments.first().stops.first().location.toLatLng()
        val destinationLocationLatLng = segments.last().stops.last().location.toLatLng()

        val originMarker = routeMapItemsHelper.originMarker(originLocationLatLng)
        val originText = routeMapItemsHelper.originTextMarker(originLocationLatLng)
        val destinationMarker = routeMapItemsHelper.destinationMarker(destinationLocationLatLng)
        val destinationText = routeMapItemsHelper.destinationTextMarker(destinationLocationLatLng)
        val pickupMarker = routeMapItemsHelper.pickupMarker(pickupLocation)
        val pickupText = routeMapItemsHelper.pickupTextMarker(pickupLocation)
        val dropoffMarker = routeMapItemsHelper.dropoffMarker(dropOffLocation)
        val dropoffText = routeMapItemsHelper.dropoffTextMarker(dropOffLocation)

        // These bounds cover only these four points, not every vertex of the segment paths.
        val allSegmentsBounds = LatLngBounds.builder().apply {
            include(originLocationLatLng)
            include(pickupLocation)
            include(dropOffLocation)
            include(destinationLocationLatLng)
        }.build()

        // When zoomed out, the whole-trip view keeps only the origin and destination labels;
        // zooming in adds the pickup and drop-off pins.
        val allSegmentsRouteModel = MapRouteModel(
            polylines = allSegmentsPolylineModel,
            markers = listOf(
                routeMapItemsHelper.connectionMarker(pickupLocation),
                routeMapItemsHelper.connectionMarker(dropOffLocation)
            ),
            latLngBounds = allSegmentsBounds,
            zoomedInMarkers = MapEndpointMarkersModel(originText, destinationText, pickupMarker, dropoffMarker),
            zoomedOutMarkers = MapEndpointMarkersModel(originText, destinationText, null, null),
        )

        // These bounds take every decoded point of the first segment, plus the origin and pickup,
        // so the camera frames the start of the trip up to pickup.
        val connectionsBounds = LatLngBounds.builder().apply {
            routeMapItemsHelper.decodeSegmentPath(segments.first()).forEach { include(it) }

            include(originLocationLatLng)
            include(pickupLocation)
        }.build()

        val connectionSegmentsModel = MapRouteModel(
            polylines = connectionSegmentsPolylineModels,
            latLngBounds = connectionsBounds,
            zoomedInMarkers = MapEndpointMarkersModel(originMarker, destinationMarker, pickupText, dropoffMarker),
            zoomedOutMarkers = MapEndpointMarkersModel(null, null, pickupText, dropoffMarker),
        )

        // The rideshare view takes the connection polylines after the first one; with two
        // connection legs only the one after the drop-off remains.
        rideSegmentsPolylineModels.addAll(connectionSegmentsPolylineModels.drop(1))

        // The rideshare camera is fitted to just the pickup and drop-off points.
        val rideSegmentBounds = LatLngBounds.builder().apply {
            include(pickupLocation)
            include(dropOffLocation)
        }.build()

        val rideShareSegmentModel = MapRouteModel(
            polylines = rideSegmentsPolylineModels,
            latLngBounds = rideSegmentBounds,
            zoomedInMarkers = MapEndpointMarkersModel(null, destinationMarker, pickupMarker, dropoffText),
            zoomedOutMarkers = MapEndpointMarkersModel(null, null, pickupMarker, dropoffText),
        )

        // This colour is shared by the destination route and the vehicle path; it is black when
        // there is no rideshare segment.
        val bookingColor = rideshareSegment?.parsedColor() ?: Color.BLACK

        // Route through the destinations, only for an open booking with destinations
        val destinations = dataModel.destinations
        // The destination route is built only when the list is non-null and non-empty and the
        // booking is open.
        val routeModel = if (destinations != null && dataModel.isOpen() && destinations.isNotEmpty()) {
            destinationsMapper.buildRouteModel(destinations, bookingColor)
        } else {
            null
        }

        // Path from the first destination to the vehicle, only for an open booking
        val vehicleLocation = if (dataModel.isOpen()) dataModel.vehicle?.location?.toLatLng() else null

        // If no destination is known, firstDestination is null and the vehicle path polyline stays
        // empty, but the vehicle position is still passed.
        val vehiclePathModel = if (vehicleLocation != null) {
            val firstDestination = destinations?.firstOrNull()?.location?.toLatLng()
            destinationsMapper.buildVehiclePath(firstDestination, vehicleLocation, bookingColor)
        } else {
            null
        }

        // The last argument is the scheduled time of the rideshare segment's first stop, or 0 when
        // any part of that chain is null.
        return MapBookingModel(
            currentStatus = dataModel.getCurrentBookingStatus(),
            allSegmentsRouteModel,
            connectionSegmentsModel,
            rideShareSegmentModel,
            routeModel,
            vehiclePathModel,
            bookingColor,
            rideshareSegment?.stops?.first()?.scheduledTime?.time ?: 0L,
        )
    }
}
