/*
 * Drives the account overview screen. It fills the view with the user's name, an email and a
 * colored email status, and it enables or disables account deletion depending on whether a booking
 * search is running. onStart redraws the screen from locally persisted values. onViewCreated
 * starts a refresh of the logged-in user: success redraws the same data, and failure is mapped to
 * an error that the base presenter shows. Each button handler logs an analytics event before
 * asking the view to navigate.
 */
package app.accountoverview.presenter

import android.content.res.Resources
import app.di.sidemenu.presenter.SideMenuErrorPresenter
import app.analytics.events.AnalyticsSender
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.error.mapper.ErrorMapper
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.model.ColoredEmailStatus
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.model.UserDataModel
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.view.AccountOverviewView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.applyMainIoSingleSchedulers
import io.dortatia.connect.utils.ui.dialog.DialogController
import javax.inject.Inject

class AccountOverviewPresenter
@Inject
constructor(private val accountOverviewView: AccountOverviewView,
            private val userAccountPersisterHelper: UserAccountPersisterHelper,
            private val userAccountInteractor: UserAccountApi,
            private val bookingInteractor: BookingInteractor,
            private val resources: Resources,
            private val analyticsSender: AnalyticsSender,
            private val errorMapper: ErrorMapper,
            dialogHelper: DialogController) : SideMenuErrorPresenter(dialogHelper), AccountOverviewPresenterContract {

    // A pending email, if there is one, is shown instead of the confirmed email
    @Synchronized
    private fun updateUserData() {
        // Example: if a pending email exists, that address is shown with the warning color and the
        // pending text. If the pending value is empty, the confirmed email is shown with the
        // success color and the verified text.
        val userData = UserDataModel(userAccountPersisterHelper.getDisplayName(), userAccountPersisterHelper.getPendingEmail().takeIf { it.isNotEmpty() }
                ?: userAccountPersisterHelper.getEmail(), createEmailStatus(userAccountPersisterHelper.getPendingEmail()))

        accountOverviewView.setUserData(userData)
    }

    private fun createEmailStatus(email: String): ColoredEmailStatus {

        // The argument is the pending email, so whether it is empty is the only thing that chooses
        // between the two color and text resource pairs.
        val res = if (email.isEmpty()) {
            Pair(R.color.support_success, R.string.account_management_email_verified)
        } else {
            Pair(R.color.support_warning, R.string.account_management_email_pending)
        }

        // Passing null as the theme resolves the color without applying any theme attributes.
        val statusColor = resources.getColor(res.first, null)
        val statusString = resources.getString(res.second)

        return ColoredEmailStatus(statusString, statusColor)
    }

    private fun updateAccountActions() {
        // Deletion stays disabled while the booking interactor reports an active search. The check
        // runs only from onStart, so the state is rechecked each time the screen starts.
        if (bookingInteractor.isSearching()) {
            accountOverviewView.disableDeleteAccount()
        } else {
            accountOverviewView.enableDeleteAccount()
        }
    }

    private fun subscribeToUserData() {
        val observable = userAccountInteractor
                .refreshLoggedInUser()
                .applyMainIoSingleSchedulers()
                .subscribe({ onUserDataLoaded(it) }, { onUserDataError(it) })
        observable.disposeWith()
    }

    // The refresh emits Unit, so the redraw reads the persisted helper values rather than anything
    // in the result.
    private fun onUserDataLoaded(user: Unit) {
        updateUserData()
    }

    // The throwable is turned into an error view model by the ErrorMapper and shown through the
    // inherited showError, with no retry block passed.
    private fun onUserDataError(throwable: Throwable) {
        showError(errorMapper.mapThrowable(throwable))
    }

    override fun onChangePasswordClicked() {
        analyticsSender.openChangePassword()
        accountOverviewView.navigateToChangePassword()
    }

    override fun onChangeEmailClicked() {
        analyticsSender.openChangeEmailAddress()
        accountOverviewView.navigateToChangeEmail()
    }

    // Shows the persisted data at once, without waiting for the network refresh started in
    // onViewCreated.
    override fun onStart() {

        updateUserData()
        updateAccountActions()
    }

    override fun onBackPressed() {
        clearDisposables()
    }

    override fun onDeleteAccountClicked() {
        analyticsSender.tapDeleteAccount()
        accountOverviewView.navigateToDeleteAccount()
    }

    // The remote refresh starts only here, so it runs once per view creation rather than on every
    // start.
    override fun onViewCreated() {
        subscribeToUserData()
    }

    override fun onChangeNameClicked() {
        analyticsSender.openChangeName()
        accountOverviewView.navigateToChangeName()
    }
}
