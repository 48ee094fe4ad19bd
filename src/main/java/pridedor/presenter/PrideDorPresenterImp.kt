/*
 * A presenter whose only action, back, calls clearDisposables, while error dialogs go through
 * BaseErrorPresenter.
 */
package pridedor.presenter

import app.error.dialog.BaseErrorPresenter
import io.dortatia.connect.utils.ui.dialog.DialogController

class PrideDorPresenterImp(dialogHelper: DialogController) : BaseErrorPresenter(dialogHelper), PrideDorPresenter {

    override fun onBackClicked() {
        clearDisposables()
    }
}
