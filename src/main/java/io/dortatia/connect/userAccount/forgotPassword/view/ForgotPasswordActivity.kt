/*
 * Shows a password-reset form that collects an email address and hands it to an injected
 * presenter. When the presenter calls showSuccess, the activity swaps the form for a success
 * panel. injectDependencies fills forgotPasswordPresenter through a generated component, and the
 * presenter property hands that same object to the base class. Injection therefore has to happen
 * before either one is read, or the lateinit access throws.
 */
package io.dortatia.connect.userAccount.forgotPassword.view

import android.content.Context
import android.content.Intent
import android.view.View
import app.userAccount.base.presenter.AccountPresenterContract
import forgotpassword.di.ForgotPasswordComponents
import forgotpassword.di.ForgotPasswordModule
import app.userAccount.forgotPassword.di.ForgotPasswordPresenter
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.base.view.BaseFormActivity
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import io.dortatia.connect.utils.ui.SlidingAnimationButton
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_forgot_password.*

class ForgotPasswordActivity : BaseFormActivity(), ForgotPasswordView {

    // Set only by injectInto in injectDependencies, and also exposed as presenter.
    @Inject
    lateinit var forgotPasswordPresenter: ForgotPasswordPresenter

    override val layoutResId: Int
        get() = R.layout.activity_forgot_password

    override val presenter: AccountPresenterContract
        get() = forgotPasswordPresenter

    override fun injectDependencies() {
        // The module receives this activity as its view, and ConnectFlowFactory is built from it
        // as well, so both keep a reference to this activity.
        ForgotPasswordComponents.builder()
            .appComponent(applicationComponent)
            .forgotPasswordModule(ForgotPasswordModule(this))
            .userAuthModule(ConnectFlowFactory(this))
            .build()
            .injectInto(this)
    }

    override fun initViews() {
        setFormLayouts(forgotPasswordFormLayout)
        // Both the back arrow and the success close icon only ask the presenter to dismiss the
        // error, and neither handler finishes the activity itself.
        forgotPasswordFormBackImageView.setOnClickListener {
            forgotPasswordPresenter.dismissError()
        }
        closeForgotPasswordSuccessImageView.setOnClickListener {
            forgotPasswordPresenter.dismissError()
        }
        getSubmitButton().setOnClickListener {
            // The text is read at tap time, so edits made right up to the tap are sent, with no
            // trimming or validation here.
            val email = forgotPasswordEmailEditText.text.toString()
            forgotPasswordPresenter.submitEmail(email)
        }

        forgotPasswordFormBackImageView.setAccessibilityActionFromResource(R.string.go_back_action)
        closeForgotPasswordSuccessImageView.setAccessibilityActionFromResource(R.string.dismiss)
    }

    override fun showSuccess() {
        // Hiding the back arrow together with the form leaves the close icon as the panel's only
        // visible control.
        forgotPasswordSuccess.visibility = View.VISIBLE
        forgotPasswordFormLayout.visibility = View.GONE
        forgotPasswordFormBackImageView.visibility = View.GONE
    }

    override fun getSubmitButton(): SlidingAnimationButton = forgotPasswordActionButton

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ForgotPasswordActivity::class.java)
    }
}
