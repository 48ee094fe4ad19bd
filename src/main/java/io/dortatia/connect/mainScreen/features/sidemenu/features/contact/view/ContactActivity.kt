/*
 * Shows a contact screen whose hotline, email, named links, website and extra sections an injected
 * presenter fills and toggles through the ContactView callbacks. onCreate sets the layout, builds
 * the component and injects, attaches click listeners that forward each tap to the presenter, and
 * then sets up the toolbar. The presenter is started at the end of setupClickListeners, so its
 * show calls can arrive before the toolbar exists, but only after the layout and the presenter are
 * in place. Each show method looks its views up by id on every call instead of keeping references.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.contact.di.ContactComponent
import app.contact.di.ContactModule
import app.contact.presenter.ContactPresenterContract
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.booleanToVisibility
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import javax.inject.Inject

class ContactActivity : BaseActivity(), ContactView {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_contact)

        // Must come before setupClickListeners, which reads contactPresenter; that lateinit field
        // stays unset until inject runs.
        injectDependencies()
        setupClickListeners()
        setupToolbar()
    }

    /**
     * Any menu item, including the home-as-up arrow, closes the screen, because this activity has
     * no nested back stack to unwind.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    /**
     * Filled by the component's inject call in injectDependencies; reading it before that throws.
     */
    @Inject
    internal lateinit var contactPresenter: ContactPresenterContract

    private fun injectDependencies() {
        // The component is built, used for one injection and then dropped; the activity keeps no
        // reference to it.
        ContactComponent.builder()
            .setAppComponent(applicationComponent)
            .setModule(ContactModule(this))
            .setApiDependencies(ConnectFlowFactory(this))
            .build()
            .inject(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<View>(ViewIds.toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // Replaces the default title with the contact string resource.
        supportActionBar?.setTitle(getString(R.string.contact))
    }

    /**
     * Each listener only calls into the presenter, which decides what happens next and can answer
     * through openActivity.
     */
    private fun setupClickListeners() {
        findViewById<ConstraintLayout>(ViewIds.phoneLayout).setOnClickListener {
            contactPresenter.onPhoneClicked()
        }
        findViewById<LinearLayout>(ViewIds.emailLayout).setOnClickListener {
            contactPresenter.onEmailClicked()
        }
        findViewById<TextView>(ViewIds.faqLink).setOnClickListener {
            contactPresenter.onHotlineWorkingTimesClicked()
        }
        findViewById<LinearLayout>(ViewIds.helpCenterLayout).setOnClickListener {
            contactPresenter.onTwitterClicked()
        }
        findViewById<LinearLayout>(ViewIds.websiteLayout).setOnClickListener {
            contactPresenter.onFacebookClicked()
        }
        findViewById<TextView>(ViewIds.facebookButton).setOnClickListener {
            contactPresenter.onWebsiteClicked()
        }
        findViewById<LinearLayout>(ViewIds.secondaryNameLayout).setOnClickListener {
            contactPresenter.onInstagramClicked()
        }
        // Runs last, so the presenter can fill views whose listeners are already attached; in
        // onCreate this still comes before setupToolbar.
        contactPresenter.onStart()
    }

    override fun showFacebook(visible: Boolean, displayName: String) {
        findViewById<LinearLayout>(ViewIds.websiteLayout).visibility =
            visible.booleanToVisibility()
        findViewById<TextView>(ViewIds.name).text = displayName
    }

    override fun showWebsite(visible: Boolean, websiteLink: String) {
        findViewById<TextView>(ViewIds.facebookButton).visibility =
            visible.booleanToVisibility()
        findViewById<TextView>(ViewIds.facebookButton).text =
            websiteLink
    }

    /**
     * The visible flag shows or hides the whole hotline block, while hoursVisible and linkVisible
     * separately toggle the hours text and faqLink inside it.
     */
    override fun showHotline(
        visible: Boolean,
        hotlineNumber: String,
        hotlineHours: String,
        hoursVisible: Boolean,
        linkVisible: Boolean
    ) {
        findViewById<LinearLayout>(ViewIds.hotlineLayout).visibility =
            visible.booleanToVisibility()
        findViewById<TextView>(ViewIds.phoneNumberButton).text =
            hotlineNumber
        // The hours text is set even when it is about to be hidden, so showing it later displays
        // this value.
        findViewById<TextView>(ViewIds.phoneHours).text =
            hotlineHours
        findViewById<TextView>(ViewIds.phoneHours).visibility =
            hoursVisible.booleanToVisibility()
        findViewById<TextView>(ViewIds.faqLink).visibility =
            linkVisible.booleanToVisibility()
    }

    override fun showTwitter(visible: Boolean, displayName: String) {
        findViewById<LinearLayout>(ViewIds.helpCenterLayout).visibility =
            visible.booleanToVisibility()
        findViewById<TextView>(ViewIds.helpCenterName).text =
            displayName
    }

    /**
     * Toggles extraSectionLayout as a whole, separately from the visibility that the other show
     * methods set.
     */
    override fun setSectionVisible(visible: Boolean) {
        findViewById<LinearLayout>(ViewIds.extraSectionLayout).visibility =
            visible.booleanToVisibility()
    }

    override fun showInstagram(visible: Boolean, displayName: String) {
        findViewById<LinearLayout>(ViewIds.secondaryNameLayout).visibility =
            visible.booleanToVisibility()
        findViewById<TextView>(ViewIds.legalName).text =
            displayName
    }

    /**
     * Lets the presenter launch screens without holding a Context; startActivity throws
     * ActivityNotFoundException if no activity handles the intent.
     */
    override fun openActivity(intent: Intent) {
        startActivity(intent)
    }

    override fun showEmail(visible: Boolean, emailAddress: String) {
        findViewById<LinearLayout>(ViewIds.emailSection).visibility =
            visible.booleanToVisibility()
        // The address is written whether or not the section is visible, so a hidden section keeps
        // the last value.
        findViewById<TextView>(ViewIds.emailAddress).text = emailAddress
    }

    companion object {
        /**
         * Explicit intent with no extras; the screen gets all of its data from the presenter.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, ContactActivity::class.java)
    }
}
