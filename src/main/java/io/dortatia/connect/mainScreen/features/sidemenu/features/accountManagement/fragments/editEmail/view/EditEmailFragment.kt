/*
 * Runs the change-email screen, where the user enters a new address and password, submits, and can
 * resend a verification email. Both fields stream every edit to the presenter. Taps on confirm go
 * to onSubmit, taps on the pending-verification text go to onResend, and any touch on the root
 * layout calls onStop. The presenter answers through EditEmailView to toggle the banner, its
 * progress and the sent message, set errors, enable submit, hide the keyboard or navigate.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editEmail.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.editemail.di.DaggerEditEmailComponent
import app.editemail.di.EditEmailModule
import app.editemail.presenter.EditEmailPresenter
import com.jakewharton.rxbinding3.widget.textChanges
import io.dortatia.connect.base.ui.BaseBindingFragment
import app.ui.binding.EditEmailBinding as FragmentEditEmailBinding
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.*
import io.dortatia.connect.utils.hideKeyboard as hideSoftKeyboard
import javax.inject.Inject

class EditEmailFragment :
  BaseBindingFragment<FragmentEditEmailBinding>(),
  EditEmailView {

  @Inject lateinit var editEmailPresenter: EditEmailPresenter

  @get:StringRes
  override val titleRes: Int
    get() = R.string.edit_email_toolbar_title

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditEmailBinding
    get() = FragmentEditEmailBinding::inflate

  override fun onAttach(context: Context) {
    super.onAttach(context)
    injectDependencies()
  }

  private fun injectDependencies() {
    DaggerEditEmailComponent.newBuilder()
      .setAppComponent(provideAccountManagementComponent())
      .setModule(EditEmailModule(this))
      .build()
      .inject(this)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Runs on each teardown of the view and reports it to the presenter as onBackPressed.
    editEmailPresenter.onBackPressed()
  }

  /**
   * Listeners and text bindings are set up before onStart. Because textChanges emits the current
   * text on subscribe, the presenter already holds both field values when onStart runs.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupClickListeners()
    setupTouchListener()
    bindEmailFields()
    editEmailPresenter.onStart()
  }

  private fun bindEmailFields() {
    binding.emailAddressEditText.textChanges()
      .map { it.toString() }
      .subscribe { newValue -> editEmailPresenter.setEmail(newValue) }
      .let(::addDisposable)

    binding.passwordEditText.textChanges()
      .map { it.toString() }
      .subscribe { newValue -> editEmailPresenter.setPassword(newValue) }
      .let(::addDisposable)
  }

  override fun showPendingVerification(email: String) {
    val spannedText = resources.getString(R.string.edit_email_pending_verification, email)
    val resendText = resources.getString(R.string.edit_email_pending_verification_resend)
    // Joins the message and the resend prompt with a space, then passes only the prompt to
    // underlineFormatted, so the prompt is marked apart from the message.
    val partiallyUnderlinedString = "$spannedText $resendText".underlineFormatted(
      resendText
    )
    val styledString = partiallyUnderlinedString.applyStyleSpans(
      2,
      email
    )
    binding.editEmailPendingVerificationTextView.apply {
      isVisible = true
      // Clickable is set back to true here because showEmailSentMessage turns it off. The text
      // view's listener reaches onResend only while the view is clickable.
      isClickable = true
      text = styledString
    }
    binding.editEmailPendingVerificationImageView.isVisible = true
  }

  override fun hidePendingVerification() {
    binding.editEmailPendingVerificationTextView.isVisible = false
    binding.editEmailPendingVerificationImageView.isVisible = false
  }

  override fun showPendingProgress() {
    // Dims the banner text to half opacity while the indicator shows, and hidePendingProgress
    // restores it to 1.
    binding.editEmailPendingVerificationTextView.alpha = 0.5f
    binding.editEmailPendingVerificationProgressIndicator.isVisible = true
  }

  override fun hidePendingProgress() {
    binding.editEmailPendingVerificationTextView.alpha = 1f
    binding.editEmailPendingVerificationProgressIndicator.isVisible = false
  }

  override fun showEmailSentMessage(email: String, remainingTime: String) {
    val text = resources.getString(
      R.string.edit_email_pending_verification_email_sent,
      email,
      remainingTime
    )
    // Makes two passes over the same text: style 2 is applied to the email, then style 1 to the
    // remaining time.
    val spannedText = text.styleText(
      style = 2,
      email
    )
    val spannedText2 = spannedText.applyStyleSpans(
      style = 1,
      remainingTime
    )
    binding.editEmailPendingVerificationTextView.apply {
      // Switches off clicks so the sent message cannot trigger onResend again until
      // showPendingVerification re-enables them.
      isClickable = false
      this.text = spannedText2
    }
  }

  override fun showEmailError(text: String) {
    binding.emailAddressInputLayout.error = text
  }

  override fun setSubmitEnabled(enabled: Boolean) {
    binding.confirmButton.isEnabled = enabled
  }

  override fun showPasswordError(text: String) {
    binding.passwordInputLayout.error = text
  }

  override fun clearErrors() {
    binding.passwordInputLayout.clearError()
    binding.emailAddressInputLayout.clearError()
  }

  override fun navigateToSuccess() {
    val action = EditEmailFragmentDirections.toSelleLix()
    findNavController().navigate(action)
  }

  override fun hideKeyboard() {
    hideSoftKeyboard()
  }

  private fun setupClickListeners() {
    binding.editEmailPendingVerificationTextView.setOnClickListener { editEmailPresenter.onResend() }
    binding.confirmButton.setOnClickListener { editEmailPresenter.onSubmit() }
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun setupTouchListener() {
    // Fires onStop for every touch event on the root layout, whether down, move or up. The
    // listener returns true, so the layout consumes the whole gesture.
    binding.rootConstraintLayout.setOnTouchListener { view, event ->
      editEmailPresenter.onStop()
      if (event.action == KeyEvent.ACTION_UP) {
        // performClick is called on the up event so that click handling and accessibility still
        // see a click, which is what the SuppressLint relates to.
        view.performClick()
      }
      true
    }
  }
}
