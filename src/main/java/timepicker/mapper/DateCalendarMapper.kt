/*
 * Turns a Calendar into a DateModel holding a display label and the calendar's epoch milliseconds;
 * only the label depends on whether the date is today, tomorrow or later.
 */
package timepicker.mapper

import android.content.res.Resources
import io.dortatia.connect.mainScreen.features.timePicker.model.DateModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.formatCalendarWithPattern
import io.dortatia.connect.utils.isToday
import io.dortatia.connect.utils.isTomorrow
import java.util.Calendar

/**
 * Maps the calendar data to the date view model.
 */
class DateCalendarMapper(
    private val resources: Resources
) : CalendarMapper<DateModel> {

    override fun mapDataModelToViewModel(dataModel: Calendar): DateModel {
        // Today is tested before tomorrow; any other date shows abbreviated weekday, two-digit
        // day, short month and four-digit year.
        val dataModelString =
                when {
                    isToday(dataModel) -> resources.getString(R.string.today)
                    isTomorrow(dataModel) -> resources.getString(R.string.tomorrow)
                    else -> dataModel.formatCalendarWithPattern("E, dd MMM yyyy")
                }

        return DateModel(dataModelString, dataModel.timeInMillis)
    }
}
