/*
 * Holds the first name, last name and password typed on the edit-name screen, and enables save
 * only while all three are non-blank. On submit it sends them with the stored email to the account
 * API. Success records an analytics event and moves the view to the confirmation screen. Failures
 * are mapped to an ErrorViewModel: bad credentials become an inline message, and other errors get
 * the base handling with a retry.
 */
package editname.factories

import android.content.res.Resources
import app.analytics.events.AnalyticsSender
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.error.dialog.BaseErrorPresenter
import app.error.mapper.ErrorMapper
import io.dortatia.connect.data.userAccount.editemail.EditUserDataRequest
import io.dortatia.connect.data.userAccount.editemail.UpdatedUserData
import io.dortatia.connect.data.userAccount.editemail.UserCredentials
import io.dortatia.connect.errorHandling.model.ErrorTypeEnum
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editName.view.EditNameView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.applyMainIoSchedulers as scheduleIO

class EditNamePresenterImp(
        private val editNameView: EditNameView,
        private val analyticsSender: AnalyticsSender,
        private val userAccountInteractor: UserAccountApi,
        private val userAccountPersister: UserAccountPersisterHelper,
        private val errorMapper: ErrorMapper,
        private val resources: Resources,
        dialogHelper: DialogController
) : BaseErrorPresenter(dialogHelper), EditNamePresenter {

    /**
     * All three fields start empty, so isFormValid is false until every setter has received
     * non-blank text.
     */
    private var firstName: String = ""

    private var lastName: String = ""

    private var password: String = ""

    override fun onBackClicked() {
        clearDisposables()
    }

    override fun onCancelClicked() {
        editNameView.hideKeyboard()
    }

    override fun setFirstName(firstName: String) {
        this.firstName = firstName

        editNameView.setSaveEnabled(isFormValid())
    }

    override fun setLastName(lastName: String) {
        this.lastName = lastName

        editNameView.setSaveEnabled(isFormValid())
    }

    override fun setPassword(password: String) {
        this.password = password

        // Typing a new password clears any shown error, such as the bad-password message set in
        // showError.
        editNameView.clearError()
        editNameView.setSaveEnabled(isFormValid())
    }

    /**
     * Each call builds a new request from the current fields and email, so a retry resends
     * whatever they hold at that moment.
     */
    override fun submitChanges() {

        // Only the name fields are sent; the other fields keep their defaults
        val editUserDataRequest = EditUserDataRequest(
                userCredentials = UserCredentials(getUserEmail(), password),
                updatedUserData = UpdatedUserData(
                        firstName = firstName,
                        lastName = lastName
                )
        )

        userAccountInteractor.editUserData(editUserDataRequest)
                .scheduleIO()
                .handleErrors()
                .subscribe({
                    analyticsSender.trackNameEdited()
                    editNameView.navigateToConfirmed()
                }, {
                    // The retry block calls submitChanges again, which re-reads the fields.
                    showError(errorMapper.mapThrowable(it)) {
                        submitChanges()
                    }
                })
                .disposeWith()
    }

    override fun showError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit) {
        // For LOGIN_CREDENTIALS, the bad-password string is shown on the view and the retry block
        // is not used; every other error type goes to the parent presenter.
        if (errorViewModel.errorType == ErrorTypeEnum.LOGIN_CREDENTIALS) {
            editNameView.showError(resources.getString(R.string.edit_user_data_bad_password))
        } else {
            super.showError(errorViewModel, tryAgainBlock)
        }
    }

    /**
     * isNotBlank rejects whitespace, so a field holding only spaces keeps save disabled.
     */
    private fun isFormValid(): Boolean {
        return firstName.isNotBlank() && lastName.isNotBlank() && password.isNotBlank()
    }

    private fun getUserEmail() = userAccountPersister.getEmail()

}
