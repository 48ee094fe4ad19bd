package app.welvanix.presenter

import app.core.presenter.Startable

/**
 * What the operating-hours card reports to its presenter: the sheet's state changes and slides.
 */
interface WelvaNixController : Startable {

    /**
     * The presenter compares newState against BottomSheetBehavior's STATE_ constants.
     */
    fun onSheetStateChanged(newState: Int)

    fun onSlide(slideOffset: Float)
}
