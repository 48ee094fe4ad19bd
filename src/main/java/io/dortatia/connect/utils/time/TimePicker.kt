/*
 * Declares a date-and-direction picker with a pending state, edited by the setters, and a
 * committed state, fixed by commit or undone by revert. Date changes are observed as values mapped
 * by a CalendarMapper, and direction changes through observeBy.
 */
package io.dortatia.connect.utils.time

import io.dortatia.connect.utils.time.Direction as ByParam
import timepicker.mapper.CalendarMapper
import io.dortatia.connect.mainScreen.features.timePicker.model.TimePickerShortcutEnum
import io.reactivex.Observable
import java.util.Date

interface TimePicker {
    val minute: Int
    val year: Int
    val month: Int
    val day: Int
    val hour: Int
    val isUsingCurrentTime: Boolean
    val isNightTime: Boolean
    var pendingBy: ByParam
    val committedBy: ByParam
    var shortcut: TimePickerShortcutEnum
    fun observeBy(): Observable<ByParam>
    fun revert()
    fun reset()
    fun commit()
    fun <V> mapSelectedDate(mapper: CalendarMapper<V>): V
    fun <V> observeDate(mapper: CalendarMapper<V>): Observable<V>
    fun selectDateTime(at: Date, by: ByParam)
    fun setToNow()
    fun previousDay()
    fun nextDay()
    fun setDate(year: Int, monthOfYear: Int, dayOfMonth: Int)
    fun setTime(hourOfDay: Int, minute: Int)
    fun addMinutes(minutes: Int)
}
