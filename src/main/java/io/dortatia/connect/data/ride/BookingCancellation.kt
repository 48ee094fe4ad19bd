/*
 * Records who cancelled a booking, by role, along with an optional reason.
 */
package io.dortatia.connect.data.ride

import com.google.gson.annotations.SerializedName

data class BookingCancellation(
    val by: By,
    val reason: Reason?,
) {
    data class By(
        val role: Role,
    ) {
        /**
         * Through SerializedName, Gson maps the lowercase JSON strings to these constants.
         */
        enum class Role {
            @SerializedName("passenger") PASSENGER,
            @SerializedName("driver") DRIVER,
            @SerializedName("dispatcher") DISPATCHER
        }
    }

    data class Reason(
        val id: String,
        val label: String,
        val type: String,
    )
}
