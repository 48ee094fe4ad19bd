/*
 * Shows the user's name, email and email status and forwards taps to an injected presenter. The
 * presenter calls back through the AccountOverviewView methods to fill the fields, toggle account
 * deletion and navigate. Dagger injection runs in onAttach, so the presenter exists before
 * onViewCreated wires the click listeners and calls its onStart. Each resume triggers the
 * presenter's onViewCreated, and each view teardown triggers its onBackPressed. The edit screens
 * are reached through AccountOverviewDirections, while delete account navigates by its action id.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import io.dortatia.connect.base.ui.BaseBindingFragment
import app.ui.binding.AccountOverviewBinding as FragmentAccountOverviewBinding
import app.accountoverview.di.AccountOverviewModule
import app.accountoverview.di.AccountOverviewComponent2 as DaggerAccountOverviewComponent
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.model.UserDataModel
import app.accountoverview.presenter.AccountOverviewPresenterContract
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.setAccessibilityAction
import io.dortatia.connect.utils.setAccessibilityActionFromResource

import javax.inject.Inject

class AccountOverviewFragment :
    BaseBindingFragment<FragmentAccountOverviewBinding>(),
    AccountOverviewView {

    /**
     * Supplies the generated binding's inflate function, which takes the inflater, parent and
     * attach-to-parent flag.
     */
    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> FragmentAccountOverviewBinding
        get() = FragmentAccountOverviewBinding::inflate

    override val titleRes: Int
        get() = R.string.account

    /**
     * Set by inject in injectDependencies. Because the property is lateinit, reading it before
     * onAttach throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accountOverviewPresenter: AccountOverviewPresenterContract

    private fun injectDependencies() {
        // The module is built with this fragment as its argument, on top of the account management
        // component.
        DaggerAccountOverviewComponent.builder()
            .withAppComponent(provideAccountManagementComponent())
            .withAccountOverviewModule(AccountOverviewModule(this))
            .build()
            .inject(this)
    }

    /**
     * Reads binding, so it is called only from onViewCreated, after the view exists. The
     * presenter's onStart runs before any listener is attached.
     */
    private fun setupViews() = with(binding) {
        accountOverviewPresenter.onStart()

        deleteAccountButton.run {
            setOnClickListener { accountOverviewPresenter.onDeleteAccountClicked() }
        }

        nameLayout.setOnClickListener {
            accountOverviewPresenter.onChangeNameClicked()
        }

        accountOverviewEmailAddressLayout.setOnClickListener {
            accountOverviewPresenter.onChangeEmailClicked()
        }

        accountOverviewPasswordLayout.setOnClickListener {
            accountOverviewPresenter.onChangePasswordClicked()
        }

        // The email and password rows pass resolved strings, while the name row passes the
        // resource id to the resource variant.
        accountOverviewEmailAddressLayout.setAccessibilityAction(getString(R.string.change_email_action))
        accountOverviewPasswordLayout.setAccessibilityAction(resources.getString(R.string.change_password_action))
        nameLayout.setAccessibilityActionFromResource(R.string.change_name_action)

        accountOverviewEmailAddressLayout.setAccessibilityAction(getString(R.string.change_email_action))
    }

    /**
     * Injecting here, before any view callback, ensures the presenter is set by the time
     * onViewCreated and onResume use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }

    /**
     * Runs on every view teardown, including when navigating forward to an edit screen, not only
     * when going back.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        accountOverviewPresenter.onBackPressed()
    }

    /**
     * Called on each resume, so the presenter's onViewCreated can run several times for one view,
     * for example after returning from an edit screen.
     */
    override fun onResume() {
        super.onResume()
        accountOverviewPresenter.onViewCreated()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * One flag keeps the two views opposite. True enables the button and hides the open rides
     * warning, while false disables the button and shows the warning.
     */
    private fun setDeleteAccountEnabled(enabled: Boolean) = with(binding) {
        deleteAccountButton.isEnabled = enabled
        deleteAccountOpenRidesWarning.visibility =
            if (enabled) View.GONE else View.VISIBLE
    }

    override fun enableDeleteAccount() = setDeleteAccountEnabled(true)

    override fun disableDeleteAccount() = setDeleteAccountEnabled(false)

    override fun setUserData(userDataModel: UserDataModel) = with(binding) {
        nameTextView.text = userDataModel.name
        emailTextView.text = userDataModel.email
        emailStatusTextView.text = userDataModel.coloredEmailStatus.text
        // The color goes straight to setTextColor, so it must be a resolved color int, not a
        // resource id.
        emailStatusTextView.setTextColor(userDataModel.coloredEmailStatus.color)
    }

    override fun navigateToChangePassword() =
        findNavController().navigate(
            AccountOverviewDirections.changePasswordAction(),
        )

    override fun navigateToChangeEmail() =
        findNavController().navigate(
            AccountOverviewDirections.changeEmailAction(),
        )

    /**
     * Navigates by the raw action id instead of a NavDirections object, with no arguments.
     */
    override fun navigateToDeleteAccount() =
        findNavController().navigate(
            R.id.action_accountOverviewFragment_to_deleteAccountFragment,
        )

    override fun navigateToChangeName() =
        findNavController().navigate(
            AccountOverviewDirections.changeNameAction(),
        )
}
