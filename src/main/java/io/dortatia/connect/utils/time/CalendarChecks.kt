/*
 * Checks a Calendar against the present using shared date helpers. It counts as now only when both
 * its day and its minute match a fresh Calendar.
 */
package io.dortatia.connect.utils.time

import io.dortatia.connect.utils.isSameDay
import io.dortatia.connect.utils.isSameMinute
import io.dortatia.connect.utils.isWithinDays
import java.util.Calendar

class CalendarChecks {

    fun isNow(calendar: Calendar): Boolean {
        val now = Calendar.getInstance()
        return isSameDay(now, calendar) and isSameMinute(now, calendar)
    }

    fun isToday(calendar: Calendar) = isWithinDays(calendar, 0)

    fun isTomorrow(calendar: Calendar) = isWithinDays(calendar, 1)
}
