/*
 * Lists the user actions on the ticket selection screen that a startable presenter must handle.
 */
package app.tickets.presenter

import app.core.presenter.Startable

interface TicketsActions : Startable {
    fun selectSingleTariff(position: Int)
    fun increasePassengers(position: Int)
    fun decreasePassengers(position: Int)
    fun collapseBottomSheet()
    fun confirmSelection()
}
