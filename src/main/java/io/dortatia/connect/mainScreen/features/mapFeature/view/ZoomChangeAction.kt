/*
 * A callback that reads the map camera's current zoom and reports it to the presenter's
 * onZoomChanged.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.view

internal class ZoomChangeAction(private val layout: MapFeatureLayout) : () -> Unit {
    override fun invoke() = reportZoom()

    private fun reportZoom() {
        // If googleMap or its cameraPosition is null, the call ends without reporting anything.
        layout.googleMap?.cameraPosition?.let {
            layout.mapFeaturePresenter.onZoomChanged(it.zoom)
        }
    }
}
