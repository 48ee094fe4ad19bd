/*
 * Names the two ends of a route; setActiveEndpoint takes one.
 */
package app.booking.places

enum class RouteEndpoint {
    ORIGIN,
    DESTINATION
}
