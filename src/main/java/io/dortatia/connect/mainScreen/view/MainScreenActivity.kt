/*
 * Runs the main screen: it inflates one layout holding a map, toolbar, drawer and many feature
 * layouts, builds its Dagger component and hands control to an injected presenter. As the
 * MainScreenView, each command looks up one child by id and calls show, hide or a sheet or
 * animation method on it, or starts another activity. Lifecycle callbacks are forwarded to the
 * MapView and paired with presenter calls such as start, showSearchScreen and hideMainScreen. A
 * flag in the companion records whether an instance is alive between onCreate and onDestroy, and
 * createIntent picks its intent flags from it.
 */
package io.dortatia.connect.mainScreen.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.location.di.CurrentLocationModule
import app.di.DaggerMainScreenComponent
import app.di.MainScreenComponent2 as MainScreenComponent
import app.di.MainScreenModule
import app.core.presenter.MainScreenContract as MainScreenPresenter
import app.payments.di.PaymentModule
import com.google.android.gms.maps.MapView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import io.dortatia.connect.base.di.PermissionsModule
import io.dortatia.connect.base.di.RxPermissionsModule
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.mainScreen.features.dordefen.view.DordeFenLayout
import io.dortatia.connect.mainScreen.features.lantaTia.view.LantaTiaLayout
import io.dortatia.connect.mainScreen.features.autocomplete.view.AutocompleteLayout
import io.dortatia.connect.mainScreen.features.bubbles.view.BubblesLayout
import io.dortatia.connect.mainScreen.features.modeComparison.view.ModeComparisonLayout
import io.dortatia.connect.mainScreen.features.welvaNix.view.WelvaNixLayout
import io.dortatia.connect.mainScreen.features.options.view.OptionsLayout
import io.dortatia.connect.mainScreen.features.planner.view.PlannerLayout
import io.dortatia.connect.mainScreen.features.ride.view.RideLayout
import io.dortatia.connect.mainScreen.features.routes.view.RouteResultsLayout
import io.dortatia.connect.mainScreen.features.renmeRix.view.RenmeRixLayout
import io.dortatia.connect.mainScreen.features.tickets.view.TicketsLayout
import io.dortatia.connect.mainScreen.features.timePicker.view.TimePickerLayout
import io.dortatia.connect.mainScreen.features.quariRix.view.QuariRixLayout
import io.dortatia.connect.mainScreen.features.userFeedback.view.UserFeedbackLayout
import io.dortatia.connect.payments.braintree.paymentListScreen.view.PaymentListScreenActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.draleTro.view.DraleTroActivity
import io.dortatia.connect.utils.MainScreenLifecycleWrapper
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import javax.inject.Inject

class MainScreenActivity : BaseActivity(), MainScreenView {

    @Inject
    lateinit var mainScreenPresenter: MainScreenPresenter

    @Inject
    lateinit var mainScreenLifecycleWrapper: MainScreenLifecycleWrapper

    /**
     * Looked up again on every access rather than cached, so it only works once setContentView has
     * run in onCreate.
     */
    private val toolbar: Toolbar
        get() = this.findViewById<View>(ViewIds.toolbar) as Toolbar

    /**
     * Built on first access and then reused. Child views reach it through
     * MainScreenViewBase.getComponent via their host activity, so whichever asks first, injection
     * in onCreate or a view, triggers the build. Each module handed to the builder is constructed
     * with this activity.
     */
    val mainScreenComponent: MainScreenComponent by lazy {
        DaggerMainScreenComponent
            .builder()
            .setAppComponent(applicationComponent)
            .setRepositoryModule(MainScreenModule(this))
            .setNetworkModule(
                CurrentLocationModule(this)
            )
            .setSessionModule(
                PaymentModule(this)
            )
            .setGatewayModule(ConnectFlowFactory(this))
            .setRouterModule(RxPermissionsModule(this))
            .setUseCaseModule(PermissionsModule(this))
            .build()
    }

