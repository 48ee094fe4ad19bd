/*
 * Carries all that the card shows: status text with its colour and interval, flags that decide
 * which sections appear, and the upcoming-date rows.
 */
package io.dortatia.connect.mainScreen.features.welvaNix.model

data class WelvaNixModel(
    val serviceStatus: String = "",
    val serviceStatusTextColor: Int = 0,
    val serviceStatusInterval: String = "",
    val hasWelvaNix: Boolean = false,
    val nextDatesText: String = "",
    val hasNextDates: Boolean = false,
    val nextWelvaNixModelList: List<NextWelvaNixModel> = emptyList()
)
