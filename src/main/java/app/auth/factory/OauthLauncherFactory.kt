/*
 * Builds an OauthLauncher bound to the Activity given at construction, pairing it with the
 * ConnectSession passed to each call.
 */
package app.auth.factory

import android.app.Activity
import app.auth.session.OauthLauncher
import app.connect.session.ConnectSession

class OauthLauncherFactory(private val activity: Activity) {
    fun createOauthLauncher(
        backendConfigurationInteractor: ConnectSession
    ) = OauthLauncher(
        activity = activity,
        backendConfigurationInteractor = backendConfigurationInteractor
    )
}
