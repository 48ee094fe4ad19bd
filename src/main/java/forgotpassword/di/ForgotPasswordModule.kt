/*
 * Dagger module for the forgot password screen. It returns the view given to its constructor and
 * binds ForgotPasswordPresenter to ForgotPasswordPresenterImpl, which Dagger builds from its graph
 * with that view.
 */
package forgotpassword.di

import dagger.Module
import dagger.Provides
import io.dortatia.connect.userAccount.forgotPassword.view.ForgotPasswordView
import app.userAccount.forgotPassword.di.ForgotPasswordPresenter
import app.userAccount.forgotPassword.di.ForgotPasswordPresenterImpl

@Module
class ForgotPasswordModule(private val forgotPasswordView: ForgotPasswordView) {

    @Provides
    fun provideForgotPasswordView(): ForgotPasswordView {
        return forgotPasswordView
    }

    @Provides
    fun provideForgotPasswordPresenter(forgotPasswordPresenter: ForgotPasswordPresenterImpl): ForgotPasswordPresenter {
        return forgotPasswordPresenter
    }
}
