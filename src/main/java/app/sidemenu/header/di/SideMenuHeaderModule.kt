/*
 * Dagger module built around a given SideMenuHeaderView. It provides that view instance and
 * exposes the injected SideMenuHeaderPresenter wherever a SideMenuHeaderContract is requested.
 */
package app.sidemenu.header.di

import app.sidemenu.header.presenter.SideMenuHeaderPresenter
import app.sidemenu.header.presenter.SideMenuHeaderContract
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view.SideMenuHeaderView

@Module
class SideMenuHeaderModule(private val sideMenuHeaderView: SideMenuHeaderView) {

    @Provides
    fun getView(): SideMenuHeaderView = sideMenuHeaderView

    @Provides
    fun providePresenter(sideMenuHeaderPresenter: SideMenuHeaderPresenter)
            : SideMenuHeaderContract = sideMenuHeaderPresenter
}
