/*
 * Lists route entry kinds, NORMAL and several named error cases; the value is kept in a
 * RouteModel's type field to tell entries apart.
 */
package io.dortatia.connect.mainScreen.features.routes.model

enum class RouteType {
    NORMAL,
    RIDESHARE_UNAVAILABLE_ERROR,
    RIDESHARE_UNAVAILABLE_PREBOOKING_ERROR,
    OUT_OF_REGION_ERROR,
    RIDE_TOO_SHORT_ERROR,
    RIDE_TOO_LONG_ERROR,
    SEARCHING_BY_NOT_DEPART_NOW_ERROR,
    SEARCH_TIME_NOT_SUPPORTED_ERROR,
    BOOKABLE_ACCESSIBILITY_OPTION_NOT_SUPPORTED_ERROR,
    PT_CANNIBALISATION_RISK_ERROR,
    GENERIC_ERROR,
}
