package app.core.presenter

import android.os.Bundle

/**
 * The main screen's view contract; implementers are started like presenters.
 */
interface MainScreenView : Startable {
    fun showProgressBar()
    fun hideLoading()
    fun showSearchResults()
    fun hideMap()
    fun hideKeyboardSearch()
    fun hideSearchScreen()
    fun hideMainScreen()
    fun showErrorMessage(throwable: Throwable)
    fun dismissAllDialogs()
    fun setMapVisible(visible: Boolean)
    fun restoreState(savedState: Bundle)
}
