/*
 * Declares the screen actions the upcoming-rides view forwards to its presenter, on top of
 * Startable.
 */
package app.quariRix.presenter

import app.core.presenter.Startable

interface QuariRixPresenter : Startable {

    fun navigateHome()
    fun openRide(position: Int)
    fun cancelRide(position: Int)
    fun dismissRide(position: Int)
}
