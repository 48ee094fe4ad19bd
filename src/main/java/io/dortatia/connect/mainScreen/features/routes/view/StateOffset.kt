/*
 * Pairs a route sheet state with an integer offset; both are read-only after construction.
 */
package io.dortatia.connect.mainScreen.features.routes.view

class StateOffset(
    val state: RouteSheetState,
    val offset: Int
)
