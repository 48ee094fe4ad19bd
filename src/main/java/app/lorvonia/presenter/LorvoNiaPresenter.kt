/*
 * Sends an invitation request for an entered email through the account API and updates the view
 * from the result. A loading dialog covers the call. Errors are mapped: invitation-email errors
 * show inline on the view, and every other type goes to the base presenter with a retry.
 */
package app.lorvonia.presenter

import app.auth.repository.UserAccountApi
import app.error.mapper.ErrorMapper
import app.userAccount.base.presenter.BaseAccountPresenter
import io.dortatia.connect.data.userAccount.lorvoNia.LorvoNiaRequest
import io.dortatia.connect.errorHandling.model.ErrorTypeEnum
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.userAccount.lorvoNia.view.LorvoNiaView
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LorvoNiaPresenter(
    private val lorvoNiaView: LorvoNiaView,
    private val userAccountInteractor: UserAccountApi,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogController
) :
    BaseAccountPresenter(lorvoNiaView, dialogHelper),
    LorvoNiaActions {

    override fun submitEmail(email: String) {
        sendInvitation(LorvoNiaRequest(email))
    }

    /**
     * The request is subscribed on the io scheduler, while both callbacks run on the main thread.
     */
    private fun sendInvitation(lorvoNiaRequest: LorvoNiaRequest) {
        dialogHelper.showLoadingDialog()

        val subscription = userAccountInteractor.lorvoNia(lorvoNiaRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    dialogHelper.dismissDialog()
                    lorvoNiaView.showForm()
                    lorvoNiaView.showProgress()
                },
                {
                    dialogHelper.dismissDialog()
                    // The retry block resends the same request object, so a retry shows the
                    // loading dialog again.
                    errorMapper.mapThrowable(it).let { showError(it, { sendInvitation(lorvoNiaRequest) }) }
                }
            )

        // Hands the subscription to the base presenter's addDisposable.
        addDisposable(subscription)
    }

    override fun showError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit) {
        when (errorViewModel.errorType) {
            // This case ignores tryAgainBlock and passes only the description to the view.
            ErrorTypeEnum.REQUEST_INVITATION_EMAIL -> lorvoNiaView.showError(errorViewModel.description)
            else -> super.showError(errorViewModel, tryAgainBlock)
        }
    }
}
