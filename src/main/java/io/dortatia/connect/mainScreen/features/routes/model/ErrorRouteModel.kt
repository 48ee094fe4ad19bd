/*
 * Holds one route-list entry that reports an error instead of a route: the shared RouteModel
 * fields plus a title, subtitle, description and the settings for up to two buttons.
 */
package io.dortatia.connect.mainScreen.features.routes.model

import io.dortatia.connect.mainScreen.features.modeComparison.model.TransportMode

/**
 * The main button's icon, its click action label and the cannibalisedRouteId are nullable, and may
 * be absent.
 */
data class ErrorRouteModel(
        override val id: String,
        override val type: RouteType,
        override val transportMode: TransportMode,
        override val isComparisonBarVisible: Boolean,
        override val comparisonBarHeight: Int,
        val title: String,
        val subtitle: String,
        val description: String,
        val showButtons: Boolean,
        val mainButtonIconId: Int?,
        val mainButtonText: String,
        val mainButtonAccessibilityClickAction: String?,
        val showSecondButton: Boolean,
        val secondButtonText: String,
        val secondButtonContentDescription: String,
        val cannibalisedRouteId: String?,
) : RouteModel
