/*
 * Declares a single hook that takes a RouteResultsLayout to bind.
 */
package app.routes.results.di

import io.dortatia.connect.mainScreen.features.routes.view.RouteResultsLayout

interface RouteResultsBinder {
    fun bind(layout: RouteResultsLayout)
}
