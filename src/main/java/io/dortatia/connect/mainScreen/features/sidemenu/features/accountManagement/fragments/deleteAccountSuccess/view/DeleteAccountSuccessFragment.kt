/*
 * Shows the screen that follows account deletion. After Dagger injection on attach, the action
 * button and the system back press are both routed to the presenter. The presenter can end the
 * hosting activity through closeScreen.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccountSuccess.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import app.deleteaccountsuccess.di.DaggerDeleteAccountSuccessComponent
import app.deleteaccountsuccess.di.DeleteAccountSuccessModule
import app.deleteaccountsuccess.presenter.DeleteAccountSuccessActions
import io.dortatia.connect.base.ui.BaseBindingFragment
import app.ui.binding.DeleteAccountSuccessBinding as FragmentDeleteAccountSuccessBinding
import io.dortatia.connect.swms.loop.R
import javax.inject.Inject

class DeleteAccountSuccessFragment :
  BaseBindingFragment<FragmentDeleteAccountSuccessBinding>(),
  DeleteAccountSuccessView {

  @Inject lateinit var deleteAccountSuccessPresenter: DeleteAccountSuccessActions

  @get:StringRes
  override val titleRes: Int
    get() = R.string.delete_account

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeleteAccountSuccessBinding
    get() = FragmentDeleteAccountSuccessBinding::inflate

  override fun onAttach(context: Context) {
    super.onAttach(context)
    injectDependencies()
  }

  private fun injectDependencies() {
    DaggerDeleteAccountSuccessComponent.newBuilder()
      .setAppComponent(provideAccountManagementComponent())
      .setModule(DeleteAccountSuccessModule(this))
      .build()
      .inject(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupListeners()
  }

  private fun setupListeners() {
    // The button and the back press go to different presenter calls: onClose here and onContinue
    // below.
    binding.actionButton.setOnClickListener { deleteAccountSuccessPresenter.onClose() }
    // The callback is created enabled and tied to viewLifecycleOwner, so it stays registered only
    // while this view exists. While it is registered, back calls onContinue instead of performing
    // the default pop.
    requireActivity().onBackPressedDispatcher
      .addCallback(
        viewLifecycleOwner,
        object : OnBackPressedCallback(true) {
          override fun handleOnBackPressed() {
            deleteAccountSuccessPresenter.onContinue()
          }
        }
      )
  }

  override fun closeScreen() {
    // Finishes the whole activity, not just this fragment. The ?. skips the call when no activity
    // is attached.
    activity?.finish()
  }
}
