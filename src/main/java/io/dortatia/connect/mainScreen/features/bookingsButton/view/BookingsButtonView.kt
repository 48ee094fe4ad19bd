package io.dortatia.connect.mainScreen.features.bookingsButton.view

import io.dortatia.connect.mainScreen.features.bookingsButton.model.BookingsButtonModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

/**
 * Interface for views showing "Your bookings" button
 */
interface BookingsButtonView : MainScreenViewBase {

    /**
     * Displays the "your bookings" button with an animation
     */
    override fun show()

    /** Makes the button visible at once; its text update then bounces it in. */
    fun showButton()

    /**
     * Changes button text with a bouncy animation if button is already being shown, otherwise
     * changes button text and make the button appear bouncing
     *
     * @param bookingsButtonModel BookingsButtonModel with all button details required to make the
     * button behave and look properly
     */
    fun setButtonTextAnimating(bookingsButtonModel: BookingsButtonModel)
}
