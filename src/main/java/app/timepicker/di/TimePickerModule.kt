/*
 * Supplies the time picker's parts: the TimePickerView given at construction, one CalendarMapper
 * for DateModel and one for TimeModel, and a supplied TimePickerPresenter exposed as
 * TimePickerPresenterContract. Each mapper call returns a new instance.
 */
package app.timepicker.di

import android.content.res.Resources
import timepicker.mapper.CalendarMapper
import timepicker.mapper.DateCalendarMapper
import timepicker.mapper.TimeCalendarMapper
import app.timePicker.injection.TimePickerPresenter
import app.timePicker.injection.TimePickerPresenterContract
import io.dortatia.connect.mainScreen.features.timePicker.model.DateModel
import io.dortatia.connect.mainScreen.features.timePicker.model.TimeModel
import io.dortatia.connect.mainScreen.features.timePicker.view.TimePickerView

class TimePickerModule(
    private val timePickerView: TimePickerView
) {

    /**
     * Only the date mapper needs Resources, for its today and tomorrow labels.
     */
    fun provideDateMapper(resources: Resources): CalendarMapper<DateModel> {
        return DateCalendarMapper(resources)
    }

    fun provideTimeMapper(): CalendarMapper<TimeModel> {
        return TimeCalendarMapper()
    }

    fun provideView(): TimePickerView {
        return timePickerView
    }

    fun providePresenter(timePickerPresenter: TimePickerPresenter): TimePickerPresenterContract {
        return timePickerPresenter
    }
}
