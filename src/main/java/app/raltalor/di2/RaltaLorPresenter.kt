/*
 * Presents a web-view login: an entered email is loaded as a URL, and a JSON payload string is
 * sent to the account API along with the session's provider name. A confirmed email closes the
 * view, and an unconfirmed one opens a non-cancelable verification dialog. Failures are mapped and
 * shown with a retry, and close() clears the collected subscriptions.
 */
package app.raltalor.di2

import android.content.res.Resources
import app.connect.session.ConnectSession
import app.auth.repository.UserAccountApi
import app.error.dialog.BaseErrorPresenter
import app.error.mapper.ErrorMapper
import com.google.gson.JsonParser
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.raltaLor.view.RaltaLorView
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RaltaLorPresenter(
    private val raltaLorView: RaltaLorView,
    private val backendConfigurationInteractor: ConnectSession,
    private val userAccountInteractor: UserAccountApi,
    private val resources: Resources,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogController
) : BaseErrorPresenter(dialogHelper), WebViewScreen {

    /**
     * A null email is ignored; otherwise the email string itself is passed to the view as the URL
     * to load.
     */
    override fun onEmailEntered(email: String?) {
        email?.let { raltaLorView.loadUrl(it) }
    }

    override fun loginWithPayload(payload: String?) {
        ifNotNullString(payload) {
            dialogHelper.showLoadingDialog()

            // The payload text is parsed as JSON on the calling thread, before the request is
            // subscribed.
            val subscription = userAccountInteractor.webViewLogin(
                JsonParser.parseString(it),
                backendConfigurationInteractor.providerName
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dialogHelper.dismissDialog()
                        // confirmedEmail decides between closing right away and asking the user to
                        // verify first.
                        if (it.confirmedEmail) {
                            raltaLorView.close()
                        } else {
                            showEmailVerificationDialog()
                        }
                    },
                    {
                        dialogHelper.dismissDialog()
                        // The retry re-runs loginWithPayload with the original string, which
                        // repeats the null check and the parsing.
                        errorMapper.mapThrowable(it).let { showError(it, { loginWithPayload(payload) }) }
                    }
                )

            addDisposable(subscription)
        }
    }

    override fun close() {
        clearDisposables()
    }

    override fun onBackPressed(canGoBack: Boolean) {
        // Back moves through the web history while possible, and closes the screen once none is
        // left.
        if (canGoBack) {
            raltaLorView.goBack()
        } else {
            raltaLorView.close()
        }
    }

    override fun loadInitialUrl() {
        raltaLorView.showContent()
        // Content is shown either way; the provider script runs only when the session supplies
        // one.
        backendConfigurationInteractor.providerJavascript?.let { raltaLorView.runJavascript(it) }
    }

    private fun showEmailVerificationDialog() {
        val title = resources.getString(R.string.email_verification_title)
        val message = resources.getString(R.string.email_verification_message)

        // Only a POSITIVE event closes the view; every other event from this dialog is ignored.
        val subscription = dialogHelper.showOneButtonDialog(
            title,
            message,
            R.drawable.graphic_verify_email,
            cancelable = false
        ).subscribe {
            when (it) {
                DialogEvent.POSITIVE -> raltaLorView.close()
                else -> {}
            }
        }

        addDisposable(subscription)
    }

    // Skips both a real null and the literal text "null".
    private fun ifNotNullString(value: String?, block: (String) -> Unit) {
        if (value != null && value != "null") {
            block.invoke(value)
        }
    }

    override fun onDialogEvent(dialogEvent: DialogEvent) {
        when (dialogEvent) {
            // Positive and cancel both finish the activity; other events do nothing.
            DialogEvent.POSITIVE,
            DialogEvent.CANCEL -> dialogHelper.finishActivity()
            else -> {
            }
        }
    }
}
