/*
 * Drives a screen that logs the user in with the session's current provider and closes once login
 * succeeds. onStart starts the login call. A failure goes through error dialogs that retry, log
 * out locally or close the screen. Intents can set the action bar title and load a URL, and
 * refresh picks between navigating back and retrying the login.
 */
package app.draletro.presentation

import android.content.Intent
import app.auth.repository.UserAccountApi
import app.connect.session.ConnectSession
import app.error.dialog.BaseErrorPresenter
import app.error.mapper.ErrorMapper
import io.dortatia.connect.errorHandling.model.ErrorTypeEnum
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.draleTro.view.DraleTroView
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

class DraleTroPresenter(
    private val draleTroView: DraleTroView,
    private val backendConfigurationInteractor: ConnectSession,
    private val userAccountInteractor: UserAccountApi,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogController
) : BaseErrorPresenter(dialogHelper), DraleTroPresenterContract {

    /**
     * Only delegates to the base class's clearDisposables, which pairs with the addDisposable call
     * in loadUserData.
     */
    override fun onBackPressed() = clearDisposables()

    override fun onStart() {
        loadUserData()
    }

    private fun loadUserData() {
        // The loading dialog is dismissed on both success and error before anything else happens.
        dialogHelper.showLoadingDialog()
        val provider = backendConfigurationInteractor.providerName
        // The login runs on the io scheduler and its result is handled on the main thread, where
        // the dialog and view are touched. The subscription is handed to addDisposable.
        addDisposable(userAccountInteractor.loginWithProvider(provider)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                dialogHelper.dismissDialog()
                draleTroView.close()
            }, { throwable ->
                dialogHelper.dismissDialog()
                // The retry block reruns the whole flow, including a fresh loading dialog and a
                // new provider lookup.
                showError(errorMapper.mapThrowable(throwable)) {
                    loadUserData()
                }
            }))
    }

    override fun onDialogEvent(dialogEvent: DialogEvent) {
        when (dialogEvent) {
            // Positive and cancel both close the screen; every other dialog event is ignored.
            DialogEvent.POSITIVE, DialogEvent.CANCEL -> draleTroView.close()
            else -> {
            }
        }
    }

    override fun showError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit) {
        when (errorViewModel.errorType) {
            // A disabled account is first logged out locally, then passed to the one-argument
            // showError, so the retry block is not handed on.
            ErrorTypeEnum.ACCOUNT_DISABLED -> {
                userAccountInteractor.logoutLocally()
                showError(errorViewModel)
            }
            else -> super.showError(errorViewModel, tryAgainBlock)
        }
    }

    override fun showNoInternetError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit): Disposable {
        // Pressing try again invokes the retry block; any other event from this dialog closes the
        // screen.
        return dialogHelper.showOneButtonDialog(
            errorViewModel.title,
            errorViewModel.description,
            iconRes = R.drawable.graphic_no_internet_connection,
            positiveButtonRes = R.string.try_again
        ).subscribe { event ->
            if (event == DialogEvent.POSITIVE) {
                tryAgainBlock.invoke()
            } else {
                draleTroView.close()
            }
        }
    }

    override fun showUnauthorizedError(errorViewModel: ErrorViewModel): Disposable {
        userAccountInteractor.logoutLocally()
        draleTroView.close()
        // Returns an already disposed handle because no dialog subscription is created here.
        return Disposables.disposed()
    }

    override fun refresh(urlChanged: Boolean) {
        // True makes the view navigate back; false repeats the login from the start.
        if (urlChanged) draleTroView.goBack() else loadUserData()
    }

    override fun onWebPageClosed() {
        draleTroView.showContent()
    }

    override fun onNewIntent(intent: Intent) {
        handleIntentExtras(intent)
    }

    private fun handleIntentExtras(intent: Intent) {
        // -1 marks a missing title resource, so the title is only set when the intent carried one.
        intent.getIntExtra("title", -1).let {
            if (it != -1) draleTroView.setActionBarTitle(it)
        }
        if (intent.hasExtra("url")) {
            draleTroView.loadUrl(intent.getStringExtra("url"))
        }
    }

}
