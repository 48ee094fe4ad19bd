/*
 * Declares what a side menu view can do: show or hide single rows, set the toggle's checked state,
 * show and dismiss the server and splash chooser dialogs, and open other screens. openActivity is
 * the shared place where those screens are launched from an Intent.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.view

import android.content.Intent
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface SideMenuView : MainScreenViewBase {

    fun showAccountRow()

    fun hideLogoutButton()

    fun hideAccountRow()

    fun hideContactRow()

    fun hideProfileButton()

    fun hideAboutRow()

    fun hideLegalRow()

    fun hideSupportItem()

    fun hideProfileRow()

    fun hideSettingsRow()

    fun showSupportItem()

    fun setToggleChecked(checked: Boolean)

    fun showSettingsRow()

    /**
     * The current value may be null; an implementation shows it as the current setting in the
     * chooser.
     */
    fun showServerChooser(current: String?)

    fun showSplashChooser(current: String?)

    fun dismissDialog()

    fun openAccountManagement()

    fun openWebViewScreen(titleKey: Int, url: String)

    fun openContact()

    fun openDraleTro(titleKey: Int, url: String)

    fun openLegal()

    fun openPermissions()

    fun openActivity(intent: Intent)

}
