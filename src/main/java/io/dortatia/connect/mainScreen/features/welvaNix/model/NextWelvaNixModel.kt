/*
 * Holds one upcoming date and its times as display text for a single row.
 */
package io.dortatia.connect.mainScreen.features.welvaNix.model

data class NextWelvaNixModel(val nextDate: String = "", var nextTimes: String = "")
