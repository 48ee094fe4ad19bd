/*
 * Presenter-facing side menu header contract: navigate to auth or welcome, finish the host, or
 * show one of three headers.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view

import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface SideMenuHeaderView: MainScreenViewBase {
    fun openExternalAuthScreen()
    fun openWelcomeScreen()
    fun closeHostActivity()
    fun showConnectedHeader(userName: String, emailAddress: String)
    fun showDisconnectedHeader()
    fun showLoginDisabledHeader()
}
