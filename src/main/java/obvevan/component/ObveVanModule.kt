package obvevan.component

import app.obvevan.di.ObveVanActions
import app.obvevan.di.ObveVanPresenter
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.obveVan.view.ObveVanComponentHost

/**
 * Supplies the host view and exposes the presenter through the ObveVanActions
 * interface.
 */
class ObveVanModule(private val obveVanView: ObveVanComponentHost) {

    fun getObveVanView(): ObveVanComponentHost = obveVanView

    fun providePresenter(obveVanPresenterImp: ObveVanPresenter): ObveVanActions =
            obveVanPresenterImp
}
