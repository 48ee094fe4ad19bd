/*
 * Drives a screen for accepting legal documents. acceptTerms shows a loading dialog, runs the
 * account API's acceptLegalDocuments on the io scheduler and handles the result on the main
 * thread, where the dialog is dismissed on both paths. Success tells the router to hide ticket
 * info; failure shows a mapped error whose retry action calls acceptTerms again. start also
 * subscribes to router state changes and resets the checkboxes and button animation on each one.
 * Every subscription is handed to addDisposable from the base presenter.
 */
package app.renmerix.di2

import app.auth.repository.UserAccountApi
import app.core.presenter.BaseMainScreenPresenter
import app.error.mapper.ErrorMapper
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenState
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.mainScreen.features.renmeRix.view.RenmeRixView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.helpers.AppState as UrlCreatorHelper
import io.dortatia.connect.utils.ui.dialog.DialogController

class RenmeRixPresenter constructor(
        private val renmeRixView: RenmeRixView,
        private val urlCreatorHelper: UrlCreatorHelper,
        private val userAccountInteractor: UserAccountApi,
        private val errorMapper: ErrorMapper,
        private val mainScreenRouter: MainScreenRouter,
        private val dialogHelper: DialogController) : BaseMainScreenPresenter(renmeRixView, mainScreenRouter, dialogHelper), RenmeRixContract {

    override fun start() {
        super.start()
        observeActionButton()
    }

    override fun setLoading(show: Boolean) {
        if (show) {
            renmeRixView.stopButtonAnimation()
        } else {
            renmeRixView.startButtonAnimation()
        }
    }

    /**
     * Each call, including a retry from the error dialog, starts a new request and registers its
     * own disposable.
     */
    override fun acceptTerms() {
        dialogHelper.showLoadingDialog()
        addDisposable(userAccountInteractor.acceptLegalDocuments()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            { onTermsAccepted(it) },
            { onTermsAcceptError(it) })
        )
    }

    override fun openPrivacyPolicy() {
        renmeRixView.openWebPage(R.string.privacy_policy, urlCreatorHelper.createUrl("privacy"))
    }

    override fun openTermsAndConditions() {
        renmeRixView.openWebPage(R.string.terms_and_conditions, urlCreatorHelper.createUrl("terms"))
    }

    override fun onMainScreenReady() { /* Intentionally left empty */
    }

    private fun onTermsAccepted(user: User) {
        dialogHelper.dismissDialog()
        mainScreenRouter.hideTicketInfo()
    }

    private fun onTermsAcceptError(throwable: Throwable) {
        dialogHelper.dismissDialog()
        // The retry lambda loops back into acceptTerms, which shows the loading dialog again
        // before re-sending the request.
        showError(errorMapper.mapThrowable(throwable)) { acceptTerms() }
    }

    private fun observeActionButton() {
        addDisposable(mainScreenRouter.observeState()
            .subscribe { onActionButtonClicked(it) })
    }

    /**
     * The emitted state is ignored, so every router state change resets the form, whatever the new
     * state is.
     */
    private fun onActionButtonClicked(state: MainScreenState) {
        renmeRixView.resetCheckboxes()
        renmeRixView.startButtonAnimation()
    }
}
