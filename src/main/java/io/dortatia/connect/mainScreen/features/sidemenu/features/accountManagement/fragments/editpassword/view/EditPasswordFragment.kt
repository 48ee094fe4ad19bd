/*
 * Runs the change-password screen as a passive view. Typing and taps go to an injected presenter,
 * and the presenter drives the screen back through the EditPasswordView callbacks. Injection
 * happens in onAttach, before onViewCreated wires the three fields and the submit button and then
 * calls onStart. onDestroyView closes that with onStop. The presenter can set or clear field
 * errors, toggle submit and navigate on success.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editpassword.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.jakewharton.rxbinding3.widget.textChanges
import io.dortatia.connect.base.ui.BaseBindingFragment
import app.ui.binding.EditPasswordBinding as FragmentEditPasswordBinding
import app.editpassword.di.EditPasswordComponent
import app.editpassword.di.EditPasswordModule
import app.editpassword.presenter.EditPasswordPresenterContract
import io.dortatia.connect.swms.loop.R
import javax.inject.Inject

class EditPasswordFragment :
    BaseBindingFragment<FragmentEditPasswordBinding>(),
    EditPasswordView {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditPasswordBinding
        get() = FragmentEditPasswordBinding::inflate

    override val titleRes: Int
        get() = R.string.edit_password_toolbar_title

    /**
     * Only injectDependencies sets this, so reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var editPasswordPresenter: EditPasswordPresenterContract

    /**
     * Builds a fresh EditPasswordComponent on each call from the account-management component and
     * a module wrapping this fragment as the view, then fills the presenter field.
     */
    private fun injectDependencies() {
        // buildComponent() is the Fragment extension inherited from AccountManagementHost
        EditPasswordComponent
            .builder()
            .setDependencies(provideAccountManagementComponent())
            .setModule(EditPasswordModule(this))
            .build()
            .inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with onStart in onViewCreated. A view rebuilt from the back stack gets a new
        // start/stop cycle on the same presenter, because the fragment stays attached.
        editPasswordPresenter.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are bound before onStart. textChanges emits each field's current text on
        // subscribe, so on a fresh view the presenter gets "" for all three fields before onStart.
        bindSubmitButton()
        bindTextWatchers()

        editPasswordPresenter.onStart()
    }

    private fun bindTextWatchers() {
        // map converts the CharSequence to the String the presenter expects, and each subscription
        // is handed to the base class through addDisposable.
        binding.editPasswordCurrentPasswordEditText.textChanges()
            .map { it.toString() }
            .subscribe { editPasswordPresenter.onCurrentPasswordChanged(it) }
            .also(::addDisposable)

        binding.editPasswordNewPasswordEditText.textChanges()
            .map { it.toString() }
            .subscribe { editPasswordPresenter.onNewPasswordChanged(it) }
            .also(::addDisposable)

        binding.editPasswordReEnterNewPasswordEditText.textChanges()
            .map { it.toString() }
            .subscribe { editPasswordPresenter.onConfirmPasswordChanged(it) }
            .also(::addDisposable)
    }

    private fun bindSubmitButton() =
        binding.editPasswordConfirmActionButton.setOnClickListener { editPasswordPresenter.onSubmitClicked() }

    override fun clearErrors() {
        binding.editPasswordCurrentPasswordTextInputLayout.clearError()
        binding.editPasswordNewPasswordTextInputLayout.clearError()
        binding.editPasswordReEnterNewPasswordTextInputLayout.clearError()
    }

    override fun showCurrentPasswordError(message: String) {
        binding.editPasswordCurrentPasswordTextInputLayout.error = message
    }

    override fun showNewPasswordError(message: String) {
        binding.editPasswordNewPasswordTextInputLayout.error = message
    }

    override fun showReEnterNewPasswordError(message: String) {
        binding.editPasswordReEnterNewPasswordTextInputLayout.error = message
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.editPasswordConfirmActionButton.isEnabled = enabled
    }

    override fun navigateToSuccess() {
        // navigate throws IllegalArgumentException if the current destination has no action with
        // this id.
        findNavController().navigate(EditPasswordFragmentDirections.createAction())
    }
}
