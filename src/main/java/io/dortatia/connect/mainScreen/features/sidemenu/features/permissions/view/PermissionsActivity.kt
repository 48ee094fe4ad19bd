/*
 * Shows a permissions screen with one tracking switch and a toolbar up arrow. onCreate injects
 * first, inflates the layout, asks the presenter to show the current state, and attaches the
 * switch listener only after that. As a result, any setSwitchChecked call made during
 * showPermissions is not forwarded back as a change. Later toggles pass the new value to
 * setTrackingEnabled, and the up arrow asks the presenter to close.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.di.permissions.PermissionsComponent as DaggerPermissionsComponent
import app.di.permissions.PermissionsModule
import app.di.permissions.presenter.PermissionsPresenter
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.swms.loop.R
import javax.inject.Inject

class PermissionsActivity: BaseActivity(), PermissionsView {
    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, PermissionsActivity::class.java)
        }
    }

    /**
     * Assigned through the component built in injectDependencies, which onCreate runs before any
     * use.
     */
    @Inject
    lateinit var permissionsPresenter: PermissionsPresenter

    // PermissionsView ----------------------------------------------------------------------------

    override fun setSwitchChecked(isChecked: Boolean) {
        // Looks the switch up on every call, so it only works after setContentView; before that
        // the lookup yields null and the assignment throws.
        findViewById<SwitchCompat>(ViewIds.trackingSwitch).isChecked = isChecked
    }

    override fun close() {
        finish()
    }

    // Activity overrides -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because showPermissions below reads the lateinit presenter.
        injectDependencies()
        setContentView(R.layout.activity_permissions)
        setupToolbar()
        permissionsPresenter.showPermissions()
        // Kept last: if it were attached above showPermissions, a setSwitchChecked made there
        // would fire onSwitchChanged and send the value straight back through setTrackingEnabled.
        setupSwitchListener()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow arrives as android.R.id.home; the presenter decides on closing, then super
        // still handles the item.
        if (item.itemId == android.R.id.home) {
            permissionsPresenter.close()
        }

        return super.onOptionsItemSelected(item)
    }

    // private implementation ---------------------------------------------------------------------

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(getString(R.string.permissions))
        }
    }

    private fun setupSwitchListener() {
        findViewById<SwitchCompat>(ViewIds.trackingSwitch).setOnCheckedChangeListener { view, isChecked ->
            onSwitchChanged(view, isChecked)
        }
    }

    /**
     * Once attached, the listener fires on any change of the checked state, including programmatic
     * isChecked assignments; either way the new value reaches setTrackingEnabled.
     */
    private fun onSwitchChanged(view: CompoundButton, isChecked: Boolean) {
        permissionsPresenter.setTrackingEnabled(isChecked)
    }

    private fun injectDependencies() {
        DaggerPermissionsComponent.builder()
                .appModule(applicationComponent)
                .permissionsModule(PermissionsModule(this))
                .build()
                .attachView(this)
    }
}
