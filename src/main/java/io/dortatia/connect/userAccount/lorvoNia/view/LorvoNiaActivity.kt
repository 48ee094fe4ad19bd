/*
 * Collects an email address in a form and passes it to an injected presenter, which answers
 * through showForm and showError. The base form activity receives the layout id, the form layout,
 * the submit button and the presenter through the overridden members. initViews wires the buttons
 * to presenter calls.
 */
package io.dortatia.connect.userAccount.lorvoNia.view

import android.content.Context
import android.content.Intent
import android.view.View
import app.userAccount.base.presenter.AccountPresenterContract
import app.lorvonia.di.DaggerLorvoNiaComponent
import app.lorvonia.di.LorvoNiaModule
import app.lorvonia.presenter.LorvoNiaActions
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.base.view.BaseFormActivity
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import io.dortatia.connect.utils.ui.SlidingAnimationButton
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_request_invitation.*

class LorvoNiaActivity : BaseFormActivity(), LorvoNiaView {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, LorvoNiaActivity::class.java)
    }

    @Inject
    lateinit var lorvoNiaPresenter: LorvoNiaActions

    override fun showForm() {
        lorvoNiaContentLayout.visibility = View.VISIBLE
    }

    override fun showError(errorText: String) {
        emailTextInputLayout.error = errorText
        emailEditText.requestFocus()
        // A blank message is still set on the layout but is not announced, so screen readers speak
        // only real messages.
        if (!errorText.isBlank()) {
            emailTextInputLayout.announceForAccessibility(errorText)
        }
    }

    override fun getSubmitButton(): SlidingAnimationButton = lorvoNiaActionButton

    // Exposes the same injected object under the base class's presenter type; reading it before
    // injection throws, because the field is lateinit.
    override val presenter: AccountPresenterContract get() = lorvoNiaPresenter

    override fun injectDependencies() {
        DaggerLorvoNiaComponent.builder()
            .appComponent(applicationComponent)
            .lorvoNiaModule(LorvoNiaModule(this))
            .utilsModule(ConnectFlowFactory(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        setFormLayouts(lorvoNiaFormLayout)
        lorvoNiaFormBackImageButton.setOnClickListener { lorvoNiaPresenter.dismissError() }
        closeImageView.setOnClickListener { lorvoNiaPresenter.dismissError() }
        getSubmitButton().setOnClickListener {
            // The text is read when the button is clicked, not when the listener is set, and it is
            // passed on without trimming.
            val email = emailEditText.text.toString()
            lorvoNiaPresenter.submitEmail(email)
        }
        lorvoNiaFormBackImageButton.setAccessibilityActionFromResource(R.string.go_back_action)
    }

    override val layoutResId: Int get() = R.layout.activity_request_invitation
}
