/*
 * Startable presenter contract with a single action for opening bookings.
 */
package app.bookings.button.di

import app.core.presenter.Startable

interface BookingsButtonContract : Startable {

    fun openBookings()

}
