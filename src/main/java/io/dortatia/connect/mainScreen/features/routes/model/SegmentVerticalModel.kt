package io.dortatia.connect.mainScreen.features.routes.model

import androidx.annotation.DrawableRes
import io.dortatia.connect.swms.loop.R

/**
 * Data source of data needed in the screen when [RouteView] or [RouteSegmentVertical] is displayed
 *
 * Depending on the specified [SegmentVerticalModelType] and properties of [SegmentVerticalModel]
 * it will look different when set on the screen
 */
data class SegmentVerticalModel(
    /**
     * Specifies the positioning type of segment to be clearly displayed in view
     */
    val type: SegmentVerticalModelType,
    /**
     * Main title displayed on the screen specific for the segment
     */
    val title: String,
    /**
     * Adds a subtitle text next to the main title (leave null for not displaying)
     */
    val subtitle: String? = null,
    /**
     * Adds a half a circle before the text displayed in the top right corner (leave null for not displaying)
     */
    val platform: String? = null,
    /**
     * E.g. "3 stops" leave null for not displaying
     */
    val numberOfStops: String? = null,
    /**
     * String that has to be formatted earlier from int to int with "min" text
     */
    val duration: String,
    /**
     * Nullable data source indicating included delay to the scheduled time
     * (leave null for not displaying)
     */
    val disruptionTime: String? = null,
    /**
     * Name of a transport (tram, bus, coach etc.)
     * (leave null for not displaying)
     */
    val transportName: String? = null,
    /**
     * Color of a line view in the middle of view that connects all horizontal segments positioned below
     * to the vertical segment above it
     */
    val color: Int,
    /**
     * Data source of a list of all stops displayed after clicking on bottom collapsible view for a 'VERTICAL_MAIN' segment
     */
    val stops: List<String> = emptyList(),
    /**
     * Type that indicates what color dashed line will be used (black, grey or color)
     * Default value is [LineViewType.NOT_DASHED]
     */
    val lineViewType: LineViewType = LineViewType.NOT_DASHED,
    /**
     * Id of the Drawable that will be displayed instead of the text of the segmentName (leave null for not displaying)
     */
    @DrawableRes val segmentImageResId: Int? = null,
    /**
     * Identifier of background drawable for segment name.
     */
    @DrawableRes val segmentNameBackgroundResId: Int = R.drawable.background_squared_black
)
