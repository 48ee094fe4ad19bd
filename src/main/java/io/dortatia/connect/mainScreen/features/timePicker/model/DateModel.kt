/*
 * Pairs a date's display text, empty by default, with its timestamp.
 */
package io.dortatia.connect.mainScreen.features.timePicker.model

data class DateModel(
  val dateString: String = "",
  val timestamp: Long
)
