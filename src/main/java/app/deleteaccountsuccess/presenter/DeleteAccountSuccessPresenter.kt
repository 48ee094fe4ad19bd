/*
 * Ends the session after account deletion: leaving the success screen either way closes it, logs
 * out locally and resumes bookings.
 */
package app.deleteaccountsuccess.presenter

import app.auth.repository.UserAccountApi
import app.di.sidemenu.presenter.SideMenuErrorPresenter
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccountSuccess.view.DeleteAccountSuccessView
import io.dortatia.connect.utils.ui.dialog.DialogController

class DeleteAccountSuccessPresenter(private val userAccountInteractor: UserAccountApi,
                                    private val deleteAccountSuccessView: DeleteAccountSuccessView,
                                    private val bookingInteractor: BookingInteractor,
                                    dialogHelper: DialogController
) : SideMenuErrorPresenter(dialogHelper), DeleteAccountSuccessActions {

    override fun onContinue() {
        logout()
    }

    override fun onClose() {
        logout()
    }

    /**
     * Both actions share this method, so continue and close behave identically; the screen is
     * closed before the logout and the booking resume run.
     */
    private fun logout() {
        deleteAccountSuccessView.closeScreen()
        userAccountInteractor.logoutLocally()
        bookingInteractor.resume()
    }
}
