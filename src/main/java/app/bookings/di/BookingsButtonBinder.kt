/*
 * Declares a single method for binding a BookingsButtonLayout instance.
 */
package app.bookings.di

import io.dortatia.connect.mainScreen.features.bookingsButton.view.BookingsButtonLayout

interface BookingsButtonBinder {

    fun bindLayout(view: BookingsButtonLayout)
}
