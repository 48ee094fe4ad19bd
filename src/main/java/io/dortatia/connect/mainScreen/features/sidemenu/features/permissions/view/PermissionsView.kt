/*
 * Screen actions for the permissions presenter: set the switch, or close.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view

interface PermissionsView {
    fun setSwitchChecked(isChecked: Boolean)
    fun close()
}
