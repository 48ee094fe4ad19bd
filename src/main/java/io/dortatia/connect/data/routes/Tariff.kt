/*
 * Holds a priced tariff with its tickets, each ticket's purchase options and their properties, as
 * nested data classes for Gson deserialization. Only passengerCount is mutable, so it can be
 * changed after the tariff is built.
 */
package io.dortatia.connect.data.routes

import com.google.gson.annotations.SerializedName
import io.dortatia.connect.data.price.Price

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; id and
 * categoryId default to empty strings.
 */
data class Tariff constructor(
        val id: String = "",
        val name: String? = null,
        val description: String? = null,
        val disclaimer: String? = null,
        var passengerCount: Int = 0,
        val price: Price? = null,
        val categoryId: String = "",
        val tickets: List<TariffTicket> = listOf()

) {
    data class TariffTicket(
            val type: Type?,
            val name: String,
            val disclaimer: String?,
            val purchaseOptions: List<PurchaseOption>
    ) {
        /**
         * The SerializedName values are the JSON strings Gson matches to each constant; type stays
         * nullable.
         */
        enum class Type {
            @SerializedName("public_transport") PUBLIC_TRANSPORT,
            @SerializedName("medical_prescription") MEDICAL_PRESCRIPTION
        }

        data class PurchaseOption(
                val type: String,
                val instructions: String,
                val properties: Properties
        ) {
            data class Properties(
                    val deepLinkName: String? = null
            )
        }
    }

}
