package io.dortatia.connect.mainScreen.view

import android.content.Intent

/**
 * Contract the presenter uses to drive the main screen; each show/hide pair toggles one feature
 * layout.
 */
interface MainScreenView {
    fun openPaymentList()

    fun showPlannerResults()

    fun openDrawer()

    fun closeDrawer()

    fun showBubbles()

    fun hideBubbles()

    fun showBubblesOverlay()

    fun hideBubblesOverlay()

    fun showRouteResults()

    fun hideRouteResults()

    fun showQuariRix()

    fun hideQuariRix()

    fun lockDrawer()

    fun unlockDrawer()

    fun showLoadingOverlay()

    fun hideLoadingOverlay()

    fun showModeComparison()

    fun hideModeComparison()

    fun showAutocomplete()

    fun hideAutocomplete()

    fun showRenmeRix()

    fun hideRenmeRix()

    fun showToolbar()

    fun hideToolbar()

    fun showUserFeedback()

    fun showUserFeedbackDetails()

    fun showUserFeedbackAnimation()

    fun resetPlannerDetails()

    fun requestAppReview()

    fun showDordeFen()

    fun hideDordeFen()

    fun showOptions()

    fun hideOptions()

    fun close()

    fun showTimePicker()

    fun hideTimePicker()

    fun showTickets()

    fun hideTickets()

    fun showWelvaNix()

    fun hideWelvaNix()

    fun showPlanner()

    fun hidePlanner()

    /**
     * Step values are passed through to the planner layout unchanged.
     */
    fun showPlannerAt(step: Int)

    fun setPlannerStep(step: Int)

    fun resetPlanner()

    fun showRide()

    fun hideRide()

    fun showLantaTia()

    /**
     * Mode value is interpreted by the planner layout.
     */
    fun setPlannerMode(plannerMode: Int)

    fun openAppSettings()

    fun openUrl(url: String)

    /**
     * Type is passed through unchanged to the web view screen's intent.
     */
    fun openWebView(type: Int, url: String)

    fun launchIntent(intent: Intent)
}
