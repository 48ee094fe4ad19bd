/*
 * Lists the calls a presenter makes to drive the time picker screen: opening pickers, showing the
 * date and time, switching shortcut labels, marking one shortcut selected, toggling the confirm
 * button and choosing the date slide direction.
 */
package io.dortatia.connect.mainScreen.features.timePicker.view

import io.dortatia.connect.mainScreen.features.timePicker.model.TimeModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface TimePickerView : MainScreenViewBase {
  fun showDatePicker(year: Int, month: Int, day: Int)
  fun showDepartShortcuts()
  fun showArriveShortcuts()
  fun showDate(dateString: String)
  fun showTime(timeModel: TimeModel)
  fun showTimePicker(hour: Int, minute: Int)
  fun selectDepartFirst()
  fun selectDepartSecond()
  fun selectDepartThird()
  fun clearSelections()
  fun enableConfirmButton()
  fun disableConfirmButton()
  fun slideInFromLeft()
  fun slideInFromRight()
}
