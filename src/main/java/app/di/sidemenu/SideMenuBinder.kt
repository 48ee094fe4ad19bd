/*
 * A contract for starting to listen to a given side menu layout.
 */
package app.di.sidemenu

import io.dortatia.connect.mainScreen.features.sidemenu.view.SideMenuLayout

interface SideMenuBinder {
    fun startListening(sideMenuLayout: SideMenuLayout)
}
