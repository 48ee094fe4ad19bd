package io.dortatia.connect.utils.feedback

import app.config.AppConfig
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.getDropoffStop
import io.dortatia.connect.utils.time.Clock
import java.util.concurrent.TimeUnit

/**
 * Decides whether the feedback card may still be shown for a finished ride: only within the
 * remote-config time span (in hours) after the ride's drop-off.
 */
class UserFeedbackTimeSpanHelper(
    private val appConfig: AppConfig,
    private val clock: Clock
) {

    fun isWithinFeedbackTimeSpan(bookingWrapper: BookedRide.BookingWrapper?): Boolean {
        // A missing wrapper, drop-off stop or estimated time means no feedback card.
        val dropoffTime = bookingWrapper?.getDropoffStop()?.estimatedTime ?: return false
        // E.g. a span of 24 gives 86_400_000 ms.
        val timeSpanMillis = TimeUnit.HOURS.toMillis(appConfig.getUserFeedbackDisplayTimespan().toLong())
        val now = clock.getTimeMillis()
        // Both ends are inclusive: shown from the drop-off moment until exactly the span later,
        // never before drop-off.
        return now >= dropoffTime.time && now - dropoffTime.time <= timeSpanMillis
    }
}
