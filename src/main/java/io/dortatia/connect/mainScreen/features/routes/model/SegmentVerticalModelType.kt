package io.dortatia.connect.mainScreen.features.routes.model

/**
 * Represents different types of RouteSegmentVertical for view positioning
 */
enum class SegmentVerticalModelType {
    /**
     * This is the one between two groups of waypointSegments
     */
    VERTICAL_MAIN,
    /**
     * This is the one inside the group of waypointSegments that is neither last nor the first
     */
    VERTICAL_WAYPOINT,
    /**
     * This is the one first in the group of waypointSegments
     */
    VERTICAL_WAYPOINT_FIRST,
    /**
     * This is the one last in the group of waypointSegments
     */
    VERTICAL_WAYPOINT_LAST,
    /**
     * This is the one that represents walking timings
     */
    VERTICAL_WALK,
    /**
     * This is the one that represents change timings
     */
    VERTICAL_CHANGE
}
