/*
 * Names the active shortcut: none, or one of three depart or arrive shortcuts.
 */
package io.dortatia.connect.mainScreen.features.timePicker.model

enum class TimePickerShortcutEnum {
  NONE,
  DEPART_FIRST,
  DEPART_SECOND,
  DEPART_THIRD,
  ARRIVE_FIRST,
  ARRIVE_SECOND,
  ARRIVE_THIRD
}
