package app.sellelix.presenter

/**
 * Actions available on the screen shown after an email change.
 */
interface SelleLixPresenter {
    /**
     * Open select email app intent
     */
    fun openEmailApp()
}
