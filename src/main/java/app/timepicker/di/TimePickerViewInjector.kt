/*
 * Declares one operation that injects dependencies into a TimePickerLayout.
 */
package app.timepicker.di

import io.dortatia.connect.mainScreen.features.timePicker.view.TimePickerLayout

interface TimePickerViewInjector {

    fun inject(timePickerLayout: TimePickerLayout)
}
