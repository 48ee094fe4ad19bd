/*
 * Drives an external sign-in screen made of three panels: a welcome form, a terms-and-privacy form
 * and an invitation-code form. They slide in and out on the presenter's command. initViews
 * forwards taps and checkbox changes to ExternalAuthPresenter. The presenter calls back through
 * ExternalAuthView to set texts and visibility, swap panels, or open a web page, web auth or the
 * main screen. Checkbox state and the code form's fill state are pushed to setLoading after user
 * actions and most panel swaps. The presenter must be injected before onCreate calls onViewReady.
 */
package io.dortatia.connect.userAccount.externalAuth.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.auth.factory.OauthLauncherFactory
import app.userAccount.base.presenter.AccountPresenterContract
import externalauth.di.ExternalAuthComponents
import externalauth.di.ExternalAuthModule
import externalauth.presenter.ExternalAuthPresenter
import io.dortatia.connect.mainScreen.view.MainScreenActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.base.view.BaseFormActivity
import io.dortatia.connect.userAccount.base.view.UserAccountFormLayout
import io.dortatia.connect.userAccount.raltaLor.view.RaltaLorActivity
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import io.dortatia.connect.utils.ui.SlidingAnimationButton
import io.dortatia.connect.utils.buildLinkText
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import io.dortatia.connect.utils.slideInLeft
import io.dortatia.connect.utils.slideInRight
import io.dortatia.connect.utils.slideOutLeft
import io.dortatia.connect.utils.slideOutRight
import io.dortatia.connect.webViewScreen.view.WebViewScreenActivity
import javax.inject.Inject

class ExternalAuthActivity : BaseFormActivity(), ExternalAuthView {

  companion object Factory {
    fun createIntent(context: Context?): Intent = Intent(context, ExternalAuthActivity::class.java)
  }

  /**
   * This is lateinit, so it must be injected before onCreate or any click handler reads it. It is
   * also exposed to the base class through presenter.
   */
  @Inject lateinit var externalAuthPresenter: ExternalAuthPresenter

  override fun injectDependencies() {
    // Both the flow factory and the OAuth launcher factory are built around this activity, along
    // with a module bound to it as the view.
    ExternalAuthComponents.builder().appComponent(applicationComponent)
        .externalAuthModule(ExternalAuthModule(this))
        .userAuthModule(ConnectFlowFactory(this))
        .networkModule(OauthLauncherFactory(this))
        .build()
        .injectInto(this)
  }

