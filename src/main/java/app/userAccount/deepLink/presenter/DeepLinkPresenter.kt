/*
 * Handles an incoming deep link: OAuth callbacks are exchanged for a login, and anything else
 * opens the main screen. onDeepLink checks the URI authority. handleOAuthCode then reads the
 * provider and code query parameters plus session settings, shows a loading dialog and calls the
 * account API on an IO thread. A user with a confirmed email goes to the main screen, and an
 * unconfirmed one sees an email verification dialog. Errors flow through the overridden showError,
 * showDefaultError and showNoInternetError, so the inherited error handling ends in dialogs that
 * either retry the same URI or finish the activity.
 */
package app.userAccount.deepLink.presenter

import android.content.res.Resources
import android.net.Uri
import app.connect.session.ConnectSession
import app.error.mapper.ErrorMapper
import app.auth.repository.UserAccountApi
import app.userAccount.base.presenter.BaseAccountPresenter
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.errorHandling.model.ErrorTypeEnum
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.deepLink.view.DeepLinkView
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DeepLinkPresenter(
    private val deepLinkView: DeepLinkView,
    private val userAccountInteractor: UserAccountApi,
    private val backendConfigurationInteractor: ConnectSession,
    private val resources: Resources,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogController
) : BaseAccountPresenter(deepLinkView, dialogHelper), DeepLinkPresenterContract {

    private fun isOAuthUri(data: Uri): Boolean {
        return data.authority == "oauth"
    }

    private fun showEmailVerificationDialog() {
        val title = resources.getString(R.string.email_verification_title)
        val description = resources.getString(R.string.email_verification_message)
        addDisposable(
            dialogHelper.showOneButtonDialog(
                title = title,
                message = description,
                iconRes = R.drawable.graphic_verify_email,
                cancelable = false
            ).subscribe {
                // The dialog cannot be cancelled; only the positive button leads on, to the main
                // screen, and other events are ignored.
                when (it) {
                    DialogEvent.POSITIVE -> deepLinkView.openMainScreen()
                    else -> {
                    }
                }
            }
        )
    }

    private fun handleOAuthCode(uri: Uri) {
        val provider = uri.getQueryParameter("provider")
        val code = uri.getQueryParameter("code")
        val redirectUri = backendConfigurationInteractor.redirectUri

        // A missing provider, redirect URI or code, or an empty code, cannot be retried, so a
        // generic error dialog that closes the activity is shown instead of calling the API.
        if (provider == null || redirectUri == null || code == null || code.isEmpty()) {
            val errorViewModel = errorMapper.createGenericErrorViewModel()
            addDisposable(buildErrorDialog(errorViewModel))
            return
        }

        val language = backendConfigurationInteractor.currentLocale
        val regionId = backendConfigurationInteractor.selectedRegionId
        // Shown before subscribing and dismissed in both callbacks.
        dialogHelper.showLoadingDialog()

        addDisposable(
            userAccountInteractor
                .oauthLogin(provider, code, redirectUri, language, regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { user: User ->
                        dialogHelper.dismissDialog()
                        if (user.confirmedEmail) {
                            deepLinkView.openMainScreen()
                        } else {
                            showEmailVerificationDialog()
                        }
                    },
                    {
                        dialogHelper.dismissDialog()
                        val viewModel = errorMapper.mapThrowable(it)
                        // The retry reruns the whole method with the same URI, rereading the
                        // session settings.
                        showError(viewModel) {
                            handleOAuthCode(uri)
                        }
                    }))
    }

    private fun buildErrorDialog(errorViewModel: ErrorViewModel): Disposable {
        return dialogHelper.showOneButtonDialog(
            title = errorViewModel.title,
            message = errorViewModel.description
        ).subscribe {
            // Confirming or cancelling the dialog finishes the activity; other events are ignored.
            if (it == DialogEvent.POSITIVE || it == DialogEvent.CANCEL) {
                dialogHelper.finishActivity()
            }
        }
    }

    override fun onDeepLink(data: Uri?) {
        // A null URI also takes the main-screen branch.
        if (data != null && isOAuthUri(data)) {
            handleOAuthCode(data)
        } else {
            deepLinkView.openMainScreen()
        }
    }

    override fun showError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit) {
        when (errorViewModel.errorType) {
            // Invitation code errors bypass the dialogs: the view shows registration with the
            // error and then closes.
            ErrorTypeEnum.REGISTER_INVITATION_CODE -> {
                deepLinkView.showRegisterWithError(errorViewModel)
                deepLinkView.close()
            }
            else -> super.showError(errorViewModel, tryAgainBlock)
        }
    }

    override fun showDefaultError(
        errorViewModel: ErrorViewModel,
        iconRes: Int
    ): Disposable {
        // Default errors use the same dialog as invalid links, so they end the activity rather
        // than offer a retry.
        return buildErrorDialog(errorViewModel)
    }

    override fun showNoInternetError(
        errorViewModel: ErrorViewModel,
        tryAgainBlock: () -> Unit
    ): Disposable {
        return dialogHelper.showOneButtonDialog(
            title = errorViewModel.title,
            message = errorViewModel.description,
            iconRes = R.drawable.graphic_no_internet_connection,
            positiveButtonRes = R.string.try_again
        ).subscribe {
            // Positive retries through the caller's block, cancel finishes the activity, and other
            // events do nothing.
            when (it) {
                DialogEvent.POSITIVE -> tryAgainBlock()
                DialogEvent.CANCEL -> dialogHelper.finishActivity()
                else -> {
                }
            }
        }
    }

}
