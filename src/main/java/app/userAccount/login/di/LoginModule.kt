/*
 * Dagger module for the login screen: it hands out the LoginView given at construction and binds
 * the LoginPresenter interface to LoginPresenterImpl.
 */
package app.userAccount.login.di

import f.a.a.n.e.login.presenter.LoginPresenter
import f.a.a.n.e.login.presenter.LoginPresenterImpl
import dagger.Module
import dagger.Provides
import io.dortatia.connect.userAccount.login.view.LoginView

@Module
class LoginModule(
        private val loginView: LoginView) {

    @Provides
    fun provideView(): LoginView = loginView

    @Provides
    fun providePresenter(loginPresenter: LoginPresenterImpl): LoginPresenter = loginPresenter

}
