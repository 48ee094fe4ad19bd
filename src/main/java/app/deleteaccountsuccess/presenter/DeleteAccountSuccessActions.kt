/*
 * User actions that the delete-account-success screen forwards to its presenter.
 */
package app.deleteaccountsuccess.presenter

interface DeleteAccountSuccessActions {
    fun onContinue()
    fun onClose()
}
