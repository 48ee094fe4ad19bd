package app.accountoverview.presenter

/**
 * Events the account overview screen forwards to its presenter.
 */
interface AccountOverviewPresenterContract {

    fun onTermsClicked()
    fun onChangePasswordClicked()
    fun onStart()
    fun onBackPressed()
    fun onContactSupportClicked()
    fun onViewCreated()
    fun onLogoutClicked()
}
