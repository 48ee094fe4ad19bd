package app.di.map.screen

import app.core.presenter.Startable
import com.google.android.gms.maps.model.LatLng

/**
 * What MapFeatureLayout calls on its presenter; being Startable, the layout starts it once set up.
 */
interface MainScreenView : Startable {

    /** The Google map is ready (MapFeatureLayout.initMap). */
    fun onViewReady()

    /** The camera started moving, for the given GoogleMap.OnCameraMoveStartedListener reason. */
    fun onCurrentStateChanged(mainScreenState: Int)

    /** The my-location button was clicked. */
    fun onResume()

    /** The set-location button was clicked. */
    fun onCloseRequested()

    /** The camera came to rest with the search pin over this position (null before the map is ready). */
    fun onMapLongPress(latLng: LatLng?)

    /** The camera moved; zoom is its current zoom level. */
    fun onZoomChanged(zoom: Float)
}
