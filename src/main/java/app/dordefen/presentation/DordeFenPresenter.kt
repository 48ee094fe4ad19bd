/*
 * Presents an account suspension screen. start subscribes to the account's suspension stream and
 * writes each reason and reference code to the view on the main thread. It then sets which
 * operator contact rows are visible from AppConfig. Phone and email taps build tel: and mailto:
 * intents from the configured hotline and address, and open them only when some app can handle
 * them. Back presses go to the MainScreenRouter.
 */
package app.dordefen.presentation

import android.app.Application
import android.content.Intent
import app.auth.repository.UserAccountApi
import app.config.AppConfig
import app.core.presenter.BaseMainScreenPresenter
import app.mainscreen.presenter.MainScreenRouter
import io.dortatia.connect.data.userAccount.login.Suspension
import io.dortatia.connect.mainScreen.features.dordefen.view.DordeFenView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.android.schedulers.AndroidSchedulers

class DordeFenPresenter(
        dordeFenView: DordeFenView,
        private val userAccountInteractor: UserAccountApi,
        private val mainScreenRouter: MainScreenRouter,
        private val appConfig: AppConfig,
        private val intentHelper: IntentHelper,
        private val application: Application,
        dialogHelper: DialogController) :
        BaseMainScreenPresenter(
                dordeFenView, mainScreenRouter, dialogHelper), DordeFenActions {

    private val suspensionView = dordeFenView

    override fun onMainScreenReady() {
    }

    override fun start() {
        // Each call adds another subscription to the base presenter's disposables.
        loadSuspensionInfo()

        updateOperatorContactVisibility()
    }

    override fun onBackPressed() {
        mainScreenRouter.notifyBackActionPerformed()
    }

    override fun onPhoneClicked() {
        // A hotline number of 555 gives the uri tel:555. ACTION_VIEW on a tel: uri asks for a
        // dialer rather than placing the call.
        val uri = "tel:${appConfig.getContactHotlineNumber()}"
        val intent = intentHelper.createIntent(Intent.ACTION_VIEW, uri)
        openIntentOrShowError(intent, R.string.no_phone_app_error_title, R.string.no_phone_app_error_message)
    }

    override fun onEmailClicked() {
        val uri = "mailto:${appConfig.getContactEmail()}"
        // ACTION_SENDTO with a mailto: uri limits the choice to apps that handle that scheme.
        val intent = intentHelper.createIntent(Intent.ACTION_SENDTO, uri)
        openIntentOrShowError(intent, R.string.no_email_app_error_title, R.string.no_email_app_error_message)
    }

    private fun openIntentOrShowError(intent: Intent, errorTitleId: Int, errorMessageId: Int) {
        // The intent is launched only when canResolveIntent finds a handler. Otherwise the
        // resource ids are turned into text through application and passed to showMessage.
        if (intentHelper.canResolveIntent(intent)) {
            suspensionView.openActivity(intent)
        } else {
            val errorTitle = application.getString(errorTitleId)
            val errorMessage = application.getString(errorMessageId)
            showMessage(errorTitle, errorMessage)
        }
    }

    private fun updateOperatorContactVisibility() {
        // The contact section shows when at least one channel is enabled. For example, email off
        // and hotline on gives a visible section with only the phone row. The address and number
        // are set even when their rows are hidden.
        suspensionView.setOperatorVisibility(appConfig.isEmailEnabled() || appConfig.isContactHotlineEnabled())
        suspensionView.setOperatorEmailVisibility(appConfig.isEmailEnabled())
        suspensionView.setOperatorPhoneVisibility(appConfig.isContactHotlineEnabled())

        suspensionView.setOperatorEmailAddress(appConfig.getContactEmail())
        suspensionView.setOperatorPhoneNumber(appConfig.getContactHotlineNumber())
    }

    private fun loadSuspensionInfo() {
        // Results move to the main thread before they reach the view setters, and each new
        // Suspension overwrites the values shown before.
        val subscription = userAccountInteractor.observeSuspension()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showSuspensionInfo(it) })
        addDisposable(subscription)
    }

    private fun showSuspensionInfo(suspension: Suspension) {
        suspensionView.setSuspensionReason(suspension.reason)
        suspensionView.setReferenceCode(suspension.code)
    }
}
