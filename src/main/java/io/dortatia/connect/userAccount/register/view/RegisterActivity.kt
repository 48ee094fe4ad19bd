/*
 * Hosts a multi-step sign-up form as the view side of a presenter. The activity builds its
 * injected graph, hands the launch extras to the presenter and wires clicks to presenter calls.
 * The presenter calls back through the show and open methods to move between four form panels,
 * report field errors and start other screens. Each step method hides the panels that take no
 * part, slides the leaving and arriving panels, focuses a field and reports to setLoading whether
 * that panel's input is complete. For the terms panel, completeness comes from the two checkboxes.
 */
package io.dortatia.connect.userAccount.register.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.auth.factory.OauthLauncherFactory
import app.userAccount.base.presenter.AccountPresenterContract
import app.userAccount.register.di.RegisterComponent
import app.userAccount.register.di.RegisterModule
import f.a.a.n.register.presenter.RegisterPresenterContract
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.mainScreen.view.MainScreenActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.base.view.BaseFormActivity
import io.dortatia.connect.userAccount.lorvoNia.view.LorvoNiaActivity
import io.dortatia.connect.userAccount.raltaLor.view.RaltaLorActivity
import io.dortatia.connect.utils.buildLinkText
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import io.dortatia.connect.utils.slideInLeft
import io.dortatia.connect.utils.slideInRight
import io.dortatia.connect.utils.slideOutLeft
import io.dortatia.connect.utils.slideOutRight
import io.dortatia.connect.utils.underlineText
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import io.dortatia.connect.utils.ui.SlidingAnimationButton
import io.dortatia.connect.webViewScreen.view.WebViewScreenActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseFormActivity(), RegisterView {

    // Assigned by inject in injectDependencies; as a lateinit property, any read before that
    // throws UninitializedPropertyAccessException.
    @Inject
    lateinit var registerPresenter: RegisterPresenterContract

    private val compositeDisposable = CompositeDisposable()
    // The base class reaches the same injected object through this property, typed as the shared
    // account contract.
    override val presenter: AccountPresenterContract
        get() = registerPresenter

    override val layoutResId: Int
        get() = R.layout.activity_register

    override fun getSubmitButton(): SlidingAnimationButton
        = registerActionButton

    // Builds the component with this activity as the view for RegisterModule and as the context
    // for the flow and OAuth factories, then fills the @Inject fields.
    override fun injectDependencies() {
        RegisterComponent.builder()
            .appComponent(applicationComponent)
            .registerModule(RegisterModule(this))
            .utilsModule(ConnectFlowFactory(this))
            .oauthLauncherFactory(OauthLauncherFactory(this))
            .build()
            .inject(this)
    }

    // restoreState receives the launch extras after super.onCreate returns. It gets null when the
    // intent carries no extras, and any ErrorViewModel added by createIntentWithError travels in
    // them under "extraError".
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerPresenter.restoreState(intent.extras)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()

        credentialsFormLayout.dispose()
    }

    override fun openWebAuth(authorizationUrl: String) {
        startActivity(RaltaLorActivity.createIntent(this, authorizationUrl))
    }

    // Passes the three input panels to setFormLayouts; the terms panel is not among them, and its
    // completeness is read from the two checkboxes instead.
    override fun initViews() {
        setFormLayouts(addYourCodeFormLayout, personalDataFormLayout, credentialsFormLayout)

        // Both the back arrow and the system back key go to dismissError, so the presenter decides
        // what going back means.
        registerFormBackButton.setOnClickListener { registerPresenter.dismissError() }
        registerFormBackButton.setAccessibilityActionFromResource(R.string.go_back_action)

        closeEmailVerificationButton.setOnClickListener { registerPresenter.goToMain() }
        closeEmailVerificationButton.setAccessibilityActionFromResource(R.string.dismiss)

        // The current text of every field is sent on each tap, whichever step is showing.
        getSubmitButton().setOnClickListener {
            registerPresenter.register(
                invitationCode = invitationCode.text.toString(),
                name = name.text.toString(),
                surname = surname.text.toString(),
                email = email.text.toString(),
                password = password.text.toString()
            )
        }

        termsAndConditions.text = getString(R.string.terms_and_conditions_form_title, getString(R.string.app_name))
        termsAndConditionsDescription.text = getString(R.string.terms_and_conditions_form_description_native)

        // Either checkbox re-evaluates both. With terms checked and privacy unchecked, setLoading
        // gets false; it gets true only once both are checked.
        termsAccepted.setOnClickListener {
            registerPresenter.setLoading(areTermsAccepted())
        }
        privacyAccepted.setOnClickListener {
            registerPresenter.setLoading(areTermsAccepted())
        }

        termsLinkTextView.text = buildLinkText(R.string.terms_and_conditions_in_text, R.string.agree_to_terms, R.color.text_registration_screens_clickable)
        termsLinkTextView.setAccessibilityActionFromResource(R.string.read_action)

        privacyLinkTextView.text = buildLinkText(R.string.privacy_policy, R.string.agree_to_privacy, R.color.text_registration_screens_clickable)
        privacyLinkTextView.setAccessibilityActionFromResource(R.string.read_action)

        // Taps on the link labels are forwarded to the presenter rather than handled here.
        termsLinkTextView.setOnClickListener { registerPresenter.showTermsAndConditions() }
        privacyLinkTextView.setOnClickListener { registerPresenter.showPrivacyPolicy() }

        passwordHint.setOnClickListener { registerPresenter.hideLoading() }
    }

    override fun openMainScreen() {
        startActivity(MainScreenActivity.Factory.createIntent(this))
    }

    override fun openWebViewScreen(id: Int, url: String) {
        startActivity(WebViewScreenActivity.createIntent(this, id, url))
    }

    // Focus moves to the field in every case, but speech is skipped for a blank string, so
    // clearing the error with "" announces nothing.
    override fun showEmailError(errorText: String) {
        email_layout.setError(errorText)
        email.requestFocus()

        if (errorText.isNotBlank()) {
            email_layout.announceForAccessibility(errorText)
        }
    }

    override fun showPasswordError(errorText: String) {
        password_layout.setError(errorText)
        password.requestFocus()

        if (errorText.isNotBlank()) {
            password_layout.announceForAccessibility(errorText)
        }
    }

    override fun showNameError(errorText: String) {
        invitation_code_input.setError(errorText)
        invitationCode.requestFocus()

        if (errorText.isNotBlank()) {
            invitation_code_input.announceForAccessibility(errorText)
        }
    }

    // Shows the code panel without animation and makes it the only visible panel.
    override fun showInvitationCodeStep() {
        addYourCodeFormLayout.visibility = View.VISIBLE
        personalDataFormLayout.visibility = View.GONE
        credentialsFormLayout.visibility = View.GONE
        termsAndConditionsFormLayout.visibility = View.GONE
        invitationCode.requestFocus()

        registerPresenter.setLoading(addYourCodeFormLayout.areRequiredFieldsFilled())
    }

    // Animated return from personal data: the code panel slides in from the right while personal
    // data slides out to the right.
    override fun showAddInvitationCodeStep() {
        credentialsFormLayout.visibility = View.GONE
        termsAndConditionsFormLayout.visibility = View.GONE
        addYourCodeFormLayout.slideInRight()
        personalDataFormLayout.slideOutRight()
        invitationCode.requestFocus()

        registerPresenter.setLoading(addYourCodeFormLayout.areRequiredFieldsFilled())
    }

    // Forward move from the code panel to personal data; both panels slide left.
    override fun showCredentialsStep() {
        credentialsFormLayout.visibility = View.GONE
        termsAndConditionsFormLayout.visibility = View.GONE
        addYourCodeFormLayout.slideOutLeft()
        personalDataFormLayout.slideInLeft()

        name.requestFocus()
        registerPresenter.setLoading(personalDataFormLayout.areRequiredFieldsFilled())
    }

    // Forward move from personal data to credentials, sliding left.
    override fun showCredentialsAndPersonalData() {
        termsAndConditionsFormLayout.visibility = View.GONE
        addYourCodeFormLayout.visibility = View.GONE
        personalDataFormLayout.slideOutLeft()
        credentialsFormLayout.slideInLeft()

        email.requestFocus()
        registerPresenter.setLoading(credentialsFormLayout.areRequiredFieldsFilled())
    }

    // Backward move from terms to credentials, sliding right.
    override fun showCodeStep() {
        addYourCodeFormLayout.visibility = View.GONE
        personalDataFormLayout.visibility = View.GONE
        credentialsFormLayout.slideInRight()
        termsAndConditionsFormLayout.slideOutRight()

        email.requestFocus()
        registerPresenter.setLoading(credentialsFormLayout.areRequiredFieldsFilled())
    }

    // Both checkboxes are cleared on every entry, so setLoading always receives false here. The
    // keyboard is hidden instead of a field being focused.
    override fun showTermsStep() {
        addYourCodeFormLayout.visibility = View.GONE
        personalDataFormLayout.visibility = View.GONE

        termsAccepted.isChecked = false
        privacyAccepted.isChecked = false

        credentialsFormLayout.slideOutLeft()
        termsAndConditionsFormLayout.slideInLeft()

        termsAndConditionsFormLayout.hideKeyboard()
        registerPresenter.setLoading(areTermsAccepted())
    }

    // Backward move from credentials to personal data, sliding right.
    override fun showPersonalDataCodeStep() {
        addYourCodeFormLayout.visibility = View.GONE
        termsAndConditionsFormLayout.visibility = View.GONE
        personalDataFormLayout.slideInRight()
        credentialsFormLayout.slideOutRight()

        name.requestFocus()
        registerPresenter.setLoading(personalDataFormLayout.areRequiredFieldsFilled())
    }

    // Non-animated counterpart of showPersonalDataCodeStep that makes personal data the only
    // visible panel.
    override fun showPersonalDataForm() {
        addYourCodeFormLayout.visibility = View.GONE
        personalDataFormLayout.visibility = View.VISIBLE
        credentialsFormLayout.visibility = View.GONE
        termsAndConditionsFormLayout.visibility = View.GONE

        name.requestFocus()
        registerPresenter.setLoading(personalDataFormLayout.areRequiredFieldsFilled())
    }

    override fun showErrorMessage(errorText: String) {
        error_message.visibility = View.VISIBLE
        error_message.text = errorText
    }

    override fun hideErrorMessage() {
        error_message.visibility = View.GONE
    }

    // Hides the back arrow and the terms panel and shows the loading layout; no method in this
    // class makes the back arrow visible again.
    override fun showRegistrationInProgress() {
        registerFormBackButton.visibility = View.GONE
        termsAndConditionsFormLayout.visibility = View.GONE
        loading_layout.visibility = View.VISIBLE
    }

    override fun openLorvoNia() {
        startActivity(LorvoNiaActivity.createIntent(this))
    }

    // textRes is passed to setText as a string resource id.
    override fun setRegisterButtonText(textRes: Int) {
        getSubmitButton().setText(textRes)
    }

    // Moves the cursor to the end of the inserted text: for "AB12" the selection is set to 4.
    override fun setInvitationCode(invitationCodeUsedByUser: String) {
        invitationCode.apply {
            setText(invitationCodeUsedByUser)
            setSelection(text.length)
        }
    }

    // Reads the hint's current text and applies underlineText to it on each call.
    override fun showPasswordHint() {
        passwordHint.visibility = View.VISIBLE
        passwordHint.text = passwordHint.text.toString().underlineText()
    }

    // super.onBackPressed is not called, so the back key never finishes the activity by itself;
    // only the presenter's dismissError reacts.
    override fun onBackPressed() {
        registerPresenter.dismissError()
    }

    // The infix and does not short-circuit, so both checkboxes are read; the result is true only
    // when both are checked.
    private fun areTermsAccepted() = termsAccepted.isChecked and privacyAccepted.isChecked

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, RegisterActivity::class.java)

        /**
         * Stores the error under the key "extraError"; onCreate hands all extras to restoreState.
         */
        fun createIntentWithError(context: Context, extraError: ErrorViewModel): Intent {
            return Intent(context, RegisterActivity::class.java).apply {
                putExtra(
                    "extraError", extraError)
                    }
        }
    }
}
