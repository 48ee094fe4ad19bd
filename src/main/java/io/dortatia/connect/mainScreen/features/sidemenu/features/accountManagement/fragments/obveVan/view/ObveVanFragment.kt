/*
 * Shows a screen that has no input handling of its own. It inflates its binding, reuses the
 * edit-password toolbar title and leaves all behaviour to an injected ObveVanActions presenter.
 * Injection runs in onAttach, so the presenter exists before onViewCreated calls onStart.
 * onDestroyView calls onStop, giving one start/stop pair per view lifetime.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.obveVan.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.dortatia.connect.base.ui.BaseBindingFragment
import app.ui.binding.ObveVanBinding as FragmentObveVanBinding
import obvevan.component.ObveVanComponent
import obvevan.component.ObveVanModule
import app.obvevan.di.ObveVanActions
import io.dortatia.connect.swms.loop.R
import javax.inject.Inject

class ObveVanFragment : BaseBindingFragment<FragmentObveVanBinding>(),
    ObveVanComponentHost {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentObveVanBinding
        get() = FragmentObveVanBinding::inflate

    override val titleRes: Int
        get() = R.string.edit_password_toolbar_title

    @Inject
    lateinit var obveVanPresenter: ObveVanActions

    /**
     * Builds a new component on each attach from the account-management component and a module
     * wrapping this fragment, then injects the presenter field.
     */
    private fun injectDependencies() {
        // buildComponent() is the Fragment extension inherited from AccountManagementHost
        ObveVanComponent
            .builder()
            .module(provideAccountManagementComponent())
            .component(ObveVanModule(this))
            .build()
            .inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        obveVanPresenter.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        obveVanPresenter.onStart()
    }
}