    companion object Factory {
        /**
         * Lives in the companion, so every instance in the process shares it. It is true from just
         * after presenter start in onCreate until onDestroy.
         */
        private var active = false

        /**
         * While an instance is alive, CLEAR_TOP with SINGLE_TOP brings it forward and delivers the
         * intent to onNewIntent. Otherwise NEW_TASK with CLEAR_TASK starts a fresh task and
         * removes any activities already in it.
         */
        fun createIntent(context: Context) = Intent(context, MainScreenActivity::class.java).apply {
            val activeFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val newFlags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            flags = if (active) activeFlags else newFlags
        }

        /**
         * Uses NEW_TASK with CLEAR_TOP whatever the active flag says. A null bundle adds no
         * extras; given extras are later passed to presenter.restoreState by onCreate or
         * onNewIntent.
         */
        fun createIntentWithExtras(context: Context, bundle: Bundle?): Intent = Intent(context, MainScreenActivity::class.java).apply {
            val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            setFlags(flags)
            bundle?.let { intentExtras -> putExtras(intentExtras) }
        }
    }

    private fun injectDependencies() = mainScreenComponent.inject(this)

    /**
     * Runs on every resume, so the lookup and the accessibility settings are reapplied each time.
     */
    private fun setupMenuAccessibility() {
        val menuContentDescription = getString(R.string.menu_button_content_description)

        // The description has to be set first, because the search below finds the navigation
        // button by matching this exact text.
        toolbar.navigationContentDescription = menuContentDescription
        val menuView = ArrayList<View>()
        toolbar.findViewsWithText(menuView, menuContentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // Omitting the scenario when the menu is not available.
        val menuViewInToolbar = menuView.firstOrNull()

        // When nothing matched, both calls are skipped by the safe-call operator.
        menuViewInToolbar?.setAccessibilityActionFromResource(R.string.menu_button_accessibility_action)
        // Screen readers then visit the menu button after the user feedback layout.
        menuViewInToolbar?.accessibilityTraversalAfter = R.id.userFeedbackLayout
    }

    private fun setupDrawer() {
        // cheat - not to show drawer icon
        val drawerLayout = this.findViewById<DrawerLayout>(ViewIds.drawerLayout)

        // The two zeros fill the toggle's open and close description resource arguments.
        val drawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            0,
            0
        ).apply {
            // With the drawer indicator off, the toggle shows the drawable set below and routes
            // toolbar navigation taps to the listener set after it. A tap therefore calls
            // hideOptionsScreen instead of opening the drawer.
            isDrawerIndicatorEnabled = false
            setHomeAsUpIndicator(R.drawable.button_sidemenu)
            // Applies the indicator settings to the toolbar now rather than on the next drawer
            // event.
            syncState()
            setToolbarNavigationClickListener { view -> onMenuNavigationClicked(view) }
        }
        // The listener keeps the toggle in step with the drawer and also notifies the presenter on
        // open and close.
        drawerLayout.addDrawerListener(DrawerToggleListener(drawerToggle, this))
    }

    private fun onMenuNavigationClicked(view: View) = mainScreenPresenter.hideOptionsScreen()

