/*
 * Stores the PrideDorComponentHost given at construction, and returns the PrideDorPresenterImp it
 * receives, typed as the PrideDorPresenter interface.
 */
package pridedor.component

import pridedor.presenter.PrideDorPresenter
import pridedor.presenter.PrideDorPresenterImp
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.prideDor.view.PrideDorComponentHost

class PrideDorModule(private val prideDorView: PrideDorComponentHost) {

    fun providePresenter(prideDorPresenterImp: PrideDorPresenterImp): PrideDorPresenter =
            prideDorPresenterImp
}
