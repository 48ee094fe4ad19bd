/*
 * Hosts the edit-name screen. It inflates its binding, titles the toolbar with the edit-name
 * string and gets a PrideDorPresenter by injection in onAttach. It overrides no view-creation
 * hook. Its only call to the presenter is onBackClicked, made after the base class's
 * onDestroyView.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.prideDor.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import io.dortatia.connect.base.ui.BaseBindingFragment
import app.ui.binding.NameChangedBinding as FragmentPrideDorBinding
import pridedor.component.PrideDorComponent
import pridedor.component.PrideDorModule
import pridedor.presenter.PrideDorPresenter
import io.dortatia.connect.swms.loop.R
import javax.inject.Inject

class PrideDorFragment : BaseBindingFragment<FragmentPrideDorBinding>(), PrideDorComponentHost {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPrideDorBinding
        get() = FragmentPrideDorBinding::inflate

    override val titleRes: Int
        get() = R.string.edit_name_toolbar

    /**
     * Set only by injectDependencies during onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var prideDorPresenter: PrideDorPresenter

    private fun injectDependencies() {
        // buildComponent() is the Fragment extension inherited from AccountManagementHost
        PrideDorComponent
            .builder()
            .module(provideAccountManagementComponent())
            .component(PrideDorModule(this))
            .build()
            .inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Fires on every view destruction, whatever the cause, such as a configuration change or
        // the fragment moving to the back stack.
        prideDorPresenter.onBackClicked()
    }
}
