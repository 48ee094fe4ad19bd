/*
 * Declares the time picker presenter's operations on top of Startable: setters, three shortcuts,
 * dialog openers, and back, confirm, reset and dismiss handling.
 */
package app.timePicker.injection

import app.core.presenter.Startable

interface TimePickerPresenterContract : Startable {

    fun setTime(hour: Int, minute: Int)

    fun setDate(year: Int, month: Int, day: Int)

    fun setDepartureOrArrival(position: Int)

    fun selectFirstShortcut()

    fun onBack()

    fun selectThirdShortcut()

    fun openDatePicker()

    fun resetToNow()

    fun selectSecondShortcut()

    fun confirm()

    fun onReset()

    fun onDismiss()

    fun openTimePicker()
}
