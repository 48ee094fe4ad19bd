/*
 * Holds the RegisterView for the registration screen and maps a RegisterPresenter to its
 * RegisterPresenterContract interface.
 */
package app.userAccount.register.di

import f.a.a.n.register.presenter.RegisterPresenter
import f.a.a.n.register.presenter.RegisterPresenterContract
import io.dortatia.connect.userAccount.register.view.RegisterView

class RegisterModule(val registerView: RegisterView) {

    fun providePresenter(registerPresenter: RegisterPresenter) : RegisterPresenterContract = registerPresenter

}
