/*
 * Formats a Calendar into a String through the formatIso8601 extension, fulfilling the
 * CalendarMapper contract.
 */
package app.di.factory

import io.dortatia.connect.utils.formatIso8601
import java.util.Calendar
import timepicker.mapper.CalendarMapper

class CalendarDateFormatter : CalendarMapper<String> {

    override fun mapDataModelToViewModel(dataModel: Calendar): String {
        return dataModel.formatIso8601()
    }
}
