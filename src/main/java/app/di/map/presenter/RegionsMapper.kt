/*
 * Turns service regions into dashed border lines for the map. Each ring of each region's polygon
 * coordinates becomes its own open polyline rather than a filled polygon. Every line has a 1 dp
 * stroke, an equal 3 dp dash and gap pattern, and the polygon_border colour. Regions with a null
 * area or null coordinates add nothing.
 */
package app.di.map.presenter

import android.app.Application
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import io.dortatia.connect.data.regions.BaseRegionsMapper
import io.dortatia.connect.data.regions.Region
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRegionsModel
import io.dortatia.connect.swms.loop.R

class RegionsMapper(private val application: Application, private val resources: Resources) :
    BaseRegionsMapper<MapRegionsModel> {

    override fun mapDataModelToViewModel(dataModel: List<Region>): MapRegionsModel {
        val displayMetrics = resources.displayMetrics
        // applyDimension converts dp to pixels using the screen density; at density 2.0, 1 dp
        // becomes 2 px and 3 dp becomes 6 px.
        val boundsStrokeWidthPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            displayMetrics
        )
        val boundsPatternCircleRadiusPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            displayMetrics
        )
        // A single pattern list is built once per call and reused by every polyline.
        val boundsPattern = listOf(
            Dash(boundsPatternCircleRadiusPx),
            Gap(boundsPatternCircleRadiusPx)
        )

        val polylineModels = mutableListOf<PolylineOptions>()

        // Coordinates nest four deep: polygons, then rings, then points, with each point stored as
        // longitude first. That is why index 1 becomes latitude and index 0 becomes longitude.
        dataModel.forEach { region ->
            region.area?.coordinates?.forEach { coordinates ->
                // Each ring of the polygon (outer boundary and islands), as [longitude, latitude] pairs
                val boundaryCoordinates = coordinates
                    .map { ring ->
                        ring
                            .map { coordinate ->
                                LatLng(coordinate[1].toDouble(), coordinate[0].toDouble())
                            }
                    }

                // A polyline does not close itself, so a border only closes when the ring's last
                // point repeats its first.
                boundaryCoordinates
                    .forEach { coordinates ->
                        polylineModels.add(
                            PolylineOptions()
                                .addAll(coordinates)
                                .color(
                                    ContextCompat.getColor(
                                        application.applicationContext,
                                        R.color.polygon_border
                                    )
                                )
                                .width(boundsStrokeWidthPx)
                                .pattern(boundsPattern)
                        )
                    }
            }
        }

        return MapRegionsModel(polylineModels)
    }
}
