/*
 * Declares what the registration view calls on its presenter: advancing the form, restoring state,
 * opening legal pages and leaving for the main screen.
 */
package f.a.a.n.register.presenter

import android.os.Bundle
import app.userAccount.base.presenter.AccountPresenterContract

interface RegisterPresenterContract : AccountPresenterContract {
    fun register(invitationCode: String, name: String, surname: String, email: String, password: String)
    fun hideLoading()
    fun restoreState(savedInstanceState: Bundle?)
    fun showPrivacyPolicy()
    fun showTermsAndConditions()
    fun goToMain()
}
