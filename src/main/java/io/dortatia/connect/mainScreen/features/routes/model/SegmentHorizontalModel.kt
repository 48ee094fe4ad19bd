package io.dortatia.connect.mainScreen.features.routes.model

import androidx.annotation.DrawableRes
import io.dortatia.connect.swms.loop.R

/**
 * Data source of Segments represented horizontally
 *
 * Depending on the specified properties it will look different when set on the screen
 */
data class SegmentHorizontalModel(
    /**
     * Type of Horizontal Segment that determines its positioning in the screen
     */
    val type: SegmentHorizontalModelType,
    /**
     * Name of the segment to be displayed inside squared box below the small circle
     */
    val name: String,
    /**
     * Color that the squared box is filled with
     */
    val color: Int,
    /**
     * Duration of the segment to be displayed inside squared box below the small circle
     */
    val duration: Int,
    /**
     * Defines if the text should be displayed or not inside the top squared box
     */
    val isNameVisible: Boolean,
    /**
     * Type that indicates what color dashed line will be used (black, grey or color)
     * Default value is [LineViewType.NOT_DASHED]
     */
    val lineViewType: LineViewType = LineViewType.NOT_DASHED,
    /**
     * Identifier of background drawable for segment name.
     */
    @DrawableRes val segmentNameBackgroundResId: Int = R.drawable.background_squared_black
)
