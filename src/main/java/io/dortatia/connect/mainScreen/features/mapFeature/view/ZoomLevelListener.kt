package io.dortatia.connect.mainScreen.features.mapFeature.view

/**
 * Camera-move-started listener: passes each move reason it receives to the presenter unchanged.
 */
internal class ZoomLevelListener(private val layout: MapFeatureLayout) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        reportZoomLevel(p1)
    }

    private fun reportZoomLevel(zoomLevel: Int) {
        layout.mapFeaturePresenter.onCurrentStateChanged(zoomLevel)
    }
}
