/*
 * Contract with a single method that takes the PermissionsActivity to attach.
 */
package app.di.permissions

import io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view.PermissionsActivity

interface PermissionsNavigator {
    fun attachView(permissionsActivity: PermissionsActivity)
}
