/*
 * Segment type strings plus helpers that classify a Segment by type, read its end stops' locations
 * and parse its color.
 */
@file:JvmName("SegmentKt")

package io.dortatia.connect.data.routes

import android.graphics.Color
import io.dortatia.connect.data.Location

const val PUBLIC_TRANSPORT_SEGMENT = "public_transport"
const val CHANGE_SEGMENT = "change"
const val DRIVING_SEGMENT = "driving"
const val WALKING_SEGMENT = "walking"
const val RIDESHARE_SEGMENT = "rideshare"

/**
 * Color.parseColor throws IllegalArgumentException on an unparseable string; the default "#FFFFFF"
 * gives opaque white.
 */
fun Segment.parsedColor(): Int = Color.parseColor(color)

fun Segment.lastLocation(): Location? = stops.lastOrNull()?.location

fun Segment.firstLocation(): Location? = stops.firstOrNull()?.location

fun Segment.isDisplayableInOverview(): Boolean = type != CHANGE_SEGMENT

/**
 * Any type not listed, including walking, yields false; walking counts as a connection instead.
 */
fun Segment.isTransportationSegment(): Boolean = when (type) {
    RIDESHARE_SEGMENT -> true
    DRIVING_SEGMENT -> true
    PUBLIC_TRANSPORT_SEGMENT -> true
    else -> false
}

fun Segment.isConnectionSegment(): Boolean = when (type) {
    WALKING_SEGMENT -> true
    CHANGE_SEGMENT -> true
    else -> false
}

fun List<Segment>.getRideshareSegment(): Segment? = firstOrNull {
    it.type == RIDESHARE_SEGMENT
}
