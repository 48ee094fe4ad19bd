/*
 * Declares what a presenter can ask of the main screen view: switching its screens, keyboard and
 * map, showing errors, dismissing dialogs and restoring saved state.
 */
package app.core.presenter

import android.os.Bundle

interface MainScreenContract : Startable {
    fun showSearchScreen()
    fun showOptionsScreen()
    fun showRouteResults()
    fun hideOptionsScreen()
    fun hideKeyboard()
    fun hideSearchScreen()
    fun hideMainScreen()
    fun showErrorMessage(throwable: Throwable)
    fun dismissAllDialogs()
    fun setMapVisible(visible: Boolean)
    fun restoreState(savedState: Bundle)
}
