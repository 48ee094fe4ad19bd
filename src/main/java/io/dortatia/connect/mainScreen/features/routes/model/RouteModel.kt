/*
 * Declares the id, type, transport mode and comparison bar fields that each route entry model,
 * such as ErrorRouteModel, must provide.
 */
package io.dortatia.connect.mainScreen.features.routes.model

import io.dortatia.connect.mainScreen.features.modeComparison.model.TransportMode

interface RouteModel {
    val id: String
    val type: RouteType
    val transportMode: TransportMode
    val isComparisonBarVisible: Boolean
    val comparisonBarHeight: Int
}
