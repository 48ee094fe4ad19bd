package pridedor.presenter

/**
 * Actions on the screen shown after a name change.
 */
interface PrideDorPresenter {
    /**
     * Back button clicked
     */
    fun onBackClicked()
}
