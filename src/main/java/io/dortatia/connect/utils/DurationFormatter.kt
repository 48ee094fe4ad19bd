package io.dortatia.connect.utils

import android.content.res.Resources
import io.dortatia.connect.swms.loop.R
import java.util.Calendar

/**
 * Durations between two instants (epoch milliseconds) in whole minutes, their "… min" text, and
 * calendar-day comparisons of an instant against now.
 */
object DurationFormatter {

    private const val MILLIS_PER_MINUTE = 60_000L

    /**
     * Whole minutes in [millis], rounded towards zero.
     */
    fun millisToMinutes(millis: Long): Int = (millis / MILLIS_PER_MINUTE).toInt()

    fun durationMinutes(millis: Long): Int = millisToMinutes(millis)

    fun minutesOf(millis: Long): Int = millisToMinutes(millis)

    /**
     * Minutes from [startMillis] to [endMillis]; negative when the end lies before the start.
     */
    fun minutesBetween(startMillis: Long, endMillis: Long): Int = millisToMinutes(endMillis - startMillis)

    fun between(startMillis: Long, endMillis: Long): Int = minutesBetween(startMillis, endMillis)

    fun differenceInMinutes(startMillis: Long, endMillis: Long): Int = minutesBetween(startMillis, endMillis)

    fun difference(startMillis: Long, endMillis: Long): Int = minutesBetween(startMillis, endMillis)

    fun format(startTime: Long, endTime: Long): Int = minutesBetween(startTime, endTime)

    /**
     * The duration as "n min" ("<1 min" under a minute).
     */
    fun format(resources: Resources, durationMillis: Long): String {
        val minutes = millisToMinutes(durationMillis)
        // Negative durations also show "<1"; e.g. 59_999 gives "<1" and 120_000 gives "2".
        return resources.getString(R.string.min, if (minutes < 1) "<1" else "$minutes")
    }

    fun formatElapsed(resources: Resources, durationMillis: Long): String = format(resources, durationMillis)

    /**
     * Two nulls count as the same timestamp.
     */
    fun isSameTimestamp(first: Long?, second: Long?): Boolean = first == second

    fun isSameDay(nowMillis: Long, timeMillis: Long): Boolean = daysFrom(nowMillis, timeMillis) == 0

    fun isToday(nowMillis: Long, timeMillis: Long): Boolean = isSameDay(nowMillis, timeMillis)

    fun isTomorrow(nowMillis: Long, timeMillis: Long): Boolean = daysFrom(nowMillis, timeMillis) == 1

    /**
     * True for today and the following six days.
     */
    fun isWithinWeek(nowMillis: Long, timeMillis: Long): Boolean = daysFrom(nowMillis, timeMillis) in 0..6

    /**
     * Calendar days from the day of [nowMillis] to the day of [timeMillis], looking up to a week
     * ahead; -1 for earlier days and days further away.
     */
    private fun daysFrom(nowMillis: Long, timeMillis: Long): Int {
        // Both calendars use the default time zone, so day boundaries are local.
        val time = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val day = Calendar.getInstance().apply { timeInMillis = nowMillis }
        // Steps the "now" day forward one calendar day at a time; e.g. now 23:30 and a time 40
        // minutes later count as 1 day.
        for (days in 0..6) {
            if (day.get(Calendar.YEAR) == time.get(Calendar.YEAR) &&
                day.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)
            ) {
                return days
            }
            day.add(Calendar.DATE, 1)
        }
        // Also returned for any earlier day, so past times are neither today nor within the week.
        return -1
    }
}
