package io.dortatia.connect.mainScreen.features.bookingsButton.model

import android.text.SpannableStringBuilder

/**
 * Data class describing the Model of "Your bookings" button behaviour
 *
 * @property buttonText text to be shown inside the button
 * @property contentDescription String that described the button for accessibility tools
 */
data class BookingsButtonModel(
    val buttonText: SpannableStringBuilder,
    val contentDescription: String
)
