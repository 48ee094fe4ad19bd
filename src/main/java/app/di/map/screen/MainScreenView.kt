package app.di.map.screen

import app.core.presenter.Startable
import com.google.android.gms.maps.model.LatLng

/**
 * Map-screen view contract; being Startable, it is started like the presenters that drive it.
 */
interface MainScreenView : Startable {

    fun clearMarkers()

    fun setMapPadding(dimensionPadding: Int)

    fun centerOnUser()

    fun showBottomSheet()

    fun moveCamera(latLng: LatLng)

    fun setZoomLevel(zoomLevel: Float)
}