  override fun getSubmitButton(): SlidingAnimationButton = findViewById(ViewIds.externalAuthActionButton)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The presenter is told the view is ready only after super.onCreate has finished base setup.
    externalAuthPresenter.onViewReady()
  }

  /**
   * super is not called, so back does not take the default path; it goes to dismissError, the same
   * as the on-screen back button.
   */
  override fun onBackPressed() {
    externalAuthPresenter.dismissError()
  }

  override fun initViews() {
    val addYourCodeFormLayout = findViewById<UserAccountFormLayout>(ViewIds.addYourCodeFormLayout)
    // Only the code-entry layout is passed to setFormLayouts; the terms layout is not.
    setFormLayouts(addYourCodeFormLayout)
    findViewById<ImageButton>(ViewIds.externalAuthBackButton).setOnClickListener {
      externalAuthPresenter.dismissError()
    }
    findViewById<ImageButton>(ViewIds.externalAuthBackButton).setAccessibilityActionFromResource(R.string.go_back_action)
    // The handlers don't match their view names: the welcome hint calls onContinueClicked, the
    // register button calls onNextStep and the login button calls onSignUpClicked. Check the
    // presenter before renaming any of them.
    findViewById<TextView>(ViewIds.welcomeHint).setOnClickListener {
      externalAuthPresenter.onContinueClicked()
    }
    findViewById<Button>(ViewIds.registerButton).setOnClickListener {
      externalAuthPresenter.onNextStep()
    }
    findViewById<Button>(ViewIds.loginButton).setOnClickListener {
      externalAuthPresenter.onSignUpClicked()
    }
    getSubmitButton().setOnClickListener {
      // The code is read at click time and converted from Editable to String without trimming.
      externalAuthPresenter.onInvitationCodeSubmitted(findViewById<EditText>(ViewIds.invitationCodeEditText).text.toString())
    }
    // The app name is supplied as the format argument of both titles.
    findViewById<TextView>(ViewIds.titleTextView).text = getString(R.string.external_auth_title, getString(R.string.app_name))
    findViewById<TextView>(ViewIds.termsTitleTextView).text = getString(R.string.terms_and_conditions_form_title, getString(R.string.app_name))
    findViewById<TextView>(ViewIds.termsDescriptionTextView).text = getString(R.string.terms_and_conditions_form_description_oauth)
    // Both checkboxes send the same combined value. For example, terms ticked and privacy unticked
    // gives setLoading(false); only both ticked gives true.
    findViewById<AppCompatCheckBox>(ViewIds.termsCheckBox).setOnClickListener {
      externalAuthPresenter.setLoading(isTermsAccepted())
    }
    findViewById<AppCompatCheckBox>(ViewIds.privacyCheckBox).setOnClickListener {
      externalAuthPresenter.setLoading(isTermsAccepted())
    }
    findViewById<TextView>(ViewIds.termsLinkTextView).text = buildLinkText(
        R.string.terms_and_conditions_in_text, R.string.agree_to_terms, R.color.text_registration_screens_clickable)
    findViewById<TextView>(ViewIds.termsLinkTextView).setAccessibilityActionFromResource(R.string.read_action)
    findViewById<TextView>(ViewIds.privacyLinkTextView).text = buildLinkText(
        R.string.privacy_policy, R.string.agree_to_privacy, R.color.text_registration_screens_clickable)
    findViewById<TextView>(ViewIds.privacyLinkTextView).setAccessibilityActionFromResource(R.string.read_action)

    // The presenter handles these taps and can answer with openWebViewScreen.
    findViewById<TextView>(ViewIds.termsLinkTextView).setOnClickListener { externalAuthPresenter.onTermsClicked() }
    findViewById<TextView>(ViewIds.privacyLinkTextView).setOnClickListener { externalAuthPresenter.onPrivacyPolicyClicked() }
  }

  override val layoutResId: Int get() = R.layout.activity_external_auth

  override fun openWebViewScreen(titleResId: Int, url: String) {
    startActivity(WebViewScreenActivity.Factory.createIntent(this, titleResId, url))
  }

  override fun showBackButton() {
    findViewById<ImageButton>(ViewIds.externalAuthBackButton).visibility = View.VISIBLE
  }

  override val presenter: AccountPresenterContract get() = externalAuthPresenter

  /**
   * Left slides are used in the welcome→terms→code direction and Right slides in the reverse. Each
   * swap moves exactly two panels.
   */
  override fun showWelcomeFormHidingCodeEntry() {
    findViewById<UserAccountFormLayout>(ViewIds.addYourCodeFormLayout).slideOutRight()
    findViewById<ConstraintLayout>(ViewIds.externalAuthWelcomeForm).slideInRight()
    externalAuthPresenter.setLoading(false)
  }

  /**
   * A null value is shown as empty text.
   */
  override fun setWelcomeText(welcomeText: String?) {
    findViewById<TextView>(ViewIds.welcomeTextView).text = welcomeText
  }


  override fun setRegisterButtonText(registerButtonText: String) {
    findViewById<Button>(ViewIds.registerButton).text = registerButtonText
  }

  override fun setLoginButtonText(loginButtonText: String) {
    findViewById<Button>(ViewIds.loginButton).text = loginButtonText
  }

  override fun openMainScreen() {
    startActivity(MainScreenActivity.Factory.createIntent(this))
  }

  override fun showWelcomeHint() {
    findViewById<TextView>(ViewIds.welcomeHint).visibility = View.VISIBLE
  }

  override fun hideWelcomeHint() {
    // INVISIBLE keeps the hint's layout space, unlike GONE, so nearby views do not shift.
    findViewById<TextView>(ViewIds.welcomeHint).visibility = View.INVISIBLE
  }

  override fun hideBackButton() {
      findViewById<ImageButton>(ViewIds.externalAuthBackButton).visibility = View.INVISIBLE
    }

  override fun showRegisterButton() {
    findViewById<Button>(ViewIds.registerButton).visibility = View.VISIBLE
  }

  override fun showWelcomeFormHidingTerms() {
    findViewById<UserAccountFormLayout>(ViewIds.termsAndConditionsFormLayout).slideOutRight()
    findViewById<ConstraintLayout>(ViewIds.externalAuthWelcomeForm).slideInRight()
    externalAuthPresenter.setLoading(false)
  }

  override fun showCodeEntryHidingWelcome() {
    findViewById<UserAccountFormLayout>(ViewIds.addYourCodeFormLayout).slideInLeft()
    findViewById<ConstraintLayout>(ViewIds.externalAuthWelcomeForm).slideOutLeft()
    // Focus moves to the code field so the user can type right away.
    findViewById<EditText>(ViewIds.invitationCodeEditText).requestFocus()
    // setLoading gets the code form's current fill state, so a code typed earlier counts at once.
    externalAuthPresenter.setLoading(findViewById<UserAccountFormLayout>(ViewIds.addYourCodeFormLayout).areRequiredFieldsFilled())
  }

  override fun resetCodeEntryForm() {

    // Both boxes are unticked before going back to the terms panel, so acceptance must be given
    // again. The setLoading(false) below matches that unticked state.
    findViewById<AppCompatCheckBox>(ViewIds.termsCheckBox).isChecked = false
    findViewById<AppCompatCheckBox>(ViewIds.privacyCheckBox).isChecked = false

    findViewById<UserAccountFormLayout>(ViewIds.addYourCodeFormLayout).slideOutRight()
    findViewById<UserAccountFormLayout>(ViewIds.termsAndConditionsFormLayout).slideInRight()

    externalAuthPresenter.setLoading(false)
  }

  override fun showTermsFormHidingWelcome() {

    // Acceptance is cleared each time the terms panel is entered from the welcome form.
    findViewById<AppCompatCheckBox>(ViewIds.termsCheckBox).isChecked = false
    findViewById<AppCompatCheckBox>(ViewIds.privacyCheckBox).isChecked = false

    findViewById<ConstraintLayout>(ViewIds.externalAuthWelcomeForm).slideOutLeft()
    findViewById<UserAccountFormLayout>(ViewIds.termsAndConditionsFormLayout).slideInLeft()
  }

  override fun showCodeEntryHidingTerms() {
    findViewById<UserAccountFormLayout>(ViewIds.termsAndConditionsFormLayout).slideOutLeft()
    findViewById<UserAccountFormLayout>(ViewIds.addYourCodeFormLayout).slideInLeft()
    findViewById<EditText>(ViewIds.invitationCodeEditText).requestFocus()
    externalAuthPresenter.setLoading(findViewById<UserAccountFormLayout>(ViewIds.addYourCodeFormLayout).areRequiredFieldsFilled())
  }

  override fun openWebAuth(url: String) {
    // The auth URL is handed unchanged to RaltaLorActivity's intent factory.
    startActivity(RaltaLorActivity.createIntent(this, url))
  }

  /**
   * Boolean.and does not short-circuit, so both checkboxes are read. The result is true only when
   * both are checked.
   */
  private fun isTermsAccepted(): Boolean =
      findViewById<AppCompatCheckBox>(ViewIds.termsCheckBox).isChecked.and(
          findViewById<AppCompatCheckBox>(ViewIds.privacyCheckBox).isChecked)


}
