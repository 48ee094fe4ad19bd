/*
 * Dagger module for the permissions screen. Within PermissionsScreenScope it returns the
 * PermissionsView passed to its constructor and binds PermissionsPresenterImpl as
 * PermissionsPresenter.
 */
package app.di.permissions

import app.di.permissions.presenter.PermissionsPresenter
import app.di.permissions.presenter.PermissionsPresenterImpl
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view.PermissionsView

@Module
class PermissionsModule(private val permissionsView: PermissionsView) {

    @PermissionsScreenScope
    @Provides
    fun providePermissionsView(): PermissionsView {
        return permissionsView
    }

    @PermissionsScreenScope
    @Provides
    fun providePresenter(permissionsPresenter: PermissionsPresenterImpl): PermissionsPresenter {
        return permissionsPresenter
    }
}
