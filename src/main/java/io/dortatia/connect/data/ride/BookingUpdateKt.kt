/*
 * Keys matched against an update's event and on fields by BookingUpdateDeserializer; each on value
 * selects one BookingUpdate class.
 */
@file:JvmName("BookingUpdateKt")

package io.dortatia.connect.data.ride

internal const val TYPE_UPDATE_EVENT_LABEL = "update"
/**
 * The bracketed filters are part of the literal key and are compared as whole strings, never
 * parsed.
 */
internal const val PICKUP_TASK_STATUS_UPDATE_ON_LABEL = "booking.tasks[type=pickup].status"
internal const val PICKUP_TASK_ETA_UPDATE_ON_LABEL = "booking.tasks[type=pickup].estimated_time"
internal const val BOOKING_SEGMENTS_UPDATE_ON_LABEL = "segments"
internal const val DROPOFF_TASK_STATUS_UPDATE_ON_LABEL = "booking.tasks[type=dropoff].status"
internal const val DROPOFF_TASK_ETA_UPDATE_ON_LABEL = "booking.tasks[type=dropoff].estimated_time"
internal const val VEHICLE_LOCATION_UPDATE_ON_LABEL = "booking.vehicle.location"
internal const val BOOKING_STATUS_UPDATE_ON_LABEL = "booking.status"
internal const val BOOKING_DESTINATIONS_ON_LABEL = "booking.destinations"
