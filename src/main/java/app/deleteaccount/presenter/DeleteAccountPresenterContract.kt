/*
 * Actions the delete account view forwards to its presenter during confirmation.
 */
package app.deleteaccount.presenter

interface DeleteAccountPresenterContract {

    fun onShowUserEmail()

    fun login(password: String)

    fun onBackPressed()

    fun onPasswordChanged(password: String)
}
