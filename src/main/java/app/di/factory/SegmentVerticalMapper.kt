/*
 * Flattens a route's segments into an ordered list of vertical row models. The list starts with a
 * first-stop waypoint. Each segment then adds an opening waypoint if needed, its own row, and
 * either a closing waypoint or, after the last segment, a final waypoint. The segment type strings
 * "walking" and "change", and any other value, choose the row kind, title, icon and line style.
 * addStopWaypoint looks at the entry added just before it, so rows must be appended in exactly
 * this order.
 */
package app.di.factory

import android.content.res.Resources
import io.dortatia.connect.data.routes.Segment
import io.dortatia.connect.data.routes.Stop
import io.dortatia.connect.data.routes.calculateDisruption
import io.dortatia.connect.data.routes.parsedColor
import io.dortatia.connect.mainScreen.features.routes.model.LineViewType
import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModel
import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModelType
import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModelType.VERTICAL_MAIN
import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModelType.VERTICAL_WAYPOINT
import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModelType.VERTICAL_WAYPOINT_FIRST
import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModelType.VERTICAL_WAYPOINT_LAST
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.DurationFormatter
import io.dortatia.connect.utils.formatTime

class SegmentVerticalMapper(private val resources: Resources) {

    /**
     * isWheelchair only changes the icon of "walking" segments.
     */
    fun toVerticalModels(dataModel: List<Segment>, isWheelchair: Boolean): List<SegmentVerticalModel> {
        return buildSegmentModels(isWheelchair, dataModel)
    }

    /**
     * Example: with segments A (walking) and B (public_transport), the result is FIRST(A's first
     * stop), walk row, WAYPOINT(A's last stop), main row, LAST(B's last stop). B's opening
     * waypoint is skipped because a waypoint precedes it. An empty segment list gives an empty
     * result.
     */
    private fun buildSegmentModels(isWheelchair: Boolean, segments: List<Segment>): List<SegmentVerticalModel> = mutableListOf<SegmentVerticalModel>().apply {
        segments.forEach { segment ->

            if (segments.first() == segment) {
                add(createFirstWaypoint(segment))
            }

            // The row is built by a deferred call so that it is created only after the opening
            // waypoint step; "change" rows take the default isWheelchair of false.
            val supplier: () -> SegmentVerticalModel = {
                when (segment.type) {
                    "walking" -> createSegmentModel(segment, SegmentVerticalModelType.VERTICAL_WALK, isWheelchair)
                    "change" -> createSegmentModel(segment, SegmentVerticalModelType.VERTICAL_CHANGE)
                    else -> createMainModel(segment)
                }
            }

            addStopWaypoint(this, segment, true)
            add(supplier())

            if (segments.last() == segment) {
                add(createLastWaypoint(segment))
            } else {
                addStopWaypoint(this, segment, false)
            }
        }
    }

    // Adds a waypoint for the segment's first or last stop unless the previous entry already is one.
    private fun addStopWaypoint(viewModels: MutableList<SegmentVerticalModel>, segment: Segment, wantOpeningWaypoint: Boolean) {
        // viewModels.last() needs a non-empty list, which buildSegmentModels guarantees by adding
        // the first waypoint before any call here. Any earlier waypoint type, including the first
        // one, suppresses a new one.
        if (viewModels.last().type in listOf(
                VERTICAL_WAYPOINT_FIRST,
                VERTICAL_WAYPOINT,
                VERTICAL_WAYPOINT_LAST)) {
            return
        }

        viewModels.add(
            SegmentVerticalModel(
                type = VERTICAL_WAYPOINT,
                title = segment.getStop(wantOpeningWaypoint).getStopDisplayName(),
                subtitle = segment.getStop(wantOpeningWaypoint).getParkingStationName(),
                platform = segment.getStop(wantOpeningWaypoint).platformOfStop(),
                duration = formatTime(segment.getStop(wantOpeningWaypoint).scheduledTimeRounded),
                disruptionTime = segment.getStop(wantOpeningWaypoint).disruptionText(),
                color = segment.parsedColor()
            )
        )
    }

    /**
     * true picks the first stop and false the last; stops must be non-empty or first()/last()
     * throws.
     */
    private fun Segment.getStop(wantOpeningWaypoint: Boolean): Stop {
        return if (wantOpeningWaypoint) stops.first() else stops.last()
    }

