package io.dortatia.connect.mainScreen.features.routes.view

/**
 * A route card's sheet state together with the adapter position of the card that reported it;
 * offset is -1 when the card had no position.
 */
data class RouteDetailsBottomSheetState(
    val state: RouteSheetState,
    val offset: Int
)
