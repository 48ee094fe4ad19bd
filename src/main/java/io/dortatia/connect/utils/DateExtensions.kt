/*
 * Formats dates and times for display and tests how a calendar relates to the current moment.
 * formatRelativeDate ties these together: it checks for now, today and the coming week, using
 * isWithinDays against fresh Calendar instances, then picks a shorter or longer label. Most
 * formatters follow the device's default locale, while formatIso8601 fixes English.
 */
package io.dortatia.connect.utils

import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils

import io.dortatia.connect.swms.loop.R

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Calendar.formatCalendarTime(): String = this.time.formatTime()

fun Date.formatNumericDate(context: Context): String {
    return DateUtils.formatDateTime(
        context,
        time,
        DateUtils.FORMAT_NUMERIC_DATE or
                DateUtils.FORMAT_NO_YEAR
    )
}

fun Calendar.formatIso8601(): String {
    // Locale.ENGLISH keeps the output the same on any device locale. The calendar's own time zone
    // is not passed, so the formatter uses its default zone.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ENGLISH)
    return dateFormat.format(time)
}

fun Calendar.formatCalendarWithPattern(pattern: String): String = this.time.formatWithPattern(pattern)

fun Date.formatWithPattern(pattern: String): String {
    // The skeleton is reordered for the locale, so "dd MMM" may come out with the month first.
    val bestDateTimePattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), pattern)
    val simpleDateFormat = SimpleDateFormat(bestDateTimePattern, Locale.getDefault())
    return simpleDateFormat.format(this)
}

fun Date.formatTime(): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(this)

// Adds 30 seconds and clears the seconds, rounding to the nearest whole minute
fun Date.roundToNextHalfHour(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // For example, 10:15:40 becomes 10:16:10 and then 10:16:00, while 10:15:20 becomes 10:15:50
    // and then 10:15:00. Milliseconds are not cleared.
    calendar.add(Calendar.SECOND, 30)
    calendar.set(Calendar.SECOND, 0)
    return calendar.time
}

fun isSameMinute(calendar1: Calendar, calendar2: Calendar): Boolean {
    // Only hour and minute are compared, so the same clock time on different days matches. isNow
    // adds isSameDay to cover the date.
    return (calendar2.get(Calendar.MINUTE) == calendar1.get(Calendar.MINUTE)) and
            (calendar2.get(Calendar.HOUR_OF_DAY) == calendar1.get(Calendar.HOUR_OF_DAY))
}

fun Calendar.addMinutes(minutes: Int): Date {
    // This changes the receiver before returning its time, so the caller's calendar moves as well.
    add(Calendar.MINUTE, minutes)
    return time
}

fun isSameDay(calendar1: Calendar, calendar2: Calendar): Boolean {
    return (calendar2.get(Calendar.DAY_OF_MONTH) == calendar1.get(Calendar.DAY_OF_MONTH)) and
            (calendar2.get(Calendar.MONTH) == calendar1.get(Calendar.MONTH)) and
            (calendar2.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR))
}

fun isNow(calendar: Calendar): Boolean {
    val now = Calendar.getInstance()
    return isSameDay(now, calendar) and isSameMinute(now, calendar)
}

fun isToday(calendar: Calendar) = isWithinDays(calendar, 0)
fun isTomorrow(calendar: Calendar) = isWithinDays(calendar, 1)

private fun isWithinWeek(calendar: Calendar) = isWithinDays(calendar, 6)

fun Calendar.formatRelativeDate(resources: Resources): String {
    return with(this) {
        return@with when {
            // The order matters: now is also today, and today is also within the week, so the
            // narrower checks come first. Dates before today fail every check and get the
            // day-and-month label.
            isNow(this) -> resources.getString(R.string.now)
            isToday(this) -> formatCalendarTime()
            isWithinWeek(this) -> formatCalendarWithPattern("E") + ", " + formatCalendarTime()
            else -> formatCalendarWithPattern("dd MMM") + ", " + formatCalendarTime()
        }
    }
}

fun isWithinDays(calendar: Calendar, days: Int): Boolean {
    // With days=0 only today is checked, and with days=6 today plus the next six days are checked.
    // A negative count gives an empty range and returns false.
    return (0..days)
        .any {
            val dayOfTheWeek = Calendar.getInstance()
            dayOfTheWeek.add(Calendar.DATE, it)
            isSameDay(dayOfTheWeek, calendar)
        }
}
