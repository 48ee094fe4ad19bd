/*
 * Specializes the base error presenter so that an unauthorized error shows a login or close
 * dialog. The returned Disposable is the dialog subscription, which the caller can dispose.
 */
package app.di.sidemenu.presenter

import app.error.dialog.BaseErrorPresenter
import io.reactivex.disposables.Disposable
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent

abstract class SideMenuErrorPresenter(private val dialogHelper: DialogController) : BaseErrorPresenter(dialogHelper) {

    override fun showUnauthorizedError(errorViewModel: ErrorViewModel): Disposable {
        return dialogHelper.showTwoButtonDialog(
            errorViewModel.title,
            errorViewModel.description,
            positiveButtonRes = R.string.login,
            negativeButtonRes = R.string.close
        ).subscribe { dialogEvent ->
            dialogHelper.logoutUser()
            dialogHelper.finishActivity()

            // Logout and finishing the activity run for every dialog event, so closing also ends
            // the session; only the positive event additionally launches the auth screen.
            when (dialogEvent) {
                DialogEvent.POSITIVE -> dialogHelper.launchAuthScreen()
                else -> Unit
            }
        }
    }
}
