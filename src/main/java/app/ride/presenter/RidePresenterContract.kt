/*
 * Lists the callbacks the ride screen presenter offers its view, on top of the start call
 * inherited from Startable.
 */
package app.ride.presenter

import android.view.MotionEvent
import app.core.presenter.Startable
import io.dortatia.connect.mainScreen.features.routes.view.RouteSheetState

interface RidePresenterContract : Startable {

    fun onSnappingStateChanged(state: RouteSheetState)

    fun onCancelRideClicked()

    fun onSheetOffsetChanged(offset: Int)

    fun onDeepLinkOpened(deepLinkName: String)

    fun showMainScreen()

    fun onMapTouched(event: MotionEvent)
}
