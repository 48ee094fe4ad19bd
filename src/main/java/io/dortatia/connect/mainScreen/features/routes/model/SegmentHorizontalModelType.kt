package io.dortatia.connect.mainScreen.features.routes.model

/**
 * Represents different types of RouteSegmentHorizontal for view positioning
 */
enum class SegmentHorizontalModelType {
    /**
     * Segment view marked as First in a row of segments
     */
    HORIZONTAL_FIRST,
    /**
     * Segment view marked as Last in a row of segments
     */
    HORIZONTAL_LAST,
    /**
     * Segment view marked as in the middle of a row of segments (neither first nor last)
     */
    HORIZONTAL_MIDDLE,
    /**
     * When there is only one horizontal segment on the route
     */
    HORIZONTAL_SINGLE
}
