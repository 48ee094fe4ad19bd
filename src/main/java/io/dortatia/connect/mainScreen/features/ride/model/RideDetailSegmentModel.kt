/*
 * Describes one ride detail row. Only type is required, and the other fields default to empty
 * text, null or a black squared background.
 */
package io.dortatia.connect.mainScreen.features.ride.model

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import io.dortatia.connect.swms.loop.R

/**
 * estimatedTime is the only var, and it takes part in equals and hashCode, so changing it alters
 * lookups in sets or maps.
 */
data class RideDetailSegmentModel(
    val type: RideDetailSegmentModelType,
    val title: String = "",
    val subtitle: String = "",
    var estimatedTime: String = "",
    val latestTime: String = "",
    @ColorInt
    val color: Int? = null,
    @DrawableRes
    val segmentIconResId: Int? = null,
    val segmentIconDescription: String = "@null",
    @DrawableRes
    val segmentNameBackgroundResId: Int = R.drawable.background_squared_black
)
