/*
 * Hosts the account management screens inside a nested navigation host, builds its dependency
 * component lazily and injects itself while it is created. onCreate sets the layout, injects,
 * installs the toolbar and then looks up the NavHostFragment. The up button first asks that host's
 * controller to go back, and closes the activity only when there is nothing left to pop. The
 * companion builds the launch intent.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.di.booking.component.AccountManagementComponent
import app.di.booking.component.AccountManagementPresenter
import app.di.booking.component.BookingComponent
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory

class AccountManagementActivity : BaseActivity(), AccountManagementView {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_account)

        // The first read of accountManagementComponent happens here, which builds the lazy
        // component.
        injectDependencies()
        setupToolbar()
        // Must run after setContentView, because the fragment is declared in activity_account; the
        // cast throws if nothing with this id is found.
        navHostFragment = supportFragmentManager.findFragmentById(
            R.id.accountManagementNavHostFragment
        ) as NavHostFragment
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Closes the screen when the nested navigation does not handle the action itself
        if (!navHostFragment.navController.navigateUp()) {
            finish()
        }
        // Returns true for every menu item, so none of them falls through to the superclass
        // handling.
        return true
    }

    /**
     * Assigned at the end of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navHostFragment: NavHostFragment

    /**
     * Built once, on first access, and cached for the activity's lifetime; this activity is passed
     * to both the presenter and the flow factory modules.
     */
    internal val accountManagementComponent: AccountManagementComponent by lazy {
        BookingComponent.builder()
            .withAppModule(applicationComponent)
            .withLegacyModule(AccountManagementPresenter(this))
            .withUtilsModule(ConnectFlowFactory(this))
            .build()
    }

    private fun injectDependencies() {
        accountManagementComponent.inject(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<View>(ViewIds.toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, AccountManagementActivity::class.java)
    }
}
