/*
 * Connects the permissions switch to AnalyticsController. The switch is filled from
 * isAnalyticsEnabled, and each change calls enable or disable on the controller.
 */
package app.di.permissions.presenter

import app.analytics.controller.AnalyticsController
import io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view.PermissionsView

class PermissionsPresenterImpl(
    private val permissionsView: PermissionsView,
    private val analyticsController: AnalyticsController
) : PermissionsPresenter {

    override fun showPermissions() {
        permissionsView.setSwitchChecked(analyticsController.isAnalyticsEnabled())
    }

    override fun setTrackingEnabled(enabled: Boolean) {
        // Each call goes to the controller, even when the value is unchanged.
        if (enabled) {
            analyticsController.enableAnalytics()
        } else {
            analyticsController.disableAnalytics()
        }
    }

    override fun close() {
        permissionsView.close()
    }

}
