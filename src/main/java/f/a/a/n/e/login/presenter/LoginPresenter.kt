package f.a.a.n.e.login.presenter

import app.userAccount.base.presenter.AccountPresenterContract

/**
 * Login actions on top of the shared account presenter contract.
 */
interface LoginPresenter : AccountPresenterContract {
    /**
     * Performs a login call with the given credentials
     */
    fun login(email: String, password: String)

    /**
     * Goes back to forgot password view
     */
    fun goBack2()
}
