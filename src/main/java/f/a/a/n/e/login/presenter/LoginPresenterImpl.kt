/*
 * Drives the login screen. login trims the email, shows a loading dialog and runs the request off
 * the main thread. Success closes the dialog and navigates to the main screen. Failure is logged
 * to analytics, mapped to an ErrorViewModel and routed through showError, which marks form fields
 * or hands other errors to the base presenter with a retry of the same request. An account-locked
 * error shows a two-button dialog whose answer can open an email app.
 */
package f.a.a.n.e.login.presenter

import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.error.mapper.ErrorMapper
import app.auth.repository.UserAccountApi
import app.userAccount.base.presenter.BaseAccountPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.dortatia.connect.data.userAccount.login.LoginRequest
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.data.userAccount.login.UserLogin
import io.dortatia.connect.errorHandling.model.ErrorTypeEnum
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.login.view.LoginView
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent

class LoginPresenterImpl(
    loginView: LoginView,
    private val userAccountInteractor: UserAccountApi,
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogController
) : BaseAccountPresenter(loginView, dialogHelper), LoginPresenter {

    /**
     * Holds the view as LoginView so login-specific calls like navigateToMainScreen and
     * showEmailError can be made on it.
     */
    private val loginView: LoginView = loginView

    private fun performLogin(request: io.dortatia.connect.data.userAccount.login.LoginRequest) {
        doLogin(request)
    }

    private fun doLogin(request: io.dortatia.connect.data.userAccount.login.LoginRequest) {
        dialogHelper.showLoadingDialog()

        // subscribeOn puts the call on the IO scheduler wherever it sits in the chain, while
        // observeOn delivers the user or the error on the main thread so the view can be touched.
        val loginSubscription = userAccountInteractor.login(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { user -> onLoginSuccess(user) },
                { err -> onLoginError(request, err) }
            )
        addDisposable(loginSubscription)
    }

    private fun onLoginSuccess(user: User) {
        dialogHelper.dismissDialog()
        loginView.navigateToMainScreen()
    }

    private fun onLoginError(request: io.dortatia.connect.data.userAccount.login.LoginRequest, err: Throwable) {
        firebaseAnalyticsWrapper.logError(err)
        dialogHelper.dismissDialog()
        val errorViewModel = errorMapper.mapThrowable(err)
        // The retry block replays the same request object, so a retry resends the trimmed email
        // and the password unchanged.
        showError(errorViewModel) { performLogin(request) }
    }

    override fun showError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit) {
        when (errorViewModel.errorType) {
            // Bad credentials flag the email field without text and put the message under the
            // password field.
            ErrorTypeEnum.LOGIN_CREDENTIALS -> {
                loginView.showEmailError()
                loginView.showPasswordError(errorViewModel.description)
            }
            ErrorTypeEnum.LOGIN_EMAIL -> {
                loginView.showEmailError(errorViewModel.description)
            }
            else -> super.showError(errorViewModel, tryAgainBlock)
        }
    }

    override fun showAccountLockedError(errorViewModel: ErrorViewModel): Disposable {
        return dialogHelper.showTwoButtonDialog(
            title = errorViewModel.title,
            message = errorViewModel.description,
            positiveButtonRes = R.string.open_email_app_button,
            negativeButtonRes = R.string.close
        )
        .subscribe { onRetryDialogResult(it) }
    }

    private fun onRetryDialogResult(result: DialogEvent?) {
        // Only the positive button acts; a negative or null event just dismisses. With no email
        // client available, an error is shown instead of logging out.
        if (result == DialogEvent.POSITIVE) {
            if (dialogHelper.isEmailClientAvailable()) {
                dialogHelper.logoutUser()
                dialogHelper.launchAuthScreen()
                dialogHelper.startEmailClient()
            } else {
                dialogHelper.showNoEmailAppError()
            }
        } else {
            dialogHelper.dismissDialog()
        }
    }

    override fun login(email: String, password: String) {
        doLogin(LoginRequest(UserLogin(email.trim(), password)))
    }

    override fun goBack2() {
        loginView.navigateToForgotPassword()
    }

}
