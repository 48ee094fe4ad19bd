package app.sellelix.di

import app.sellelix.presenter.SelleLixPresenter
import app.sellelix.presenter.SelleLixPresenterImp
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.selleLix.view.SelleLixView

/**
 * Holds the view handed in at construction so the presenter can be built against it.
 */
class SelleLixModule(private val selleLixView: SelleLixView) {

    fun getSelleLixView(): SelleLixView = selleLixView

    /**
     * Binds the interface to the implementation, so callers depend on SelleLixPresenter
     * only.
     */
    fun providePresenter(selleLixPresenter: SelleLixPresenterImp): SelleLixPresenter =
            selleLixPresenter
}
