/*
 * Builds Google Maps marker and polyline options for routes, and decodes segment paths into
 * coordinates. Most markers use a resource drawable anchored at bottom-centre with z-index 3,
 * while connection markers draw a drawable into an 8dp bitmap anchored at its centre. Polylines
 * sit at z-index 1, or 2 when dashed, so dashed lines draw above solid ones and markers draw above
 * both. All sizes are converted from dp to pixels through the injected Resources.
 */
package app.mapfeature.markers

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.PolyUtil
import io.dortatia.connect.data.routes.Segment
import io.dortatia.connect.data.toLatLng
import io.dortatia.connect.swms.loop.R

class MapMarkerFactory(private val resources: Resources) {

    /**
     * Draws the drawable onto a bitmap so it can be wrapped as a BitmapDescriptor, and a fresh
     * bitmap is built on every call.
     */
    private fun createRouteConnectionIcon(): BitmapDescriptor {
        val drawable: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.map_marker_route_connection, null)
        val canvas = Canvas()
        // This converts 8dp to pixels, giving 24 px at density 3, and toInt drops any fraction.
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, resources.displayMetrics).toInt()
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, resources.displayMetrics).toInt()

        // If the drawable is missing, the new bitmap stays transparent but is still returned.
        drawable?.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable?.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun originMarker(position: LatLng): MarkerOptions = createMarkerOptions(position, R.drawable.marker_origin)

    fun originTextMarker(position: LatLng): MarkerOptions = createMarkerOptions(position, R.drawable.marker_origin_text)

    fun destinationMarker(position: LatLng): MarkerOptions = createMarkerOptions(position, R.drawable.marker_destination)

    fun destinationTextMarker(position: LatLng): MarkerOptions = createMarkerOptions(position, R.drawable.marker_destination_text)

    fun pickupMarker(position: LatLng): MarkerOptions = createMarkerOptions(position, R.drawable.marker_pickup)

    /**
     * Pickup and drop-off text markers use z-index 5, so they sit above the other markers at 3.
     */
    fun pickupTextMarker(position: LatLng): MarkerOptions = createMarkerOptions(position, R.drawable.marker_pickup_text, 5F)

    fun connectionMarker(position: LatLng): MarkerOptions {
        return MarkerOptions()
            .position(position)
            .icon(createRouteConnectionIcon())
            .zIndex(3F)
            .anchor(0.5F, 0.5F)
    }

    fun dropoffMarker(position: LatLng): MarkerOptions = createMarkerOptions(position, R.drawable.marker_dropoff)

    fun dropoffTextMarker(position: LatLng): MarkerOptions = createMarkerOptions(position, R.drawable.marker_dropoff_text, 5F)

    fun routePolyline(color: Int, isDashed: Boolean): PolylineOptions {
        // The line is 3dp wide with a 1dp gap between dots, giving 9 px and 3 px at density 3.
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3F, resources.displayMetrics)
        val dashLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, resources.displayMetrics)
        val polyLineOptions = PolylineOptions()
            .color(color)
            .width(width)
            .zIndex(1F)
            .startCap(RoundCap())
            .endCap(RoundCap())
            .jointType(JointType.ROUND)
        if (isDashed) {
            // pattern returns the same options object, so the returned value carries both the dots
            // and the raised z-index.
            polyLineOptions.pattern(listOf<PatternItem>(Dot(), Gap(dashLength)))
                .zIndex(2F)
        }

        return polyLineOptions
    }

    // Falls back to the stop locations when the segment has an empty polyline
    fun decodeSegmentPath(segment: Segment?): List<LatLng> {
        val polyline = segment?.polyline
        // A null segment or a null polyline gives an empty list.
        return if (segment == null || polyline == null) {
            emptyList()
        } else if (polyline.isEmpty()) {
            // This gives one point per stop, in stop order, and a segment with no stops yields an
            // empty list.
            segment.stops.map { stop -> stop.location.toLatLng() }
        } else {
            // Decodes the encoded polyline string into its sequence of coordinates.
            PolyUtil.decode(polyline)
        }
    }

    /**
     * viewIndex is the marker z-index, defaulting to 3, and anchor (0.5, 1) places the image's
     * bottom centre on the point.
     */
    private fun createMarkerOptions(point: LatLng, drawableRes: Int, viewIndex: Float = 3F): MarkerOptions {
        return MarkerOptions()
            .position(point)
            .icon(BitmapDescriptorFactory.fromResource(drawableRes))
            .zIndex(viewIndex)
            .anchor(0.5F, 1F)
    }
}
