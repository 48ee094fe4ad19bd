/*
 * Actions the side menu presenter implements: opening menu targets, loading rows, payments, and
 * dev-only server and leak tracking controls.
 */
package app.di.sidemenu2

interface SideMenuContract {

    fun setCustomUrl(customUrl: String)

    fun openServiceDisruptions()

    fun updateDevToggle()

    fun openProfile()

    fun openTickets()

    fun openSettings()

    fun navigateHome()

    fun loadMenu()

    fun onPaymentsClicked()

    fun showEnvironment()

    fun closeMenu()

    fun openFaq()

    fun onLeakCanaryToggled(toggleState: Boolean)

    /**
     * In SideMenuPresenterImpl, customUrl is read only when checkedId is the save button id.
     */
    fun onEnvironmentSelected(checkedId: Int, customUrl: String)

    fun openAccessibility()

    fun openAbout()

    fun openStoreListing()
}
