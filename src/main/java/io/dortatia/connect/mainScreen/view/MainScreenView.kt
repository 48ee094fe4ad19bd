/*
 * Declares the commands MainScreenActivity implements to show and hide its feature layouts, drive
 * the drawer, planner sheet and bubbles overlay, and start settings, payment, browser and other
 * activities. What each call does is set by the implementation rather than its name; in
 * MainScreenActivity, for instance, hideMap makes the toolbar visible.
 */
package io.dortatia.connect.mainScreen.view

import android.content.Intent

interface MainScreenView {
    fun openBraintreePaymentMethods()

    fun expandSheet()

    fun openDrawer()

    fun closeSideMenu()

    fun hideNavigationBar()

    fun hideTicketButton()

    fun showOverlay()

    fun hideOverlay()

    fun showResultsSheet()

    fun hideResultsList()

    fun showQuariRix()

    fun hideSearchButton()

    fun hideDepartureHeader()

    fun hideBottomBar()

    fun showNetworkError()

    fun hideAccountBanner()

    fun showDepartureHeader()

    fun hideOptionsButton()

    fun showMapPadding()

    fun hideRouteInfoCard()

    fun showRenmeRixView()

    fun hideDepartureTime()

    fun hideMap()

    fun hideSideMenu()

    fun showUserFeedback()

    fun showUserFeedbackDetails()

    fun showUserFeedbackAnimation()

    fun showCollapsedSheet()

    fun requestAppReview()

    fun hideDordeFenView()

    fun hideMenuButton()

    fun hideRoutes()

    fun hideTransportModeList()

    fun closeScreen()

    fun showTimePicker()

    fun hideBottomNavigation()

    fun showTicketInfo()

    fun hideDepartureSelector()

    fun showWelvaNix()

    fun hideSearchCard()

    fun showResultsList()

    fun hideSearchForm()

    /**
     * These int arguments, like plannerMode below, are plain values that MainScreenActivity passes
     * straight to PlannerLayout.
     */
    fun showSheetAtAnchor(step: Int)

    fun showSheetAtPeek(step: Int)

    fun setSheetCollapsed()

    fun showRidingExperienceHeader()

    fun hideRidingExperience()

    fun showLantaTia()

    fun updateRouteSheetPeek(plannerMode: Int)

    fun dismissVoiceCall()

    fun openPartnerPayments(url: String)

    fun openPaymentsWebView(stringResId: Int, url: String)

    fun openIntent(intent: Intent)

    fun hideResultsSheet()

    fun hideSheetContent()

    fun moveToBackground()

    fun showMainLayout()

    fun showSuspensionScreen()

    fun hideSuspensionScreen()
}
