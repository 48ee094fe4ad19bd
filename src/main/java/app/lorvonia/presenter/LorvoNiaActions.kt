/*
 * Presenter contract adding email submission to the shared account presenter contract.
 */
package app.lorvonia.presenter

import app.userAccount.base.presenter.AccountPresenterContract

interface LorvoNiaActions : AccountPresenterContract {
    fun submitEmail(email: String)
}
