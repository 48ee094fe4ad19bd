/*
 * Lists the push event kinds, each with the exact string the server sends in the "event" data
 * field.
 */
package io.dortatia.connect.base.pushNotifications

@Suppress("MaxLineLength")
enum class NotificationType(val value: String) {
    BOOKING_ACCEPT_SUCCEEDED("booking:accept:succeeded"),
    BOOKING_ACCEPT_RESERVATION_ACCEPTANCE_FAILED("booking:accept:reservation_acceptance_failed"),
    BOOKING_ACCEPT_PAYMENT_FAILED("booking:accept:payment_failed"),
    BOOKING_ACCEPT_PAYMENT_METHOD_EXPIRED("booking:accept:payment_method_expired"),
    BOOKING_ACCEPT_PAYMENT_METHOD_REAUTHORIZATION_REQUIRED("booking:accept:payment_method_reauthorization_required"),
    BOOKING_ACCEPT_PAYMENT_USER_REAUTHENTICATION_REQUIRED("booking:accept:payment_user_reauthentication_required"),
    BOOKING_ACCEPT_PAYMENT_SERVER_ERROR("booking:accept:payment_server_error"),
    BOOKING_REJECT("booking:reject"),
    BOOKING_CANCEL("booking:cancel"),
    BOOKING_PICKUP_ETA_UPDATE("booking:pickup:eta:update"),
    VEHICLE_ARRIVAL_PICKUP("vehicle:arrival:pickup");

    companion object {
        /**
         * Searches linearly with an exact, case-sensitive match. Null or an unmatched string such
         * as "booking:Reject" returns null rather than throwing.
         */
        fun fromValue(value: String?): NotificationType? {
            return values().firstOrNull { it.value == value }
        }
    }
}
