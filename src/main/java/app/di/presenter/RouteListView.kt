/*
 * A view contract for the route list screen, extending Startable. It declares operations that a
 * presenter calls to refresh routes, show loading, error and empty states, move between route and
 * segment selection, forward touches and start intents; the implementing view decides how each is
 * rendered.
 */
package app.di.presenter

import android.content.Intent
import android.view.MotionEvent
import app.core.presenter.Startable
import io.dortatia.connect.mainScreen.features.routes.model.RouteType
import io.dortatia.connect.mainScreen.features.routes.view.RouteSheetState

interface RouteListView : Startable {
    fun refreshRoutes()
    fun hideLoading()
    fun showError(message: Int)
    fun showEmptyState()
    fun showRouteDetail(parentState: RouteSheetState, routeId: Int)
    fun setRouteType(routeType: RouteType)
    fun showSegmentCount(routeId: Int)
    fun showProgress()
    fun showStatusCode(segmentIndex: Int)
    fun dispatchTouch(ev: MotionEvent)
    fun dismissDialog()
    fun openMap()
    fun startActivityFromIntent(intent: Intent)
    fun showMessage(modeType: String?)
    fun scrollToSegment(segmentIndex: Int)
    fun highlightSegment(segmentIndex: Int)
    fun selectRoute(segmentIndex: Int)
    fun setSelectedIndex(segmentIndex: Int)
}
