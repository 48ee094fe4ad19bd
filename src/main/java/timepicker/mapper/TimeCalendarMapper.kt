package timepicker.mapper

import io.dortatia.connect.mainScreen.features.timePicker.model.TimeModel
import java.util.Calendar

/**
 * Maps the calendar data to the time view model.
 */
class TimeCalendarMapper : CalendarMapper<TimeModel> {

    override fun mapDataModelToViewModel(dataModel: Calendar): TimeModel {
        // HOUR_OF_DAY gives 0 to 23, so 14:05 maps to minute 5, hour 14.
        val minute = dataModel[Calendar.MINUTE]
        val hour = dataModel[Calendar.HOUR_OF_DAY]

        // The model takes minute first, then hour.
        return TimeModel(minute, hour)
    }
}
