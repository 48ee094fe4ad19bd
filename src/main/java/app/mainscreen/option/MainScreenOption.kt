/*
 * Maps stored string values to options; fromValue returns null for unknown or null input.
 */
package app.mainscreen.option

enum class MainScreenOption(val value: String) {
    SHOW_NEXT_RIDE("show_next_ride");

    companion object {
        fun fromValue(value: String?): MainScreenOption? {
            return MainScreenOption.values().firstOrNull { it.value == value }
        }
    }
}
