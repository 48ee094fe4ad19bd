/*
 * Supplies the side menu view it was built with, and offers a SideMenuPresenterImpl under the
 * SideMenuContract type.
 */
package app.di.sidemenu

import app.di.sidemenu2.SideMenuContract
import app.di.sidemenu2.SideMenuPresenterImpl
import io.dortatia.connect.mainScreen.features.sidemenu.view.SideMenuView

class SideMenuModule(private val sideMenuView: SideMenuView) {

    fun providesSideMenuView() = sideMenuView

    /**
     * Returns the same instance, typed as the contract.
     */
    fun asPresenter(sideMenuPresenter: SideMenuPresenterImpl): SideMenuContract = sideMenuPresenter
}
