/*
 * Navigation drawer view whose header is swapped among three layouts: connected, with greeting,
 * email and a logout button; disconnected, with a login button; and login disabled. Construction
 * injects the presenter through onViewInflated and starts it at once, so the presenter can call a
 * show method while the view is still being built. Every show method clears all existing headers
 * before inflating its own, so exactly one header remains afterwards. Login and logout taps go to
 * the presenter, which replies through the methods that start activities from the host activity or
 * finish it.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.sidemenu.header.di.DaggerSideMenuHeaderComponent
import app.sidemenu.header.di.SideMenuHeaderModule
import app.sidemenu.header.presenter.SideMenuHeaderContract
import com.google.android.material.navigation.NavigationView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthActivity
import io.dortatia.connect.userAccount.welcome.view.WelcomeActivity
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import javax.inject.Inject

class SideMenuHeaderLayout(context: Context, attrs: AttributeSet)
    : NavigationView(context, attrs), SideMenuHeaderView{

    /**
     * Set only by the inject call inside onViewInflated, which the init block triggers.
     */
    @Inject
    lateinit var sideMenuHeaderPresenter: SideMenuHeaderContract

    /**
     * Runs during construction, after the NavigationView constructor, so the presenter is started
     * as soon as the drawer view exists.
     */
    init {
        initPresenter()
    }

    // SideMenuHeaderView ------------------------------------------------------------

    override fun openExternalAuthScreen() {
        // The host activity is looked up separately for building the intent and for starting it;
        // the safe call skips startActivity when no host is found.
        val intent = ExternalAuthActivity.createIntent(getHostActivity(this))
        getHostActivity(this)?.startActivity(intent)
    }

    override fun openWelcomeScreen() {
        // Requires a host activity: the !! throws NullPointerException when getHostActivity
        // returns null.
        val intent = WelcomeActivity.createIntent(getHostActivity(this)!!)
        getHostActivity(this)?.startActivity(intent)
    }

    override fun closeHostActivity() {
        getHostActivity(this)?.finish()
    }

    override fun showConnectedHeader(userName: String, emailAddress: String) {
        val layout = inflateHeaderLayout(R.layout.feature_side_menu_header_connected)
        // The description resource is formatted with userName and then emailAddress as its two
        // arguments.
        layout.contentDescription = resources.getString(R.string.menu_header_connected_content_description,
                                                        userName,
                                                        emailAddress)

        val logoutButton = layout.findViewById<Button>(ViewIds.logoutButton)
        logoutButton.setOnClickListener { onLogoutClicked(it) }
        logoutButton.setAccessibilityActionFromResource(R.string.logout)

        val helloText = layout.findViewById<TextView>(ViewIds.helloText)
        val hello = resources.getString(R.string.navigation_view_hello)
        // The greeting resource is used as a format pattern; for example, "Hello %s" with userName
        // "user1" yields "Hello user1".
        helloText.text = String.format(hello, userName)

        layout.findViewById<TextView>(ViewIds.emailText).text = emailAddress
    }

    override fun showDisconnectedHeader() {
        val layout = inflateHeaderLayout(R.layout.feature_side_menu_header_disconnected)
        layout.contentDescription = resources.getString(R.string.menu_header_disconnected_content_description)

        val loginButton = layout.findViewById<Button>(ViewIds.loginButton)
        loginButton.setOnClickListener { onLoginClicked(it) }
        loginButton.setAccessibilityActionFromResource(R.string.login)
    }

    override fun showLoginDisabledHeader() {
        // This header gets no click handlers and no content description.
        inflateHeaderLayout(R.layout.feature_side_menu_header_login_disabled)
    }

    // MainScreenViewBase --------------------------------------------------------

    override fun View.getLayoutId(): Int {
        return -1
    }

    /**
     * Inside this View extension, plain this would mean the receiver, so the qualified
     * this@SideMenuHeaderLayout is needed to hand the layout to the module and to inject.
     */
    override fun View.onViewInflated() {
        DaggerSideMenuHeaderComponent.builder()
                .appComponent(getComponent())
                .sideMenuHeaderModule(SideMenuHeaderModule(this@SideMenuHeaderLayout))
                .build()
                .inject(this@SideMenuHeaderLayout)
    }

    // private implementation --------------------------------------------

    // Replaces any existing header views with the given layout
    private fun inflateHeaderLayout(@LayoutRes headerLayoutId: Int): View {
        // Always removes index 0 while any header remains, because each removal shifts the rest
        // down; for example, with two headers index 0 is removed twice.
        while (headerCount > 0) {
            removeHeaderView(getHeaderView(0))
        }

        // inflateHeaderView adds the layout as the new header and returns its root, which callers
        // search for child views.
        return inflateHeaderView(headerLayoutId)
    }

    private fun onLogoutClicked(view: View) {
        sideMenuHeaderPresenter.onLogoutClicked()
    }

    private fun onLoginClicked(view: View) {
        sideMenuHeaderPresenter.onLoginClicked()
    }

    private fun initPresenter() {
        // Injection must come before start; calling start first would read the lateinit presenter
        // before it is assigned and throw.
        this.onViewInflated()
        sideMenuHeaderPresenter.start()
    }
}
