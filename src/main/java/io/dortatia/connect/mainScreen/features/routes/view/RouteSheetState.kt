/*
 * Names the states a route sheet can be in; StateOffset pairs one of them with an integer offset.
 */
package io.dortatia.connect.mainScreen.features.routes.view

enum class RouteSheetState {
    COLLAPSED, ANCHORED, EXPANDED, STARTED_SCROLLING_ABOVE_ANCHOR_SNAP, BUBBLES_SCROLL_TRIGGER
}
