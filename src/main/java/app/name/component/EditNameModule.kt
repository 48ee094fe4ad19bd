/*
 * Returns the EditNameView given at construction, and hands back an EditNamePresenterImp unchanged
 * but typed as the EditNamePresenter interface.
 */
package app.name.component

import editname.factories.EditNamePresenter
import editname.factories.EditNamePresenterImp
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editName.view.EditNameView

class EditNameModule(private val editNameView: EditNameView) {

    fun getEditNameView(): EditNameView = editNameView

    fun providePresenter(editNamePresenter: EditNamePresenterImp): EditNamePresenter = editNamePresenter
}
