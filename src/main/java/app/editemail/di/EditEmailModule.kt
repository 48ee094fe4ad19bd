/*
 * Gives Dagger the edit-email screen's view instance and binds EditEmailPresenterImpl to the
 * EditEmailPresenter interface.
 */
package app.editemail.di

import app.editemail.presenter.EditEmailPresenter
import app.editemail.presenter.EditEmailPresenterImpl
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editEmail.view.EditEmailView

@Module class EditEmailModule(private val editEmailView: EditEmailView) {

    /**
     * The return type is inferred as EditEmailView.
     */
    @Provides fun getView() = editEmailView

    @Provides
    fun providePresenter(editEmailPresenterImp: EditEmailPresenterImpl) = editEmailPresenterImp as EditEmailPresenter
}
