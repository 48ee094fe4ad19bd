/*
 * Runs the delete-account screen, where the user confirms deletion with their password. The
 * presenter is injected on attach. It is then fed each password edit and the login tap. It answers
 * through the DeleteAccountView methods to show the disclaimer, show loading, show a password
 * error, or move to the success screen.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccount.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import app.deleteaccount.di.DeleteAccountComponent
import app.deleteaccount.di.DeleteAccountModule
import app.deleteaccount.presenter.DeleteAccountPresenterContract
import com.jakewharton.rxbinding3.widget.textChanges
import io.dortatia.connect.base.ui.BaseBindingFragment
import app.ui.binding.DeleteAccountBinding as FragmentDeleteAccountBinding
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.styleText
import javax.inject.Inject

class DeleteAccountFragment :
  BaseBindingFragment<FragmentDeleteAccountBinding>(),
  DeleteAccountView {

  @Inject lateinit var deleteAccountPresenter: DeleteAccountPresenterContract

  @get:StringRes
  override val titleRes: Int
    get() = R.string.delete_account

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeleteAccountBinding
    get() = FragmentDeleteAccountBinding::inflate

  /**
   * Injecting here puts the presenter in place before onViewCreated, which runs later in the
   * lifecycle and uses it at once.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    injectDependencies()
  }

  /**
   * This runs on every teardown of the view, not only after a back press, and the presenter is
   * told onBackPressed either way.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    deleteAccountPresenter.onBackPressed()
  }

  private fun injectDependencies() {
    DeleteAccountComponent.builder()
      .withAppComponent(provideAccountManagementComponent())
      .withDeleteAccountModule(DeleteAccountModule(this))
      .build()
      .inject(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupListeners()

    deleteAccountPresenter.onShowUserEmail()
  }

  private fun setupListeners() {
    bindPasswordField()
    with(binding) {
      logInButton.setOnClickListener {
        // Reads the password straight from the field at tap time rather than relying on the last
        // streamed value.
        deleteAccountPresenter.login(deleteAccountPasswordEditText.text.toString())
      }
    }
  }

  private fun bindPasswordField() {
    // textChanges emits the field's current text as soon as it is subscribed, so the presenter
    // gets an initial value before any typing. On a fresh field that value is an empty string. The
    // subscription is handed to addDisposable.
    binding.deleteAccountPasswordEditText.textChanges()
      .map { it.toString() }
      .subscribe { deleteAccountPresenter.onPasswordChanged(it) }
      .let(::addDisposable)
  }

  override fun showDisclaimer(userEmail: String) {
    binding.disclaimerTextView.text = getString(R.string.deletion_disclaimer, userEmail).styleText(
      2,
      userEmail
    )
  }

  override fun showLoading() = binding.logInButton.showLoading()

  override fun hideLoading() = binding.logInButton.hideLoading()

  override fun showIncorrectPassword() {
    with(binding) {
      passwordInputLayout.error = getString(R.string.incorrect_password)
      passwordInputLayout.requestFocus()
    }
  }

  override fun clearPasswordError() = binding.passwordInputLayout.clearError()

  override fun navigateToSuccess() {
    findNavController().navigate(R.id.action_deleteAccountFragment_to_deleteAccountSuccessFragment)
  }
}
