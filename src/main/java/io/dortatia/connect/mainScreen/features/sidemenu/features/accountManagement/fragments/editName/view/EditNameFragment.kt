/*
 * Shows a name-change form and passes every edit, click and touch to an injected presenter, which
 * answers through the EditNameView methods. The presenter is built in onAttach, before
 * onViewCreated wires up the three text streams, the save button and the background touch handler,
 * so every listener finds it set. Text and taps flow to the presenter. Error text, the save
 * button's enabled state, keyboard hiding and navigation flow back.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editName.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.jakewharton.rxbinding3.widget.textChanges
import io.dortatia.connect.base.ui.BaseBindingFragment
import app.ui.binding.EditNameBinding as FragmentEditNameBinding
import app.name.component.EditNameComponent
import app.name.component.EditNameModule
import editname.factories.EditNamePresenter
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.hideKeyboard as hideSoftKeyboard
import javax.inject.Inject

class EditNameFragment : BaseBindingFragment<FragmentEditNameBinding>(), EditNameView {

    /**
     * Filled by inject() during onAttach; because it is lateinit, any read before that throws
     * instead of returning null.
     */
    @Inject
    lateinit var editNamePresenter: EditNamePresenter

    override val titleRes: Int get() = R.string.edit_name_toolbar

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditNameBinding get() = FragmentEditNameBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeTextFields()
        setupSaveButton()
        setupTouchListener()
    }

    /**
     * The error always lands under the password field, whichever input the presenter is reporting
     * on.
     */
    override fun showError(text: String) = binding.run {
        passwordEditTextInputLayout.error = text
    }

    override fun clearError() = binding.run {
        passwordEditTextInputLayout.clearError()
    }

    override fun setSaveEnabled(enabled: Boolean) {
        binding.confirmChangeNameButton.isEnabled = enabled
    }

    override fun hideKeyboard() {
        hideSoftKeyboard()
    }

    override fun navigateToConfirmed() {
        findNavController()
            .navigate(EditNameFragmentDirections.actionToConfirmed())
    }

    /**
     * Each teardown of the view, whether by back press or by navigating forward, reaches the
     * presenter as onBackClicked.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        editNamePresenter.onBackClicked()
    }

    /**
     * Builds the graph from provideAccountManagementComponent() and an EditNameModule that wraps
     * this fragment as the view, then fills editNamePresenter.
     */
    private fun inject() {
        EditNameComponent
            .builder()
            .appModule(provideAccountManagementComponent())
            .component(EditNameModule(this))
            .build()
            .inject(this)
    }

    private fun setupSaveButton() = binding.run {
        confirmChangeNameButton.setOnClickListener {
            editNamePresenter.submitChanges()
        }
    }

    private fun setupTouchListener() = binding.run {
        // Every touch event on the layout (down, move or up) calls onCancelClicked, so one tap
        // triggers it at least twice. Returning true consumes the event, so calling performClick
        // on ACTION_UP keeps click and accessibility handling intact.
        editNameLayout.setOnTouchListener { view, event ->
            editNamePresenter.onCancelClicked()
            if (event.action == MotionEvent.ACTION_UP) {
                view.performClick()
            }
            true
        }
    }

    /**
     * RxBinding's textChanges emits the field's current text as soon as it is subscribed, so the
     * presenter gets each field's starting value before any typing. Each subscription is handed to
     * addDisposable.
     */
    private fun observeTextFields() = binding.run {
        addDisposable(
            newFirstNameTextView.textChanges()
                .map { it.toString() }
                .subscribe { editNamePresenter.setFirstName(it) }
        )

        addDisposable(
            newLastNameTextView.textChanges()
                .map { it.toString() }
                .subscribe { editNamePresenter.setLastName(it) }
        )

        // toString snapshots the editable text, so the presenter holds a String that later
        // keystrokes cannot change.
        addDisposable(passwordEditText.textChanges()
            .map { it.toString() }
            .subscribe { editNamePresenter.setPassword(it) }
        )
    }
}
