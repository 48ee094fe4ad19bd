/*
 * Keeps a pending and a committed copy of the date, the direction and the follow-current-time
 * flag. Every date edit changes pendingDate and then calls notifyDateChanged, which clears the
 * pending flag and pushes the pending Calendar to date observers. commit copies the pending values
 * into the committed ones, and revert copies them back. While isUsingCurrentTime is true,
 * mapSelectedDate reads the clock on each call.
 */
package io.dortatia.connect.utils.time

import io.dortatia.connect.utils.time.Direction as ByParam
import timepicker.mapper.CalendarMapper
import io.dortatia.connect.mainScreen.features.timePicker.model.TimePickerShortcutEnum
import io.dortatia.connect.utils.isNow
import io.dortatia.connect.utils.isToday
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.Date

class TimePickerModel(private val clock: Clock) : TimePicker {
    private var committedDate = clock.getCalendar()

    override var committedBy = ByParam.DEPARTURE
    override var pendingBy = ByParam.DEPARTURE
    override var shortcut = TimePickerShortcutEnum.NONE

    private var pendingDate = clock.getCalendar()
    private val dateModifiedByUserSubject = PublishSubject.create<Calendar>()

    override var isUsingCurrentTime = true
    /**
     * Copied into isUsingCurrentTime by commit and restored from it by revert.
     */
    private var pendingUseCurrentTime = isUsingCurrentTime

    private val byParamSubject = PublishSubject.create<ByParam>()

    private fun notifyDateChanged() {
        pendingUseCurrentTime = false
        dateModifiedByUserSubject.onNext(pendingDate)
    }

    /**
     * hide() hands out a read-only view, so callers cannot emit directions.
     */
    override fun observeBy(): Observable<ByParam> = byParamSubject.hide()

    override val minute: Int
        get() = pendingDate.get(Calendar.MINUTE)

    override val year: Int
        get() = pendingDate.get(Calendar.YEAR)

    override val month: Int
        get() = pendingDate.get(Calendar.MONTH)

    override val day: Int
        get() = pendingDate.get(Calendar.DAY_OF_MONTH)

    override val hour: Int
        get() = pendingDate.get(Calendar.HOUR_OF_DAY)

    override val isNightTime: Boolean
        get() = isToday(pendingDate)

    /**
     * Months are zero-based, as for Calendar.MONTH, and the time of day is left as it was.
     */
    override fun setDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        pendingDate.set(Calendar.YEAR, year)
        pendingDate.set(Calendar.MONTH, monthOfYear)
        pendingDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        notifyDateChanged()
    }

    override fun <V> observeDate(mapper: CalendarMapper<V>): Observable<V> {
        // A new subscriber first gets the pending date held at call time, then every later edit.
        return dateModifiedByUserSubject
            .startWith(pendingDate)
            .map(mapper::mapDataModelToViewModel)
    }

    override fun setTime(hourOfDay: Int, minute: Int) {
        pendingDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
        pendingDate.set(Calendar.MINUTE, minute)
        notifyDateChanged()
    }

    override fun revert() {
        // When following current time, the committed date is refreshed to now first, so revert
        // lands on the present.
        if (isUsingCurrentTime) committedDate = clock.getCalendar()
        pendingDate = committedDate.clone() as Calendar
        notifyDateChanged()
        // Restored after notifyDateChanged, which would otherwise leave the flag cleared.
        pendingUseCurrentTime = isUsingCurrentTime
        pendingBy = committedBy
        byParamSubject.onNext(committedBy)
    }

    /**
     * Date observers are not notified here; only the direction subject emits.
     */
    override fun reset() {
        committedBy = ByParam.DEPARTURE
        pendingBy = committedBy
        committedDate = clock.getCalendar()
        pendingDate = clock.getCalendar()
        shortcut = TimePickerShortcutEnum.NONE
        isUsingCurrentTime = true
        pendingUseCurrentTime = isUsingCurrentTime
        byParamSubject.onNext(committedBy)
    }

    override fun nextDay() {
        pendingDate.add(Calendar.DATE, 1)
        notifyDateChanged()
    }

    override fun addMinutes(minutes: Int) {
        // Offsets from now, not from the pending date: at 10:00, addMinutes(15) gives 10:15
        // whatever was chosen before.
        pendingDate = clock.getCalendar()
        pendingDate.add(Calendar.MINUTE, minutes)
        notifyDateChanged()
    }

    override fun <V> mapSelectedDate(mapper: CalendarMapper<V>): V {
        return when (isUsingCurrentTime) {
            true -> mapper.mapDataModelToViewModel(clock.getCalendar())
            false -> mapper.mapDataModelToViewModel(committedDate)
        }
    }

    override fun selectDateTime(at: Date, by: ByParam) {
        val cal = clock.getCalendar()
        // Past times are clamped to now: at 10:00, an at of 09:30 becomes 10:00, while 11:00
        // stays.
        if (cal.time.time < at.time) {
            cal.time = at
        }
        pendingDate = cal
        pendingUseCurrentTime = isNow(pendingDate)
        pendingBy = by
        commit()
        notifyDateChanged()
        byParamSubject.onNext(committedBy)
    }

    override fun setToNow() {
        pendingDate = clock.getCalendar()
        notifyDateChanged()
        // Set after notifyDateChanged clears it, and it takes effect only on commit.
        pendingUseCurrentTime = true
    }

    override fun previousDay() {
        pendingDate.add(Calendar.DATE, -1)
        notifyDateChanged()
    }

    override fun commit() {
        // Cloning keeps later in-place edits to pendingDate from reaching the committed date.
        committedDate = pendingDate.clone() as Calendar
        isUsingCurrentTime = pendingUseCurrentTime
        committedBy = pendingBy
    }
}
