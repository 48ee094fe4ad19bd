/*
 * Drives the edit-email screen by validating and submitting the typed email and password, and by
 * resending the verification email with a 30-second cooldown. setEmail and setPassword keep the
 * typed values in fields that editEmail reads when it builds the request. After a successful
 * resend, its time is stored in the key-value store, so onStart can resume an unfinished
 * countdown. Errors either mark a form field or fall back to the inherited dialog handling.
 */
package app.editemail.presenter

import android.content.res.Resources
import android.text.format.DateUtils
import app.analytics.events.AnalyticsSender
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.cache.provider.IntervalTimer
import app.error.mapper.ErrorMapper
import app.di.sidemenu.presenter.SideMenuErrorPresenter
import io.dortatia.connect.data.userAccount.editemail.EditUserDataRequest
import io.dortatia.connect.data.userAccount.editemail.UpdatedUserData
import io.dortatia.connect.data.userAccount.editemail.UserCredentials
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.errorHandling.model.ErrorTypeEnum
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editEmail.view.EditEmailView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.applyMainIoSchedulers
import io.dortatia.connect.utils.isValidEmail
import io.dortatia.connect.utils.storage.KeyValueStore
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.ui.dialog.DialogController
import java.util.concurrent.TimeUnit

class EditEmailPresenterImpl(
    private val editEmailView: EditEmailView,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val userAccountInteractor: UserAccountApi,
    private val persister: KeyValueStore,
    private val clock: Clock,
    private val resources: Resources,
    private val resendCountdownWrapper: IntervalTimer,
    private val errorMapper: ErrorMapper,
    private val analyticsSender: AnalyticsSender,
    dialogHelper: DialogController) : SideMenuErrorPresenter(dialogHelper), EditEmailPresenter {

    companion object {
        /**
         * Store key for the millisecond time of the last successful resend; it is removed once the
         * cooldown has passed.
         */
        private const val LAST_RESEND_REQUEST = "last_resend_request_timestamp"
        private const val RESEND_WAITING_TIME_SECONDS = 30L
    }

    private var newEmail: String = ""
    private var password: String = ""

    /**
     * Restores the pending-verification state from the stored pending email, then resumes any
     * cooldown still running.
     */
    override fun onStart() {
        restoreEmailText()
        resumeResendCountdown()
    }

    override fun onBackPressed() {
        this.clearDisposables()
    }

    private fun getStoredEmail(): String = userAccountPersisterHelper.getPendingEmail()

    private fun restoreEmailText() {
        // An empty pending email means nothing awaits verification, so that section is hidden.
        if (getStoredEmail().isNotEmpty()) {
            editEmailView.showPendingVerification(getStoredEmail())
        } else {
            editEmailView.hidePendingVerification()
        }
    }

    /**
     * Every edit clears the shown errors. Submit is enabled only while both email and password are
     * non-empty, so an email with an empty password keeps it disabled.
     */
    override fun setEmail(text: String) {
        newEmail = text
        editEmailView.clearErrors()
        editEmailView.setSubmitEnabled((text.isNotEmpty() && password.isNotEmpty()))
    }

    override fun setPassword(text: String) {
        password = text
        editEmailView.clearErrors()
        editEmailView.setSubmitEnabled((text.isNotEmpty() && newEmail.isNotEmpty()))
    }

    override fun onSubmit() {
        // The format is checked locally, so an invalid address shows the field error without a
        // network call.
        if (!newEmail.isValidEmail()) {
            editEmailView.showEmailError(resources.getString(R.string.edit_email_bad_email))
        } else {
            editEmail()
        }
    }

    /**
     * Reads newEmail and password at call time, so the retry handed to showError submits the
     * current field values.
     */
    private fun editEmail() {
        addDisposable(userAccountInteractor.editUserData(
            EditUserDataRequest(
                UserCredentials(getCurrentPassword(), password),
                UpdatedUserData(newEmail)
            ))
            .applyMainIoSchedulers()
            .handleErrors()
            .subscribe(
                { onEmailUpdated(it) },
                { onEmailUpdateError(it) },
            ))
    }

    private fun onEmailUpdated(user: User) {
        analyticsSender.confirmEmailChange()
        editEmailView.navigateToSuccess()
    }

    private fun onEmailUpdateError(e: Throwable) {
        showError(errorMapper.mapThrowable(e), { editEmail() })
    }

    /**
     * Progress is shown before the request and hidden again on both success and failure.
     */
    override fun onResend() {
        editEmailView.showPendingProgress()

        addDisposable(
                userAccountInteractor.resendVerificationEmail()
                        .applyMainIoSchedulers()
                        .subscribe(
                                { onResendCompleted(it) },
                                { onResendError(it) }
                        ))
    }

    /**
     * The resend time is saved before the countdown starts, so a recreated screen can resume the
     * cooldown.
     */
    private fun onResendCompleted(result: Unit) {
        editEmailView.hidePendingProgress()
        saveResendTimestamp(clock.getTimeMillis())
        startResendCountdown(getStoredEmail())
    }

    private fun onResendError(e: Throwable) {
        editEmailView.hidePendingProgress()
        showError(errorMapper.mapThrowable(e), { onResend() })
    }

    // A null timestamp removes the stored one.
    private fun saveResendTimestamp(timestamp: Long?) {
        timestamp?.let {
            persister.put(LAST_RESEND_REQUEST, timestamp)
        } ?: persister.remove(LAST_RESEND_REQUEST)
    }

    /**
     * The duration defaults to the full 30 s, while resumeResendCountdown passes the remainder.
     * Each emission refreshes the remaining-time text, and completion shows the
     * pending-verification state again.
     */
    private fun startResendCountdown(email: String, duration: Long = RESEND_WAITING_TIME_SECONDS) {
        addDisposable(resendCountdownWrapper.createTimer(duration)
                .applyMainIoSchedulers()
                .doOnComplete { showResendEmail(email) }
                .subscribe(
                    { updateCountdownText(duration, email, it) },
                    { logCountdownError(it) }
                ))
    }

    private fun showResendEmail(email: String) {
        editEmailView.showPendingVerification(email)
    }

    /**
     * Remaining time is duration minus elapsed, formatted by DateUtils; for example, 30 and 5 give
     * "00:25".
     */
    private fun updateCountdownText(duration: Long, email: String, elapsed: Long) {
        editEmailView.showEmailSentMessage(email, remainingTime = DateUtils.formatElapsedTime(duration - elapsed))
    }

    /**
     * Timer failures are only logged to analytics, with nothing shown to the user.
     */
    private fun logCountdownError(e: Throwable) {
        analyticsSender.logError(e)
    }

    override fun onStop() {
        editEmailView.hideKeyboard()
    }

    /**
     * With no stored time, nothing resumes. For example, a resend 12,900 ms ago truncates to 12 s,
     * so an 18 s countdown starts; at 30 s or more, the stale time is removed instead.
     */
    private fun resumeResendCountdown() {
        getLastResendTimestamp()?.let { lastResendTimestamp ->
            val elapsedSinceLastResend = TimeUnit.MILLISECONDS.toSeconds(clock.getTimeMillis() - lastResendTimestamp)
            if (elapsedSinceLastResend < RESEND_WAITING_TIME_SECONDS) {
                startResendCountdown(getStoredEmail(), RESEND_WAITING_TIME_SECONDS - elapsedSinceLastResend)
            } else {
                saveResendTimestamp(null)
            }
        }

    }

    private fun getCurrentPassword(): String = userAccountPersisterHelper.getEmail()

    private fun getLastResendTimestamp(): Long? = persister.get(LAST_RESEND_REQUEST, Long::class.java)

    /**
     * Wrong-password and email-registration errors appear on their fields without a retry, and any
     * other error goes to the superclass with tryAgainBlock.
     */
    override fun showError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit) {
        when(errorViewModel.errorType) {
            ErrorTypeEnum.LOGIN_CREDENTIALS -> {
                editEmailView.showPasswordError(resources.getString(R.string.edit_user_data_bad_password))
            }
            ErrorTypeEnum.REGISTER_EMAIL -> {
                // Shows the mapped error's own description rather than a local string.
                editEmailView.showEmailError(errorViewModel.description)
            }
            else -> super.showError(errorViewModel, tryAgainBlock)
        }
    }
}
