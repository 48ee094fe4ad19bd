/*
 * Callbacks the account overview view forwards to its presenter: lifecycle events and taps on four
 * account actions.
 */
package app.accountoverview.presenter

interface AccountOverviewPresenterContract {

    fun onChangePasswordClicked()
    fun onChangeEmailClicked()
    fun onStart()
    fun onBackPressed()
    fun onDeleteAccountClicked()
    fun onViewCreated()
    fun onChangeNameClicked()
}
