/*
 * Turns a target date into display text using Android string resources and a Clock. A date less
 * than one minute ahead, including any past date, gets the soon string with an empty placeholder.
 * A date up to 20 minutes ahead gets a duration measured from now. A later date gets its formatted
 * clock time.
 */
package io.dortatia.connect.utils.time

import android.content.res.Resources
import io.dortatia.connect.utils.DurationFormatter
import io.dortatia.connect.utils.addMinutes
import io.dortatia.connect.utils.formatTime
import java.util.Date

class ResourceTimeFormatter(
    private val resources: Resources,
    private val clock: Clock
) : RelativeTimeFormatter {

    override fun format(date: Date, stringSet: RelativeTimeFormatter.StringSet) =
        when {
            // Each branch reads the clock again, so "now" is taken separately for every
            // comparison.
            date < clock.getCalendar().addMinutes(1) ->
                RelativeTimeFormatter.Result(
                    string = resources.getString(stringSet.soonString),
                    timePlaceholder = ""
                )
            // The bound is inclusive: with now at 10:00, a 10:20 date still uses the relative
            // string and 10:21 uses the absolute one.
            date <= clock.getCalendar().addMinutes(20) ->
                (DurationFormatter.format(
                    startTime = clock.getTimeMillis(),
                    endTime = date.time
                ).toString()).let { timePlaceholder ->
                    RelativeTimeFormatter.Result(
                        string = resources.getString(stringSet.relativeTimeString, timePlaceholder),
                        timePlaceholder = timePlaceholder
                    )
                }
            else ->
                date.formatTime().let { timePlaceholder ->
                    RelativeTimeFormatter.Result(
                        string = resources.getString(stringSet.absoluteTimeString, timePlaceholder),
                        timePlaceholder = timePlaceholder
                    )
                }
        }

}
