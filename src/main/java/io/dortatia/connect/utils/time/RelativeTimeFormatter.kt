/*
 * Declares how a target date is turned into text picked from a set of three string resources. It
 * also provides preset sets with pickup and dropoff wording.
 */
package io.dortatia.connect.utils.time

import androidx.annotation.StringRes
import io.dortatia.connect.swms.loop.R
import java.util.Date

interface RelativeTimeFormatter {
    data class StringSet(
        @StringRes val soonString: Int,
        @StringRes val relativeTimeString: Int,
        @StringRes val absoluteTimeString: Int
    )

    /**
     * timePlaceholder is the time text substituted into string, kept separately; it is empty for
     * the soon variant.
     */
    data class Result(
        val string: String,
        val timePlaceholder: String
    )

    fun format(date: Date, stringSet: StringSet): Result

    companion object {

        val pickupStrings = StringSet(
            soonString = R.string.pickup_now,
            relativeTimeString = R.string.pickup_in_min,
            absoluteTimeString = R.string.pickup_at_exactly
        )

        val dropoffStrings = StringSet(
            soonString = R.string.dropoff_now,
            relativeTimeString = R.string.dropoff_in_min,
            absoluteTimeString = R.string.dropoff_at_exactly
        )
    }
}
