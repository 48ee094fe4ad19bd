/*
 * Runs the edit-password form. Each text callback stores its field, clears shown errors and
 * enables submit only when all three fields are non-blank. On submit with matching new and confirm
 * passwords, the presenter builds a request from the stored email and current password and sends
 * it through UserAccountApi. Success records an analytics event and navigates to the success
 * screen, while failures are mapped by ErrorMapper into the overridden showError.
 */
package app.editpassword.presenter

import android.content.res.Resources
import app.analytics.events.AnalyticsSender
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.error.dialog.BaseErrorPresenter
import app.error.mapper.ErrorMapper
import io.dortatia.connect.data.userAccount.editemail.EditUserDataRequest
import io.dortatia.connect.data.userAccount.editemail.UpdatedUserData
import io.dortatia.connect.data.userAccount.editemail.UserCredentials
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.errorHandling.model.ErrorTypeEnum
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editpassword.view.EditPasswordView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.applyMainIoSchedulers
import io.dortatia.connect.utils.ui.dialog.DialogController

class EditPasswordPresenter(
    private val view: EditPasswordView,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val userAccountInteractor: UserAccountApi,
    private val resources: Resources,
    private val errorMapper: ErrorMapper,
    private val analyticsSender: AnalyticsSender,
    dialogHelper: DialogController
) : BaseErrorPresenter(
    dialogHelper
),
    EditPasswordPresenterContract {

    /**
     * These fields start empty, so isFormValid stays false until all three callbacks have
     * delivered non-blank text.
     */
    private var currentPassword = ""
    private var newPassword = ""
    private var confirmPassword = ""

    override fun onStart() {
    }

    override fun onStop() {
        clearDisposables()
    }

    /**
     * Clearing errors on every change removes a mismatch or server error as soon as the user edits
     * any field.
     */
    override fun onConfirmPasswordChanged(text: String) {
        confirmPassword = text
        view.clearErrors()
        view.setSubmitEnabled(isFormValid())
    }

    override fun onCurrentPasswordChanged(text: String) {
        currentPassword = text
        view.clearErrors()
        view.setSubmitEnabled(isFormValid())
    }

    override fun onNewPasswordChanged(text: String) {
        newPassword = text
        view.clearErrors()
        view.setSubmitEnabled(isFormValid())
    }

    override fun onSubmitClicked() {
        // The comparison is exact: values that differ only in case or trailing spaces count as a
        // mismatch, and no request is sent.
        if (newPassword == confirmPassword) {

            val editUserDataRequest = EditUserDataRequest(
                UserCredentials(userAccountPersisterHelper.getEmail(), currentPassword),
                UpdatedUserData(password = newPassword)
            )

            // The subscription is registered as a disposable so onStop can clear it. Errors become
            // an ErrorViewModel before they reach showError.
            addDisposable(
                (
                    userAccountInteractor.editUserData(editUserDataRequest)
                        .applyMainIoSchedulers()
                ).handleErrors().subscribe(
                    { onPasswordUpdated(it) },
                    { showError(errorMapper.mapThrowable(it)) }
                )
            )
        } else {
            // Both new-password fields are flagged, but only the re-enter field gets the
            // description.
            val description = resources.getString(R.string.edit_password_new_password_does_not_match_error)
            view.showNewPasswordError()
            view.showReEnterNewPasswordError(description)
        }
    }

    private fun onPasswordUpdated(user: User) {
        analyticsSender.confirmPasswordChange()
        view.navigateToSuccess()
    }

    /**
     * isNotBlank rejects input that is only whitespace, so a confirm value of three spaces keeps
     * submit disabled.
     */
    private fun isFormValid() =
        currentPassword.isNotBlank() && newPassword.isNotBlank() && confirmPassword.isNotBlank()

    /**
     * Credential errors go to the current-password field and password-rule errors go to the
     * new-password fields. Any other error type falls back to the base class handling.
     */
    override fun showError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit) {
        when (errorViewModel.errorType) {
            // This field shows a local string rather than the server's description.
            ErrorTypeEnum.LOGIN_CREDENTIALS -> {
                view.showCurrentPasswordError(resources.getString(R.string.incorrect_password))
            }
            ErrorTypeEnum.REGISTER_PASSWORD -> {
                view.showNewPasswordError(errorViewModel.description)
                view.showReEnterNewPasswordError()
            }
            else -> super.showError(errorViewModel, tryAgainBlock)
        }
    }

}
