/*
 * Confirms account deletion by sending the stored email together with the password the user
 * enters. login shows a loading dialog, runs the delete request on the IO scheduler and handles
 * the outcome on the main thread. On success it dismisses the dialog and navigates to the success
 * screen. On failure it dismisses the dialog and shows an error. Wrong credentials appear inline
 * as an incorrect password, and other errors fall back to the base presenter with a retry that
 * repeats the same request.
 */
package app.deleteaccount.presenter

import app.di.sidemenu.presenter.SideMenuErrorPresenter
import app.analytics.events.AnalyticsSender
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.error.mapper.ErrorMapper
import io.dortatia.connect.data.userAccount.login.LoginRequest
import io.dortatia.connect.data.userAccount.login.UserLogin
import io.dortatia.connect.errorHandling.model.ErrorTypeEnum
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccount.view.DeleteAccountView
import io.dortatia.connect.utils.addToDisposable
import io.dortatia.connect.utils.ui.dialog.DialogController
import javax.inject.Inject
import retrofit2.Response as s
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeleteAccountPresenter
@Inject
constructor(private val deleteAccountView: DeleteAccountView,
            private val userAccountInteractor: UserAccountApi,
            private val userAccountPersisterHelper: UserAccountPersisterHelper,
            private val dialogHelper: DialogController,
            private val errorMapper: ErrorMapper,
            private val analyticsSender: AnalyticsSender) : SideMenuErrorPresenter(dialogHelper), DeleteAccountPresenterContract {

    // The response content is ignored, so any value emitted by the request counts as a completed
    // deletion.
    private fun onLoginSuccess(responseState: s<*>) {
        dialogHelper.dismissDialog()
        deleteAccountView.navigateToSuccess()
    }

    // The password is captured so the retry block can call login again with the same value. That
    // retry logs the analytics event and shows the loading dialog again.
    private fun onLoginError(password: String, throwable: Throwable) {
        dialogHelper.dismissDialog()
        showError(errorMapper.mapThrowable(throwable)) { login(password) }
    }

    override fun login(password: String) {
        analyticsSender.confirmAccountDeletion()
        dialogHelper.showLoadingDialog()
        // The email comes from the persisted account, so the password is the only value the user
        // types.
        val request = LoginRequest(UserLogin(userAccountPersisterHelper.getEmail(), password))
        val observable = userAccountInteractor.deleteAccount(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ onLoginSuccess(it) },
                        { onLoginError(password, it) })

        // Adding the subscription to disposables lets clearDisposables in onBackPressed dispose of
        // a request that is still running.
        observable.addToDisposable(disposables)
    }

    // Errors of type LOGIN_CREDENTIALS show the inline incorrect-password message and drop the
    // retry block. Every other type uses the base handling.
    override fun showError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit) {
        when (errorViewModel.errorType) {
            ErrorTypeEnum.LOGIN_CREDENTIALS -> deleteAccountView.showIncorrectPassword()
            else -> super.showError(errorViewModel, tryAgainBlock)
        }
    }

    override fun onShowUserEmail() {
        deleteAccountView.showDisclaimer(userAccountPersisterHelper.getEmail())
    }

    override fun onBackPressed() {
        clearDisposables()
    }

    // Any edit clears the previous error; an empty password shows the view's loading state,
    // non-empty hides it.
    override fun onPasswordChanged(password: String) {
        deleteAccountView.clearPasswordError()

        if (password.isEmpty()) deleteAccountView.showLoading() else deleteAccountView.hideLoading()
    }
}