    private fun setupToolbar() {
        this.findViewById<View>(ViewIds.toolbar)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.background_transparent))
        this.findViewById<View>(ViewIds.toolbar)
            .minimumHeight = this.resources.getDimensionPixelSize(R.dimen.seven_and_a_half_column)
        // Making the toolbar the action bar is what lets its home item reach
        // onOptionsItemSelected.
        setSupportActionBar(toolbar)
    }

    /**
     * Handles the finished requestReviewFlow task. On success it reads the ReviewInfo and calls
     * launchReviewFlow, sending a later launch failure to onReviewError. Anything thrown while
     * reading the result or launching is caught and shown through the presenter.
     */
    private fun Task<ReviewInfo>.requestAppReviewTask(reviewManager: ReviewManager, activity: MainScreenActivity) {
        if (isSuccessful) {
            try {
                val reviewInfo = result

                reviewManager.launchReviewFlow(activity, reviewInfo).addOnFailureListener { exception -> onReviewError(exception) }
            } catch (exception: Throwable) {
                activity.mainScreenPresenter
                    .showErrorMessage(exception)
            }
        } else {
            val exceptionThrownOnRequestAppReview = exception
            // A failed task can report a null exception, so a RuntimeException stands in to give
            // showErrorMessage a non-null value.
            val exceptionDispatched = exceptionThrownOnRequestAppReview ?: RuntimeException("In App Review flow request failed with a null exception")
            activity.mainScreenPresenter
                .showErrorMessage(exceptionDispatched)
        }
    }

    private fun onReviewError(exception: Exception) = mainScreenPresenter.showErrorMessage(exception)

    /**
     * The order matters. The layout must exist before any findViewById, injection must come before
     * every presenter call, and the MapView must get savedInstanceState here. Setting active and
     * restoring the launching intent's extras come after presenter start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_screen)
        injectDependencies()
        setupToolbar()
        setupDrawer()
        // A tap on the loading overlay calls onRetryClicked, which asks the presenter to show the
        // options screen.
        this.findViewById<View>(ViewIds.loadingOverlay)
            .setOnClickListener { onRetryClicked(it) }
        this.findViewById<MapView>(ViewIds.mapView)
            .onCreate(savedInstanceState)

        mainScreenLifecycleWrapper.observeLifecycle(this.lifecycle)
        mainScreenPresenter.start()
        active = true
        intent.extras?.let { intentExtras -> mainScreenPresenter.restoreState(intentExtras) }
    }

    override fun onStart() {
        super.onStart()
        // MapView needs each activity lifecycle callback forwarded to it. The onResume, onPause,
        // onStop, onDestroy, onLowMemory and onSaveInstanceState overrides below do the same.
        this.findViewById<MapView>(ViewIds.mapView)
            .onStart()
    }

    override fun onResume() {
        super.onResume()
        this.findViewById<MapView>(ViewIds.mapView)
            .onResume()
        setupMenuAccessibility()
        mainScreenPresenter.hideKeyboard()
    }

    override fun onPause() {
        super.onPause()
        this.findViewById<MapView>(ViewIds.mapView)
            .onPause()
        // Every pause also tells the presenter to show the search screen.
        mainScreenPresenter.showSearchScreen()
    }

    override fun onStop() {
        super.onStop()
        this.findViewById<MapView>(ViewIds.mapView)
            .onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.findViewById<MapView>(ViewIds.mapView)
            .onDestroy()
        mainScreenPresenter.hideMainScreen()
        // Clearing the shared flag makes a later createIntent start a new task instead of
        // targeting this instance.
        active = false
    }

    override fun onLowMemory() {
        super.onLowMemory()
        this.findViewById<MapView>(ViewIds.mapView)
            .onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.findViewById<MapView>(ViewIds.mapView)
            .onSaveInstanceState(outState)
    }

    override fun openDrawer() = this.findViewById<DrawerLayout>(ViewIds.drawerLayout).openDrawer(Gravity.START)

    override fun showResultsSheet() = this.findViewById<RouteResultsLayout>(ViewIds.routeResultsLayout).show()

    override fun hideResultsList() = this.findViewById<RouteResultsLayout>(ViewIds.routeResultsLayout).hide()

    override fun showQuariRix() = this.findViewById<QuariRixLayout>(ViewIds.quariRixLayout).show()

    override fun hideSearchButton() = this.findViewById<QuariRixLayout>(ViewIds.quariRixLayout).hide()

    /**
     * Locks the drawer closed so a swipe cannot open it. hideBottomBar unlocks it again.
     */
    override fun hideDepartureHeader() = this.findViewById<DrawerLayout>(ViewIds.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

    override fun hideBottomBar() = this.findViewById<DrawerLayout>(ViewIds.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

    override fun closeSideMenu() = this.findViewById<DrawerLayout>(ViewIds.drawerLayout).closeDrawers()

    /**
     * Shows the loading overlay, whose tap goes to the retry handler set in onCreate.
     * hideAccountBanner removes it with GONE.
     */
    override fun showNetworkError() = this.findViewById<View>(ViewIds.loadingOverlay).setVisibility(View.VISIBLE)

    override fun hideAccountBanner() = this.findViewById<View>(ViewIds.loadingOverlay).setVisibility(View.GONE)

    override fun showMapPadding() = this.findViewById<AutocompleteLayout>(ViewIds.autocompleteLayout).show()

    override fun hideRouteInfoCard() = this.findViewById<AutocompleteLayout>(ViewIds.autocompleteLayout).hide()

    override fun showUserFeedback() = this.findViewById<UserFeedbackLayout>(ViewIds.userFeedbackLayout).show()

    override fun showUserFeedbackDetails() = this.findViewById<UserFeedbackLayout>(ViewIds.userFeedbackLayout).showFeedbackSheet()

    override fun showUserFeedbackAnimation() = this.findViewById<UserFeedbackLayout>(ViewIds.userFeedbackLayout).collapseTopSheet()

    override fun showDepartureHeader() = this.findViewById<ModeComparisonLayout>(ViewIds.modeComparisonLayout).show()

    override fun hideOptionsButton() = this.findViewById<ModeComparisonLayout>(ViewIds.modeComparisonLayout).hide()

    override fun showCollapsedSheet() = this.findViewById<PlannerLayout>(ViewIds.plannerLayout).slideIn()

    override fun showRenmeRixView() = this.findViewById<RenmeRixLayout>(ViewIds.renmeRixLayout).show()

    override fun hideDepartureTime() = this.findViewById<RenmeRixLayout>(ViewIds.renmeRixLayout).hide()

    /**
     * Makes the toolbar visible, as showMainLayout does. hideSideMenu removes it from the layout
     * with GONE.
     */
    override fun hideMap() = this.findViewById<View>(ViewIds.toolbar).setVisibility(View.VISIBLE)

    override fun hideSideMenu() = this.findViewById<View>(ViewIds.toolbar).setVisibility(View.GONE)

    /**
     * Shows the DordeFen layout, as showSuspensionScreen does. hideMenuButton and
     * hideSuspensionScreen both hide it.
     */
    override fun hideDordeFenView() = this.findViewById<DordeFenLayout>(ViewIds.dordeFenLayout).show()

    override fun hideMenuButton() = this.findViewById<DordeFenLayout>(ViewIds.dordeFenLayout).hide()

    override fun hideRoutes() = this.findViewById<OptionsLayout>(ViewIds.optionsLayout).show()

    override fun hideTransportModeList() = this.findViewById<OptionsLayout>(ViewIds.optionsLayout).hide()

    override fun showTimePicker() = this.findViewById<TimePickerLayout>(ViewIds.timePickerLayout).show()

    override fun hideBottomNavigation() = this.findViewById<TimePickerLayout>(ViewIds.timePickerLayout).hide()

    override fun showTicketInfo() = this.findViewById<TicketsLayout>(ViewIds.ticketsLayout).show()

    override fun hideDepartureSelector() = this.findViewById<TicketsLayout>(ViewIds.ticketsLayout).hide()

    override fun showWelvaNix() = this.findViewById<WelvaNixLayout>(ViewIds.welvaNixLayout).show()

    override fun hideSearchCard() = this.findViewById<WelvaNixLayout>(ViewIds.welvaNixLayout).hide()

    override fun showResultsList() = this.findViewById<PlannerLayout>(ViewIds.plannerLayout).show()

    override fun hideSearchForm() = this.findViewById<PlannerLayout>(ViewIds.plannerLayout).hide()

    /**
     * Eight commands here drive PlannerLayout. The step and mode values in the later three are
     * passed through to it unchanged.
     */
    override fun expandSheet() = this.findViewById<PlannerLayout>(ViewIds.plannerLayout).slideOut()

    override fun setSheetCollapsed() = this.findViewById<PlannerLayout>(ViewIds.plannerLayout).restorePrimaryLayout()

    /**
     * Opens the system App info screen for this app, with the package named through a package:
     * URI.
     */
    override fun dismissVoiceCall() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + packageName)
        )
        startActivity(intent)
    }

    /**
     * Opens the URL in a Custom Tab with the page title hidden. The string is parsed as given.
     */
    override fun openPartnerPayments(url: String) {
        CustomTabsIntent.Builder()
            .setShowTitle(false)
            .build()
            .intent
            .apply { data = Uri.parse(url) }
            .also { intent -> startActivity(intent) }
    }

    override fun openPaymentsWebView(stringResId: Int, url: String) {
        // DraleTroActivity builds its own intent from the string resource id and URL.
        startActivity(DraleTroActivity.createIntent(this, stringResId, url))
    }

    override fun openBraintreePaymentMethods() = startActivity(PaymentListScreenActivity.createIntent(this))

    override fun showLantaTia() = this.findViewById<LantaTiaLayout>(ViewIds.lantaTiaLayout).show()

    override fun hideRidingExperience() = this.findViewById<RideLayout>(ViewIds.rideLayout).hide()

    override fun showRidingExperienceHeader() = this.findViewById<RideLayout>(ViewIds.rideLayout).show()

    override fun closeScreen() = finish()

    override fun openIntent(intent: Intent) = startActivity(intent)

    override fun updateRouteSheetPeek(plannerMode: Int) = this.findViewById<PlannerLayout>(ViewIds.plannerLayout).restoreFromOffset(plannerMode)

    override fun showSheetAtAnchor(step: Int) = this.findViewById<PlannerLayout>(ViewIds.plannerLayout).collapseTo(step)

    override fun showSheetAtPeek(step: Int) = this.findViewById<PlannerLayout>(ViewIds.plannerLayout).adjustTopMargin(step)

    /**
     * A new ReviewManager is created on each call. The completion listener fires whether the
     * request succeeded or failed, and hands the task to requestAppReviewTask.
     */
    override fun requestAppReview() {
        val reviewManager = ReviewManagerFactory.create(this)
        val reviewFlowRequest = reviewManager.requestReviewFlow()

        reviewFlowRequest.addOnCompleteListener { task -> task.requestAppReviewTask(reviewManager, this) }
    }

    /**
     * Shows the bubbles layout; hideTicketButton hides it. showOverlay animates it in, while
     * hideOverlay and hideSheetContent both animate it out.
     */
    override fun hideNavigationBar() = this.findViewById<BubblesLayout>(ViewIds.bubblesLayout).show()

    override fun hideTicketButton() = this.findViewById<BubblesLayout>(ViewIds.bubblesLayout).hide()

    override fun showOverlay() = this.findViewById<BubblesLayout>(ViewIds.bubblesLayout).animateIn()

    override fun hideOverlay() = this.findViewById<BubblesLayout>(ViewIds.bubblesLayout).animateOut()

    /**
     * Makes the same call as hideResultsList.
     */
    override fun hideResultsSheet() = this.findViewById<RouteResultsLayout>(ViewIds.routeResultsLayout).hide()

    override fun hideSheetContent() = this.findViewById<BubblesLayout>(ViewIds.bubblesLayout).animateOut()

    override fun moveToBackground() {
        // Passing true moves the whole task back even when this activity is not its root.
        moveTaskToBack(true)
    }

    override fun showMainLayout() = this.findViewById<View>(ViewIds.toolbar).setVisibility(View.VISIBLE)

    override fun showSuspensionScreen() = this.findViewById<DordeFenLayout>(ViewIds.dordeFenLayout).show()

    override fun hideSuspensionScreen() = this.findViewById<DordeFenLayout>(ViewIds.dordeFenLayout).hide()

    /**
     * A home tap asks the presenter to hide the options screen. The item still goes to super, so
     * the return value comes from the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            mainScreenPresenter.hideOptionsScreen()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Back presses go only to the presenter. super is not called, so the default finish on back
     * never runs here.
     */
    override fun onBackPressed() = mainScreenPresenter.dismissAllDialogs()

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The presenter hears about focus changes before the framework does. Losing focus to
        // another window passes false.
        mainScreenPresenter.setMapVisible(hasFocus)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Reached when an intent is delivered to this running instance, as with createIntent's
     * SINGLE_TOP flags. Extras are restored as in onCreate, and getIntent still returns the
     * earlier intent because setIntent is not called.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras?.let { intentExtras -> mainScreenPresenter.restoreState(intentExtras) }
    }

    private fun onRetryClicked(view: View) = mainScreenPresenter.showOptionsScreen()

    /**
     * Every drawer callback is forwarded to the toggle so its state stays current. On open the
     * presenter is also told to hide the search screen, and on close to show route results.
     */
    private class DrawerToggleListener(
        private val drawerToggle: ActionBarDrawerToggle,
        private val activity: MainScreenActivity
    ) : DrawerLayout.DrawerListener {
        override fun onDrawerOpened(drawer: View) {
            drawerToggle.onDrawerOpened(drawer)
            activity.mainScreenPresenter.hideSearchScreen()
        }

        override fun onDrawerClosed(drawer: View) {
            drawerToggle.onDrawerClosed(drawer)
            activity.mainScreenPresenter.showRouteResults()
        }

        override fun onDrawerStateChanged(state: Int) {
            drawerToggle.onDrawerStateChanged(state)
        }

        override fun onDrawerSlide(drawer: View, rate: Float) {
            drawerToggle.onDrawerSlide(drawer, rate)
        }
    }
}
