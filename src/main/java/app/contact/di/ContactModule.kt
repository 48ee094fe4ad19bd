/*
 * Supplies the contact screen's view and hands the concrete ContactPresenter back typed as
 * ContactPresenterContract, so callers depend only on the contract.
 */
package app.contact.di

import app.contact.presenter.ContactPresenter
import app.contact.presenter.ContactPresenterContract
import io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view.ContactView

class ContactModule(private val view: ContactView) {

    fun provideView(): ContactView = view

    fun providePresenter(contactPresenter: ContactPresenter): ContactPresenterContract {
        return contactPresenter
    }
}
