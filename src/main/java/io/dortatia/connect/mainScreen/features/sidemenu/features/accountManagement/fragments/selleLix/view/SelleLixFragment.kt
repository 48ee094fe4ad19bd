/*
 * Shows one button that asks the injected presenter to open an email app, and launches whatever
 * Intent the presenter hands back through startExternalIntent. Injection runs in onAttach, so the
 * presenter is set before onViewCreated calls setupViews and binds the click listener.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.selleLix.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.dortatia.connect.base.ui.BaseBindingFragment
import app.ui.binding.SelleLixBinding as FragmentSelleLixBinding
import app.sellelix.di.SelleLixComponent
import app.sellelix.di.SelleLixModule
import app.sellelix.presenter.SelleLixPresenter
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import javax.inject.Inject

class SelleLixFragment : BaseBindingFragment<FragmentSelleLixBinding>(), SelleLixView {

    @Inject
    lateinit var selleLixPresenter: SelleLixPresenter

    override val titleRes: Int get() = R.string.edit_email_toolbar_title

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelleLixBinding
        get() = FragmentSelleLixBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Builds the graph from provideAccountManagementComponent() and a SelleLixModule wrapping this
     * fragment, then fills selleLixPresenter.
     */
    private fun inject() {
        SelleLixComponent
            .builder()
            .appModule(provideAccountManagementComponent())
            .component(SelleLixModule(this))
            .build()
            .inject(this)
    }

    private fun setupViews() = binding.run {
        selleLixButton.setOnClickListener { selleLixPresenter.openEmailApp() }
        // Attaches the open_email_app_action string to the button through the project's
        // accessibility helper.
        selleLixButton.setAccessibilityActionFromResource(R.string.open_email_app_action)
    }

    /**
     * Runs the activity's back handling before launching, so this screen is left as the external
     * app opens. The safe call skips that step when the fragment has no activity.
     */
    override fun startExternalIntent(intent: Intent) {
        activity?.onBackPressed()
        startActivity(intent)
    }
}
