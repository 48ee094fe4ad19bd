/*
 * Gson reads and writes each constant by the same lowercase word that its value holds.
 */
package io.dortatia.connect.utils.time

import com.google.gson.annotations.SerializedName

enum class Direction(val value: String) {
    @SerializedName("departure")
    DEPARTURE(value = "departure"),

    @SerializedName("arrival")
    ARRIVAL(value = "arrival")
}
