/*
 * Shows the login form, passes the email and password to an injected presenter, and reacts to its
 * callbacks with field errors or navigation. The callbacks can lead to the main screen or the
 * forgot-password screen. As with the forgot-password screen, injectDependencies must fill
 * loginPresenter before presenter or any click handler reads it.
 */
package io.dortatia.connect.userAccount.login.view

import android.content.Context
import android.content.Intent
import app.userAccount.base.presenter.AccountPresenterContract
import app.userAccount.login.di.LoginComponent
import app.userAccount.login.di.LoginModule
import f.a.a.n.e.login.presenter.LoginPresenter
import io.dortatia.connect.mainScreen.view.MainScreenActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.base.view.BaseFormActivity
import io.dortatia.connect.userAccount.forgotPassword.view.ForgotPasswordActivity
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import io.dortatia.connect.utils.ui.SlidingAnimationButton
import io.dortatia.connect.utils.underlineText
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseFormActivity(), LoginView {

    @Inject
    lateinit var loginPresenter: LoginPresenter

    override val layoutResId: Int
        get() = R.layout.activity_login

    override val presenter: AccountPresenterContract
        get() = loginPresenter

    override fun injectDependencies() {
        // Here inject, not injectInto, is the component's entry point, and the module gets this
        // activity as the view the presenter calls back.
        LoginComponent.builder()
            .appComponent(applicationComponent)
            .loginModule(LoginModule(this))
            .utilsModule(ConnectFlowFactory(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        setFormLayouts(loginFormLayout)

        getSubmitButton().setOnClickListener {
            // Both fields are read at tap time and passed on without any checks here.
            val email = loginEmailLayout.text
            val password = loginPasswordLayout.text
            loginPresenter.login(email, password)
        }
        // The forgot-password link goes through the presenter's goBack2 rather than opening the
        // screen directly; navigateToForgotPassword is what actually starts it.
        loginForgotPasswordLink.setOnClickListener { loginPresenter.goBack2() }
        loginFormBackButton.setOnClickListener { loginPresenter.dismissError() }

        // Replaces the link's text with the result of underlineText applied to its current string.
        loginForgotPasswordLink.setText(loginForgotPasswordLink.text.toString().underlineText())

        loginFormBackButton.setAccessibilityActionFromResource(R.string.go_back_action)
    }

    override fun showEmailError(errorText: String) {
        // Sets the error, moves focus to the field, then speaks the text. A blank text, such as
        // the interface default of a single space, still sets the error and focus but announces
        // nothing.
        loginEmailLayout.setError(errorText)
        loginEmailLayout.requestFocus()

        if (errorText.isNotBlank()) {
            loginEmailLayout.announceForAccessibility(errorText)
        }
    }

    override fun showPasswordError(errorText: String) {
        // Same steps as for the email field, applied to the password field.
        loginPasswordLayout.setError(errorText)
        loginPasswordLayout.requestFocus()

        if (errorText.isNotBlank()) {
            loginPasswordLayout.announceForAccessibility(errorText)
        }
    }

    override fun navigateToForgotPassword() {
        // Starts the next screen without finishing this one, so login stays on the back stack.
        startActivity(ForgotPasswordActivity.createIntent(this))
    }

    override fun navigateToMainScreen() {
        startActivity(MainScreenActivity.createIntent(this))
    }

    override fun getSubmitButton(): SlidingAnimationButton = loginActionButton

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)
    }
}
