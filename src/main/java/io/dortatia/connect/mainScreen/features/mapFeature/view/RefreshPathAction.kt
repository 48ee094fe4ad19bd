/*
 * A no-argument callback that sends the layout's current pinLatLng to the presenter's
 * onMapLongPress each time it is invoked.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.view

internal class RefreshPathAction(private val layout: MapFeatureLayout) : () -> Unit {
    override fun invoke() = submitPath()

    private fun submitPath() = layout.mapFeaturePresenter.onMapLongPress(layout.pinLatLng)
}
