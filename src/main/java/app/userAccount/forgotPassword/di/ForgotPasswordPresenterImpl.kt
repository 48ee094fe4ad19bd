/*
 * Sends a password reset request for an email and reports the outcome through the view and the
 * dialog controller. submitEmail trims the address and wraps it in a request. sendResetRequest
 * then shows a loading dialog and subscribes to the API call, and the success or error handler
 * dismisses that dialog. Each subscription is handed to the base presenter through addDisposable.
 */
package app.userAccount.forgotPassword.di

import io.dortatia.connect.data.userAccount.forgotpassword.ForgotPasswordBody
import io.dortatia.connect.data.userAccount.forgotpassword.ForgotPasswordRequest
import io.dortatia.connect.userAccount.forgotPassword.view.ForgotPasswordView
import io.dortatia.connect.utils.ui.dialog.DialogController
import app.error.mapper.ErrorMapper
import app.userAccount.base.presenter.BaseAccountPresenter
import app.auth.repository.UserAccountApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForgotPasswordPresenterImpl(
    private val forgotPasswordView: ForgotPasswordView,
    private val userAccountInteractor: UserAccountApi,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogController
) : BaseAccountPresenter(forgotPasswordView, dialogHelper), ForgotPasswordPresenter {

    override fun submitEmail(email: String) {
        val forgotPasswordRequest = ForgotPasswordRequest(ForgotPasswordBody(email.trim()))
        sendResetRequest(forgotPasswordRequest)
    }

    private fun sendResetRequest(forgotPasswordRequest: ForgotPasswordRequest) {
        dialogHelper.showLoadingDialog()

        // The API call runs on the io scheduler and its results arrive on the main thread, so both
        // handlers can touch the view and the dialogs.
        addDisposable(userAccountInteractor.forgotPassword(forgotPasswordRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    onResetSuccess()
                },
                {
                    onResetError(forgotPasswordRequest, it)
                }
            )
        )
    }

    private fun onResetSuccess() {
        dialogHelper.dismissDialog()
        forgotPasswordView.showProgress()
        forgotPasswordView.showSuccess()
    }

    private fun onResetError(forgotPasswordRequest: ForgotPasswordRequest, throwable: Throwable) {
        dialogHelper.dismissDialog()
        // The retry lambda resends the same request object through sendResetRequest, which shows
        // the loading dialog again before the new call.
        showError(errorMapper.mapThrowable(throwable)) {
            sendResetRequest(forgotPasswordRequest)
        }
    }

}
