/*
 * Runs the welcome screen. It forwards every tap to the injected presenter and implements
 * WelcomeView, so the presenter can open other screens, reveal view groups and add one button per
 * external sign-in provider. onCreate inflates the layout before it injects the presenter or sets
 * click listeners, because the synthetic view references need the content view. The presenter is
 * started last, once its field and the listeners exist. The secondary group appears only after
 * both showPrimaryGroup and showProviderContainer have run, in either order.
 */
package io.dortatia.connect.userAccount.welcome.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import app.welcome.di.WelcomeComponents
import app.welcome.di.WelcomeModule
import app.welcome.presentation.WelcomePresenterContract
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.mainScreen.view.MainScreenActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthActivity
import io.dortatia.connect.userAccount.login.view.LoginActivity
import io.dortatia.connect.userAccount.register.view.RegisterActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_welcome.*
import org.jetbrains.anko.dimen

class WelcomeActivity : BaseActivity(), WelcomeView {

    companion object {
        /**
         * Builds the launch intent for this screen with no extras attached.
         */
        fun createIntent(context: Context) = Intent(context, WelcomeActivity::class.java)
    }

    @Inject
    lateinit var welcomePresenter: WelcomePresenterContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // Injection must come before setupClickListeners and start, because both read the lateinit
        // welcomePresenter, which throws if it is read before it is assigned.
        injectDependencies()
        setupClickListeners()
        welcomePresenter.start()
    }

    private fun injectDependencies() {
        // Builds a component from the shared application component and a module made with this
        // activity, then fills the @Inject field.
        WelcomeComponents.builder()
            .baseComponent(applicationComponent)
                .module(WelcomeModule(this))
            .build()
            .inject(this)
    }

    private fun setupClickListeners() {
        // Register clicks go to onSignUpClicked and login clicks go to onLoginClicked; the
        // presenter decides which screen each call opens.
        button_register.setOnClickListener({ onRegisterButtonClicked(it) })
        button_login.setOnClickListener({ onLoginButtonClicked(it) })
        text_link_continue_as_guest.setOnClickListener({ onTextLinkClicked(it) })
    }

    private fun onRegisterButtonClicked(view: View) {
        welcomePresenter.onSignUpClicked()
    }

    private fun onLoginButtonClicked(view: View) {
        welcomePresenter.onLoginClicked()
    }

    private fun onTextLinkClicked(view: View) {
        welcomePresenter.onContinueAsGuest()
    }

    // The secondary group is only shown once both the provider container and the primary group are visible
    private fun updateGroupVisibility() {
        // Both show methods call this check, so whichever runs second reveals the secondary group.
        // Nothing here hides the group again.
        if(container_provider.visibility == View.VISIBLE && group_primary.visibility == View.VISIBLE) {
            group_secondary.visibility = View.VISIBLE
        }
    }

    override fun navigateToExternalAuth() {
        startActivity(ExternalAuthActivity.createIntent(this))
    }

    override fun navigateToRegister() {
        startActivity(RegisterActivity.createIntent(this))
    }

    override fun navigateToMainScreen() {
        startActivity(MainScreenActivity.createIntent(this))
    }

    override fun navigateToLogin() {
        startActivity(LoginActivity.createIntent(this))
    }

    override fun showPrimaryGroup() {
        group_primary.visibility = View.VISIBLE
        updateGroupVisibility()
    }

    override fun showProviderContainer() {
        container_provider.visibility = View.VISIBLE
        updateGroupVisibility()
    }

    override fun addProviderButton(providerName: String) {
        // Wrapping the context with hollow_button styles the button through its theme, and passing
        // 0 as defStyleAttr stops the default button style attribute from being applied.
        val button = Button(ContextThemeWrapper(this, R.style.hollow_button), null, 0)
        button.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        (button.layoutParams as LinearLayout.LayoutParams).setMargins(
            dimen(R.dimen.six_and_a_half_column), 0,
            dimen(R.dimen.six_and_a_half_column),
            dimen(R.dimen.two_column)
        )
        button.text = getString(R.string.sign_up_login_with, providerName)
        container_provider.addView(button)
        // The lambda captures providerName, so each button reports its own provider. Calling this
        // twice with the same name adds two buttons.
        button.setOnClickListener { welcomePresenter.onProviderSelected(providerName) }
    }

}
