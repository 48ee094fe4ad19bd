/*
 * User actions the side menu header forwards to its presenter, plus Startable.
 */
package app.sidemenu.header.presenter

import app.core.presenter.Startable

interface SideMenuHeaderContract : Startable {

    fun onLoginClicked()

    fun onLogoutClicked()
}
