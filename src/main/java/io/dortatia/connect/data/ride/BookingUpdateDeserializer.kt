/*
 * Turns one JSON booking update into a concrete BookingUpdate by checking its keys, then hands the
 * whole object back to Gson's context to build the chosen class. Objects with event and on are
 * routed by the on value; objects with only an error key become BookingUpdateError; anything else
 * yields null.
 */
package io.dortatia.connect.data.ride

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class BookingUpdateDeserializer : JsonDeserializer<BookingUpdate> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): BookingUpdate? {
        // Throws IllegalStateException when the element is not a JSON object, so arrays and
        // primitives never reach the checks below.
        val jsonObject = json.asJsonObject
        return when {
            // Checked before the error key, so an object with event, on and error is treated as an
            // update and gives null unless event is the update marker.
            jsonObject.has(EVENT_LABEL) && jsonObject.has(ON_LABEL) -> {
                // asString throws if the value is a JSON null, array or object rather than a
                // primitive.
                val event = jsonObject.get(EVENT_LABEL).asString
                val on = jsonObject.get(ON_LABEL).asString
                if (event == TYPE_UPDATE_EVENT_LABEL && on != null) {
                    // Exact string match against the BookingUpdateKt keys, e.g.
                    // {"event":"update","on":"booking.status"} becomes BookingStatusUpdate; an
                    // unlisted on value gives null.
                    when (on) {
                        BOOKING_STATUS_UPDATE_ON_LABEL -> context.deserialize<BookingStatusUpdate>(
                            json,
                            BookingStatusUpdate::class.java,
                        )
                        VEHICLE_LOCATION_UPDATE_ON_LABEL -> context.deserialize<VehicleLocationUpdate>(
                            json,
                            VehicleLocationUpdate::class.java,
                        )
                        PICKUP_TASK_STATUS_UPDATE_ON_LABEL -> context.deserialize<PickupTaskStatusUpdate>(
                            json,
                            PickupTaskStatusUpdate::class.java,
                        )
                        PICKUP_TASK_ETA_UPDATE_ON_LABEL -> context.deserialize<PickupTaskETAUpdate>(
                            json,
                            PickupTaskETAUpdate::class.java,
                        )
                        BOOKING_SEGMENTS_UPDATE_ON_LABEL -> context.deserialize<BookingSegmentsUpdate>(
                            json,
                            BookingSegmentsUpdate::class.java,
                        )
                        DROPOFF_TASK_STATUS_UPDATE_ON_LABEL -> context.deserialize<DropoffTaskStatusUpdate>(
                            json,
                            DropoffTaskStatusUpdate::class.java,
                        )
                        DROPOFF_TASK_ETA_UPDATE_ON_LABEL -> context.deserialize<DropoffTaskETAUpdate>(
                            json,
                            DropoffTaskETAUpdate::class.java,
                        )
                        BOOKING_DESTINATIONS_ON_LABEL -> context.deserialize<BookingDestinationsUpdate>(
                            json,
                            BookingDestinationsUpdate::class.java,
                        )
                        else -> null
                    }
                } else {
                    null
                }
            }
            // Reached only when event or on is absent, e.g. {"error":{...}}.
            jsonObject.has(ERROR_LABEL) -> {
                context.deserialize<BookingUpdateError>(
                    json,
                    BookingUpdateError::class.java,
                )
            }
            else -> null
        }
    }
}

/**
 * JSON keys read from each incoming update object.
 */
private const val EVENT_LABEL = "event"
private const val ON_LABEL = "on"
private const val ERROR_LABEL = "error"
