/*
 * Dagger entry point that injects dependencies into a SideMenuHeaderLayout.
 */
package app.sidemenu.header.di

import io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view.SideMenuHeaderLayout

interface SideMenuHeaderViewInjector {

    fun inject(view: SideMenuHeaderLayout)
}
