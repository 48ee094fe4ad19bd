/*
 * Builds the side menu as a vertical LinearLayout whose constructor runs setUp. setUp calls
 * inflateLayout, styles the layout, ties each tappable row or button to a presenter call, and then
 * asks the presenter to load the menu. The presenter's answers come back through the SideMenuView
 * methods here. They change row visibility, start activities through openActivity, or show one
 * shared Dialog holding either a server chooser or a splash chooser. Child views are fetched
 * through findCachedView, which keeps lookups in viewCache.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.di.sidemenu.SideMenuComponent
import app.di.sidemenu.SideMenuModule
import app.di.sidemenu2.SideMenuContract
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.view.AccountManagementActivity
import io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view.ContactActivity
import io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view.LegalActivity
import io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view.PermissionsActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.draleTro.view.DraleTroActivity
import io.dortatia.connect.webViewScreen.view.WebViewScreenActivity
import java.util.LinkedHashMap
import javax.inject.Inject

class SideMenuLayout : LinearLayout, SideMenuView {

    /**
     * Because this is lateinit, it must be assigned before setUp reaches loadMenu; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sideMenuPresenter: SideMenuContract
    /**
     * Maps a view id to the child view found for it; findCachedView stores only non-null results
     * here.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * One Dialog serves both choosers, and each show call replaces its content view. Property
     * initializers run before the constructor body, so the dialog already exists when setUp runs.
     */
    private val dialog = Dialog(context)

    /**
     * This is the only constructor, so the view can't be built from a Context alone; it always
     * needs an AttributeSet.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setUp(context)
    }

    /**
     * The order matters. Child views must exist before bindClickListeners looks them up, and
     * loadMenu runs last so that presenter callbacks that show or hide rows find every child in
     * place.
     */
    private fun setUp(context: Context) {
        inflateLayout(this, context)

        configureLayout()

        bindClickListeners()

        sideMenuPresenter.loadMenu()
    }

    private fun configureLayout() {
        orientation = VERTICAL
        setBackgroundResource(R.color.background_primary)
    }

    /**
     * Every lookup uses !!, so a layout without any one of these ids throws NullPointerException
     * during construction. The handler for each row is set only here; for example, a tap on
     * profileRow runs onHelpClicked, which calls openServiceDisruptions, and a tap on accountRow
     * runs onLogoutClicked, which calls navigateHome.
     */
    private fun bindClickListeners() {
        findCachedView(ViewIds.profileRow)!!.setOnClickListener { onHelpClicked() }
        findCachedView(ViewIds.legalRow)!!.setOnClickListener { onSettingsClicked() }
        findCachedView(ViewIds.contactRow)!!.setOnClickListener { onContactClicked() }
        findCachedView(ViewIds.supportRow)!!.setOnClickListener { onAccountClicked() }
        findCachedView(ViewIds.accountRow)!!.setOnClickListener { onLogoutClicked() }
        findCachedView(ViewIds.supportButton)!!.setOnClickListener { onSupportClicked() }
        findCachedView(ViewIds.aboutRow)!!.setOnClickListener { onAboutClicked() }
        findCachedView(ViewIds.logoutRow)!!.setOnClickListener { onPermissionsClicked() }
        findCachedView(ViewIds.profileButton)!!.setOnClickListener { onProfileClicked() }
        findCachedView(ViewIds.signOutButton)!!.setOnClickListener { onSignOutClicked() }
        findCachedView(ViewIds.settingsRow)!!.setOnClickListener { onLegalClicked() }
        findCachedView(ViewIds.termsText)!!.setOnClickListener { onTermsClicked() }
        findCachedView(ViewIds.privacyText)!!.setOnClickListener { onPrivacyClicked() }
    }

    private fun onHelpClicked() {
        sideMenuPresenter.openServiceDisruptions()
    }

    private fun onLogoutClicked() {
        sideMenuPresenter.navigateHome()
    }

    private fun onSupportClicked() {
        sideMenuPresenter.openProfile()
    }

    private fun onAboutClicked() {
        sideMenuPresenter.openFaq()
    }

    private fun onPermissionsClicked() {
        sideMenuPresenter.openStoreListing()
    }

    private fun onProfileClicked() {
        sideMenuPresenter.openAbout()
    }

    private fun onSignOutClicked() {
        sideMenuPresenter.closeMenu()
    }

    private fun onSplashSaveClicked() {
        // The text is read when Save is clicked, from whatever content the shared dialog holds at
        // that moment; only showSplashChooser binds this handler.
        val input = dialog.findViewById<EditText>(ViewIds.splashInput).text.toString()
        sideMenuPresenter.setCustomUrl(input)
    }

    /**
     * This one listener is shared by all four server option buttons. It sends the tapped button's
     * id along with the current serverInput text, so the presenter tells the options apart by id
     * while the URL comes from the text field.
     */
    private val clickListener = OnClickListener {

        val input = dialog.findViewById<EditText>(ViewIds.serverInput).text.toString()

        onServerSaveClicked(it.id, input)
    }

    private fun onSettingsClicked() {
        sideMenuPresenter.openSettings()
    }

    private fun onContactClicked() {
        sideMenuPresenter.openTickets()
    }

    private fun onAccountClicked() {
        sideMenuPresenter.onPaymentsClicked()
    }

    private fun onLegalClicked() {
        sideMenuPresenter.openAccessibility()
    }

    private fun onTermsClicked() {
        sideMenuPresenter.showEnvironment()
    }

    private fun onPrivacyClicked() {
        sideMenuPresenter.updateDevToggle()
    }

    override fun View.onViewInflated() {
        SideMenuComponent.builder()
            .module(getComponent())
            .component(SideMenuModule(this@SideMenuLayout))
            .build()
            .startListening(this@SideMenuLayout)
    }

    override fun View.getLayoutId() = R.layout.feature_side_menu

    override fun openAccountManagement() {
        val accountManagementIntent = AccountManagementActivity.createIntent(context)

        openActivity(accountManagementIntent)
    }

    override fun showAccountRow() {
        findCachedView(ViewIds.accountRow)!!.visibility = VISIBLE
    }

    /**
     * GONE takes the row out of the layout pass, so the rows below move up with no gap; the show
     * methods set VISIBLE again.
     */
    override fun hideLogoutButton() {
        findCachedView(ViewIds.logoutRow)!!.visibility = GONE
    }

    override fun hideAccountRow() {
        findCachedView(ViewIds.accountRow)!!.visibility = GONE
    }

    override fun hideContactRow() {
        findCachedView(ViewIds.contactRow)!!.visibility = GONE
    }

    override fun hideProfileButton() {
        findCachedView(ViewIds.profileButton)!!.visibility = GONE
    }

    override fun hideSupportItem() {
        findCachedView(ViewIds.supportRow)!!.visibility = GONE
    }

    override fun hideAboutRow() {
        findCachedView(ViewIds.aboutRow)!!.visibility = GONE
    }

    override fun hideLegalRow() {
        findCachedView(ViewIds.legalRow)!!.visibility = GONE
    }

    override fun hideProfileRow() {
        findCachedView(ViewIds.profileRow)!!.visibility = GONE
    }

    override fun hideSettingsRow() {
        findCachedView(ViewIds.settingsRow)!!.visibility = GONE
    }

    override fun openLegal() {
        openActivity(LegalActivity.newIntent(context))
    }

    override fun openPermissions() {
        openActivity(PermissionsActivity.newIntent(context))
    }

    override fun showSupportItem() {
        findCachedView(ViewIds.supportRow)!!.visibility = VISIBLE
    }

    override fun showSettingsRow() {
        // This makes the settingsSection container visible, which has a different id from the
        // settingsRow that hideSettingsRow hides.
        findCachedView(ViewIds.settingsSection)!!.visibility = VISIBLE
    }

    /**
     * The checked state is set before the listener is attached, so on the first call that
     * assignment does not reach the presenter. Each call replaces the earlier listener with a new
     * one.
     */
    override fun setToggleChecked(checked: Boolean) {
        (findCachedView(ViewIds.devToggle) as Switch).isChecked = checked
        (findCachedView(ViewIds.devToggle) as Switch).setOnCheckedChangeListener { _, isChecked ->
            onSwitchToggled(isChecked)
        }
    }

    private fun onSwitchToggled(isChecked: Boolean) {
        sideMenuPresenter.onLeakCanaryToggled(isChecked)
    }

    override fun showServerChooser(current: String?) {
        // A null current turns into "Current: null" through the string template.
        val str = "Current: $current"

        // The content view must be set before the findViewById calls below, because those ids are
        // looked up inside dialog_server.
        dialog.setContentView(R.layout.dialog_server)
        dialog.setTitle("Choose a server...")

        dialog.findViewById<TextView>(ViewIds.serverCurrentText).setText(str)

        dialog.findViewById<Button>(ViewIds.serverOption1).setOnClickListener(clickListener)
        dialog.findViewById<Button>(ViewIds.serverOption2).setOnClickListener(clickListener)
        dialog.findViewById<Button>(ViewIds.serverOption3).setOnClickListener(clickListener)
        dialog.findViewById<Button>(ViewIds.serverOption4).setOnClickListener(clickListener)

        dialog.show()
    }

    override fun showSplashChooser(current: String?) {
        val str = "Current: $current"

        // The splash layout takes the place of any server layout left in the shared dialog, so
        // only the splash ids can be found until the next setContentView.
        dialog.setContentView(R.layout.dialog_custom_splash)
        dialog.setTitle("Choose a custom splash animation...")

        dialog.findViewById<TextView>(ViewIds.splashCurrentText).setText(str)
        // Save passes the splashInput text to setCustomUrl but does not close the dialog; it stays
        // open until dismissDialog is called.
        dialog.findViewById<Button>(ViewIds.splashSaveButton).setOnClickListener {
            onSplashSaveClicked()
        }

        dialog.show()
    }

    private fun onServerSaveClicked(id: Int, url: String) {
        sideMenuPresenter.onEnvironmentSelected(id, url)
    }

    override fun dismissDialog() {
        // This closes the shared dialog whichever chooser layout it currently holds.
        dialog.cancel()
    }

    override fun openWebViewScreen(titleKey: Int, url: String) {
        openActivity(
            WebViewScreenActivity.createIntent(
                context,
                titleKey,
                url
            )
        )
    }

    override fun openContact() {
        openActivity(ContactActivity.createIntent(context))
    }

    override fun openDraleTro(titleKey: Int, url: String) {
        openActivity(
            DraleTroActivity.createIntent(
                context,
                titleKey,
                url
            )
        )
    }

    /**
     * Every navigation method above ends up here and starts the intent from this view's context.
     */
    override fun openActivity(intent: Intent) {
        context.startActivity(intent)
    }

    // Looks up a child view by id and caches it once found
    private fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        // A miss is not cached, so an id missing from the layout is searched again on every call.
        // For example, bindClickListeners does the first lookup of accountRow, and later calls
        // from showAccountRow or hideAccountRow get it straight from viewCache.
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }
}
