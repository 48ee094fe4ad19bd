/*
 * Lists the operations a routes view provides on top of MainScreenViewBase: loading, header texts
 * and count, progress, the route list, empty and error states, and launching an Intent. Several
 * methods take Android resource ids instead of ready text or colours.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.content.Intent
import io.dortatia.connect.mainScreen.features.routes.model.RouteModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface RoutesView : MainScreenViewBase {

    fun showLoading()
    fun hideRoutes()

    fun showTitle(title: Int)
    fun showSubtitle(title: String)
    fun showCount(count: Int)
    fun showStatus(title: Int)

    fun showProgress(colorId: Int)
    fun hideProgress()

    fun showRoutes(routes: List<RouteModel>)
    fun clearRoutes()

    fun showEmptyState()
    fun hideEmptyState()
    fun showIcon(iconId: Int)
    fun showErrorMessage(messageId: Int)
    /**
     * titleTextColor defaults to Android's transparent colour resource when the caller passes
     * none.
     */
    fun showRouteResultsError(title: String, subtitle: String, titleTextColor: Int = android.R.color.transparent)
    fun showEmpty()
    fun openActivity(intent: Intent)
}
