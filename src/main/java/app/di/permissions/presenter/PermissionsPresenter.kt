/*
 * Actions a permissions presenter handles: showing state, toggling tracking and closing.
 */
package app.di.permissions.presenter

interface PermissionsPresenter {

    fun showPermissions()

    fun setTrackingEnabled(enabled: Boolean)

    fun close()
}
