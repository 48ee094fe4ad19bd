/*
 * Holds an hour and a minute, both zero unless given.
 */
package io.dortatia.connect.mainScreen.features.timePicker.model

data class TimeModel(
  val minute: Int = 0,
  val hour: Int = 0
)