    /**
     * Only "walking" segments get a dashed line.
     */
    private fun createSegmentModel(segment: Segment, type: SegmentVerticalModelType, isWheelchair: Boolean = false) = SegmentVerticalModel(
        type = type,
        title = title(segment),
        duration = formatDuration(segment),
        color = segment.parsedColor(),
        lineViewType = if (segment.type == "walking") LineViewType.DASHED else LineViewType.NOT_DASHED,
        segmentImageResId = icon(segment.type, isWheelchair)
    )

    private fun createFirstWaypoint(segment: Segment) = SegmentVerticalModel(
        type = VERTICAL_WAYPOINT_FIRST,
        title = segment.stops.first().getStopDisplayName(),
        subtitle = segment.stops.first().getParkingStationName(),
        platform = segment.stops.first().platformOfStop(),
        duration = formatTime(segment.stops.first().scheduledTimeRounded),
        disruptionTime = segment.stops.first().disruptionText(),
        color = segment.parsedColor()
    )

    private fun createLastWaypoint(segment: Segment) = SegmentVerticalModel(
        type = VERTICAL_WAYPOINT_LAST,
        title = segment.stops.last().getStopDisplayName(),
        subtitle = segment.stops.last().getParkingStationName(),
        platform = segment.stops.last().platformOfStop(),
        duration = formatTime(segment.stops.last().scheduledTimeRounded),
        disruptionTime = segment.stops.last().disruptionText(),
        color = segment.parsedColor()
    )

    private fun icon(segmentType: String, isWheelchair: Boolean = false) = when (segmentType) {
        "walking" -> if (isWheelchair) {
            R.drawable.icon_accessibility_wheelchair
        } else {
            R.drawable.icon_walk
        }
        "change" -> R.drawable.icon_change
        else -> -1
    }

    /**
     * calculateDisruption yields an Int: 3 gives "(+3)", -2 gives "(-2)", and 0 gives an empty
     * string.
     */
    private fun Stop.disruptionText(): String {
        return calculateDisruption().formatDelay()
            ?.let { "($it)" }
            .orEmpty()
    }

    private fun Int.formatDelay(): String? = when {
        this > 0 -> "+$this"
        this < 0 -> this.toString()
        else -> null
    }

    private fun createMainModel(segment: Segment) = SegmentVerticalModel(
        type = VERTICAL_MAIN,
        title = segment.name.orEmpty(),
        subtitle = segment.description.orEmpty(),
        duration = formatDuration(segment),
        color = segment.parsedColor(),
        numberOfStops = stopDescriptionOfRegularSegment(segment),
        stops = segment.stops.map { it.location.name.orEmpty() }.run {
            toMutableList().apply {
                remove(first())
                remove(last())
            }
        },
        segmentNameBackgroundResId = segment.backgroung()
    )

    private fun Segment.backgroung() =
        if (type == "public_transport") R.drawable.background_rounded_black else R.drawable.background_squared_black

    /**
     * For "public_transport", the count is stops minus one, so 5 stops pass quantity 4 to the
     * plural; other types get an empty string.
     */
    private fun stopDescriptionOfRegularSegment(segment: Segment) =
        if (segment.type == "public_transport") {
            resources.getQuantityString(
                R.plurals.numberOfStops, segment.stops.size - 1, segment.stops.size - 1
            )
        } else ""

    /**
     * Pairs with getStopDisplayName: a parking-station stop that has an address shows the address
     * as its title and the location name here as its subtitle; any other stop gets null.
     */
    private fun Stop.getParkingStationName(): String? {
        return if (properties?.parkingStation == true && location.address != null) {
            location.name.orEmpty()
        } else null
    }

    private fun Stop.getStopDisplayName(): String {
        if (properties?.parkingStation == true) {
            location.address?.let { return it }
        }
        return location.name.orEmpty()
    }

    private fun Stop.platformOfStop(): String? = properties?.platform

    /**
     * The duration is the difference between the time values of the last and first stops,
     * formatted by DurationFormatter.
     */
    private fun formatDuration(segment: Segment): String = DurationFormatter.format(
        resources,
        segment.stops.last().scheduledTimeRounded.time - segment.stops.first().scheduledTimeRounded.time
    )

    private fun title(segment: Segment): String = when (segment.type) {
        "walking" -> resources.getString(R.string.go)
        "change" -> resources.getString(R.string.change)
        else -> ""
    }

}
