package app.userAccount.forgotPassword.di

import io.dortatia.connect.data.userAccount.forgotpassword.ForgotPasswordBody
import io.dortatia.connect.data.userAccount.forgotpassword.ForgotPasswordRequest
import io.dortatia.connect.userAccount.forgotPassword.view.ForgotPasswordView
import io.dortatia.connect.utils.ui.dialog.DialogController
import app.error.mapper.ErrorMapper
import app.userAccount.base.presenter.BaseAccountPresenter
import app.auth.repository.UserAccountApi

class ForgotPasswordPresenterImpl(
    private val forgotPasswordView: ForgotPasswordView,
    private val userAccountInteractor: UserAccountApi,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogController
) : BaseAccountPresenter(forgotPasswordView, dialogHelper), ForgotPasswordPresenter {

    override fun submitEmail(email: String) {
        // The email is trimmed, so pasted spaces do not reach the request.
        val forgotPasswordRequest = ForgotPasswordRequest(ForgotPasswordBody(email.trim()))
        sendResetRequest(forgotPasswordRequest)
    }

    private fun sendResetRequest(forgotPasswordRequest: ForgotPasswordRequest) {
        // The progress dialog stays open until success or error closes it.
        dialogHelper.openProgress()

        // Added to the base presenter's disposables so the call can be dropped with the screen.
        addDisposable(userAccountInteractor.forgotPassword(forgotPasswordRequest)
            .g0(f.c.y.c.a.a())
            .v0(f.c.g0.a.b())
            .s0(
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
        dialogHelper.closeProgress()
        forgotPasswordView.showProgress()
        forgotPasswordView.showSuccess()
    }

    /**
     * The retry action resends the same request object, with the email already trimmed.
     */
    private fun onResetError(forgotPasswordRequest: ForgotPasswordRequest, throwable: Throwable) {
        dialogHelper.closeProgress()
        showError(errorMapper.mapThrowable(throwable)) {
            sendResetRequest(forgotPasswordRequest)
        }
    }

}
