package io.dortatia.connect.mainScreen.features.mapFeature.view

/**
 * Passes each zoom level it receives to the presenter unchanged.
 */
internal class ZoomLevelListener(private val layout: MapFeatureLayout) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        reportZoomLevel(p1)
    }

    private fun reportZoomLevel(zoomLevel: Int) {
        layout.mapFeaturePresenter.onZoomLevelChanged(zoomLevel)
    }
}
