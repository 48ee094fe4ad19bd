/*
 * Supplies the edit-password view and returns the concrete EditPasswordPresenter typed as
 * EditPasswordPresenterContract. Every provideView call returns the same view instance given at
 * construction.
 */
package app.editpassword.di

import app.editpassword.presenter.EditPasswordPresenter
import app.editpassword.presenter.EditPasswordPresenterContract
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editpassword.view.EditPasswordView

class EditPasswordModule(private val view: EditPasswordView) {

    fun provideView() : EditPasswordView{
        return view
    }

    fun providePresenter(editPasswordPresenterImp: EditPasswordPresenter): EditPasswordPresenterContract {
        return editPasswordPresenterImp
    }
}
