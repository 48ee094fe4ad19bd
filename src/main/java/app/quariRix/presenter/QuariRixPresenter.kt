package app.quariRix.presenter

import app.core.presenter.Startable

/**
 * Positions are card indexes in the upcoming rides list shown by the view.
 */
interface QuariRixPresenter : Startable {

    fun navigateHome()
    fun bookRide(position: Int)
    fun cancelRide(position: Int)
    fun selectRide(position: Int)
}
