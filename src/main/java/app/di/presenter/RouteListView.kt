package app.di.presenter

import android.content.Intent
import android.view.MotionEvent
import app.core.presenter.Startable
import io.dortatia.connect.mainScreen.features.routes.model.RouteType
import io.dortatia.connect.mainScreen.features.routes.view.RouteSheetState

/**
 * Screen contract for the route list sheet. Int arguments for errors and messages are resource
 * ids.
 */
interface RouteListView : Startable {
    fun showLoading()
    fun hideLoading()
    fun showError(message: Int)
    fun showEmptyState()
    fun showRouteDetail(parentState: RouteSheetState, routeId: Int)
    fun setRouteType(routeType: RouteType)
    fun showSegmentCount(routeId: Int)
    fun shareRoute()
    fun openRoute(url: String)
    fun dispatchTouch(ev: MotionEvent)
    fun showCancelDialog()
    fun refreshSmallMap()
    fun launchIntent(intent: Intent)
    fun showMessage(messageResId: Int)
    fun scrollToPosition(position: Int)
    /**
     * Takes the sheet state as an Int code, not an enum.
     */
    fun setSheetState(state: Int)
    fun setPeekHeight(height: Int)
    fun updateSelection(index: Int)
}
