/*
 * Shows the legal screen: a toolbar with an up arrow and four tappable rows for terms, privacy,
 * imprint and licences, each of which only forwards the tap to the presenter. The presenter
 * answers through the LegalView methods, which open the web view screen on a file name or a URL,
 * or finish the activity. onCreate sets the content view before any lookup, wires the views, and
 * builds the component last.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.di.legal.LegalComponent as DaggerLegalComponent
import app.di.legal.LegalModule
import app.di.legal.presenter.LegalPresenter
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.webViewScreen.view.WebViewScreenActivity
import javax.inject.Inject

class LegalActivity : BaseActivity(), LegalView {
    companion object {
        /**
         * Plain explicit intent with no extras; callers start it to open this screen.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, LegalActivity::class.java)
        }
    }

    /**
     * Read only after onCreate; touching it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var legalPresenter: LegalPresenter

    /**
     * Combines the application component with a module holding this activity, then passes the
     * activity to attachView; it runs at the end of onCreate.
     */
    private fun injectDependencies() {
        DaggerLegalComponent.builder()
            .appModule(applicationComponent)
            .legalModule(LegalModule(this))
            .build()
            .attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_legal)
        // Must follow setContentView, or every findViewById here returns null. The click lambdas
        // read legalPresenter only when tapped, so wiring them before injection does not touch the
        // property yet.
        setupListeners()
        injectDependencies()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home; the presenter is told first, and
        // the event still goes on to super.
        if (item.itemId == android.R.id.home) {
            legalPresenter.close()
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
            setTitle(getString(R.string.legal))
        }
    }

    private fun setupListeners() {
        setupToolbar()
        findViewById<LinearLayout>(ViewIds.termsRow).setOnClickListener { onTermsClicked(it) }
        findViewById<LinearLayout>(ViewIds.privacyRow).setOnClickListener { onPrivacyClicked(it) }
        findViewById<LinearLayout>(ViewIds.imprintRow).setOnClickListener { onImprintClicked(it) }
        findViewById<LinearLayout>(ViewIds.licensesRow).setOnClickListener { onLicensesClicked(it) }
    }

    private fun onTermsClicked(view: View) {
        legalPresenter.showTerms()
    }

    private fun onPrivacyClicked(view: View) {
        legalPresenter.showPrivacy()
    }

    private fun onImprintClicked(view: View) {
        legalPresenter.showImprint()
    }

    private fun onLicensesClicked(view: View) {
        legalPresenter.showOpenSourceLicenses()
    }

    /**
     * Uses the file-based intent factory, unlike openUrl, which hands a URL to createIntent; both
     * pass the title string resource along.
     */
    override fun openWebViewScreen(@StringRes titleResId: Int, fileName: String) {
        val intent = WebViewScreenActivity.newIntentForFile(this,
                                                           titleResId,
                                                           fileName)
        startActivity(intent)
    }

    override fun openUrl(@StringRes titleResId: Int, url: String) {
        val intent = WebViewScreenActivity.createIntent(this,
                                                          titleResId,
                                                          url)
        startActivity(intent)
    }

    override fun close() {
        finish()
    }
}
