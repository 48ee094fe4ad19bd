/*
 * Implements the analytics event contract by mapping each call to a fixed event name and sending
 * it through the Firebase wrapper. Every event goes through logEvent and every error through
 * logError, and both check AnalyticsController first, so nothing reaches Firebase while analytics
 * is disabled. That check is repeated on each call rather than cached. Events with data build an
 * Android Bundle of parameters first, while transport-mode events compose their name from the
 * mode's type and subtype via buildEventName. The class keeps no state beyond its two
 * collaborators.
 */
package app.analytics.events

import android.os.Bundle
import app.analytics.controller.AnalyticsController
import app.analytics.firebase.FirebaseAnalyticsWrapper
import io.dortatia.connect.mainScreen.features.modeComparison.model.TransportMode

/**
 * Both collaborators are injected, and the controller is asked on every call, so a change to its
 * setting applies to the next event without recreating the tracker.
 */
class AnalyticsTracker(
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    private val analyticsController: AnalyticsController,
): AnalyticsSender {
    /**
     * Joins the base name with the mode type, mode subtype and suffix, each prefixed by an
     * underscore and left out entirely when null. For example, a base of view, a type rendering as
     * bus, a null subtype and the suffix result give view_bus_result; with all three optional
     * parts null the base name is returned alone. Non-null values are inserted through their
     * string form, so an empty string still adds a lone underscore.
     */
    private fun buildEventName(baseEventName: String, transportMode: TransportMode, optionalSuffix: String?): String {
        val modeName = transportMode.type?.let { "_$it" } ?: ""
        val subModeName = transportMode.subType?.let { "_$it" } ?: ""
        val suffixName = optionalSuffix?.let { "_$it" } ?: ""

        return "$baseEventName$modeName$subModeName$suffixName"
    }

    /**
     * This is the only path for named events: the enabled flag is read on every call, and params
     * defaults to null for events that carry no data.
     */
    private fun logEvent(eventName: String, params: Bundle? = null) {
        if (analyticsController.isAnalyticsEnabled()) {
            firebaseAnalyticsWrapper.logEvent(eventName, params)
        }
    }

    /**
     * Errors bypass logEvent but apply the same enabled check, so disabling analytics also stops
     * error reports.
     */
    override fun logError(throwable: Throwable) {
        if (analyticsController.isAnalyticsEnabled()) {
            firebaseAnalyticsWrapper.logError(throwable)
        }
    }

    // APP LINK EVENTS
    override fun openAppLink(appName: String) {
        // The app name is sent as a parameter instead of being part of the event name, so all apps
        // share one event name.
        val params = Bundle()
        params.putString("app_name", appName)
        return logEvent("open_app_link", params)
    }

    // CALL EVENTS
    override fun callScreenEnteredFromNotification() = logEvent("call_screen_entered_from_notification")

    override fun callReceived() = logEvent("call_received")

    override fun callAccepted() = logEvent("call_accepted")

    override fun callDeclined() = logEvent("call_declined")

    override fun callEndedByDriver() = logEvent("call_ended_by_driver")

    override fun callEndedByPassenger() = logEvent("call_ended_by_passenger")

    override fun callAudioDevice(audioDevice: String) {
        val params = Bundle()
        params.putString("audio_device", audioDevice)
        return logEvent("call_audio_device", params)
    }

    override fun callMuted() = logEvent("call_muted")

    override fun callUnmuted() = logEvent("call_unmuted")

    override fun exitRideScreen() = logEvent("exit_ride_screen")

    override fun callMapButtonTapped() = logEvent("call_map_button_tappped")

    override fun callMicrophonePermissionAccepted() = logEvent("call_microphone_permission_accepted")

    // RIDE EVENTS
    override fun rideNotAvailableAnymore() = logEvent("ride_not_available_anymore")

    override fun dismissFailedRide() = logEvent("dismiss_failed_ride")

    override fun openBookingsScreen() = logEvent("open_bookings_screen")

    override fun openRideFromRideCard() = logEvent("open_ride_from_ride_card")

    override fun closeBookingsScreen() = logEvent("close_bookings_screen")

    override fun bookingsTapCancelButton() = logEvent("bookings_tap_cancel_button")

    override fun dismissRejectedRide() = logEvent("dismiss_rejected_ride")

    override fun cancelButtonTapped() = logEvent("cancel_button_tapped")

    override fun rideRequestCancelled() = logEvent("ride_request_cancelled")

    override fun rideCancelledByUser() = logEvent("ride_cancelled_by_user")

    override fun rideCancelledByDriver() = logEvent("ride_cancelled_by_driver")

    // RATE RIDE EVENTS
    override fun rateRide(stars: Int) {
        // Two events are logged per rating: a generic one shared by all ratings, and one whose
        // name includes the star count, e.g. stars = 4 gives rate_ride_4_stars. The value is not
        // range-checked, so 0 or -1 would produce rate_ride_0_stars or rate_ride_-1_stars.
        logEvent("rate_ride")
        logEvent("rate_ride_%d_stars".format(stars))
    }
    override fun rateReasons() = logEvent("rate_reasons")

    override fun rateComment() = logEvent("rate_comment")

    override fun rateDismiss() = logEvent("rate_dismiss")

    // ACCOUNT EVENTS
    override fun tapDeleteAccount() = logEvent("tap_delete_account")

    override fun confirmAccountDeletion() = logEvent("confirm_account_deletion")

    override fun openChangeEmailAddress() = logEvent("open_change_email_address")

    override fun confirmEmailChange() = logEvent("confirm_email_change")

    override fun openChangeName() = logEvent("open_change_name")

    override fun openChangePassword() = logEvent("open_change_password")

    override fun confirmPasswordChange() = logEvent("confirm_password_change")

    override fun trackNameEdited() = logEvent("confirm_name_change")

    // TICKET REMINDER EVENT
    override fun dismissTicketReminder() = logEvent("dismiss_ticket_reminder")

    override fun hideTicketReminderForever() = logEvent("hide_ticket_reminder_forever")

    // EXTERNAL APP EVENTS
    override fun openExternalAppFromReminder() = logEvent("open_external_app_from_reminder")

    override fun openExternalAppFromRideScreen() = logEvent("open_external_app_from_ride_screen")

    // GENERAL EVENTS
    override fun openOptionsScreen() = logEvent("open_options_screen")

    override fun userSignedUp() = logEvent("user_signed_up")

    override fun loginFromSideMenu() = logEvent("login_from_side_menu")

    override fun openAccountMenu() = logEvent("open_account_menu")

    override fun plannerView() = logEvent("planner_view")

    override fun searchRoutes(originLat: Double, originLng: Double, destinationLat: Double, destinationLng: Double) = logEvent("search_routes")

    override fun originDestinationTooClose() = logEvent("origin_destination_too_close")

    override fun originDestinationTooFar() = logEvent("origin_destination_too_far")

    override fun tapPtAlternativeButton() = logEvent("tap_pt_alternative_button")

    override fun outOfOperatingArea() = logEvent("out_of_operating_area")

    override fun skipLogin() = logEvent("skip_login")

    // DEPARTURE EVENTS
    override fun departNow() = logEvent("depart_now")

    override fun departLater() = logEvent("depart_later")

    override fun departFirstShortcut() = logEvent("depart_first_shortcut")

    override fun departSecondShortcut() = logEvent("depart_second_shortcut")

    override fun departThirdShortcut() = logEvent("depart_third_shortcut")

    override fun arriveLater() = logEvent("arrive_later")

    override fun arriveFirstShortcut() = logEvent("arrive_first_shortcut")

    override fun arriveSecondShortcut() = logEvent("arrive_second_shortcut")

    override fun arriveThirdShortcut() = logEvent("arrive_third_shortcut")

    override fun openTimeSettings() = logEvent("open_time_settings")

    override fun cancelTimeChange() = logEvent("cancel_time_change")

    // PASSENGER EVENTS
    override fun editPassengers() = logEvent("edit_passengers")

    override fun cancelPassengerChange() = logEvent("cancel_passenger_change")

    override fun savePassengerChange() = logEvent("save_passenger_change")

    // MODES EVENTS
    override fun modeTap(transportMode: TransportMode) = logEvent(buildEventName("mode_tap", transportMode, null))

    /**
     * The event name embeds the mode, e.g. view_bus_result for a type rendering as bus with no
     * subtype. The operator parameter is always added, and a null operatorName is stored as a null
     * value under the operator key.
     */
    override fun viewRideshareResult(transportMode: TransportMode, operatorName: String?) {
        val eventName = buildEventName("view", transportMode, "result")
        val params = Bundle()
        params.putString("operator", operatorName)
        logEvent(eventName, params)
    }


    /**
     * This has the same shape as viewRideshareResult but uses scroll as the base name, e.g.
     * scroll_bus_result.
     */
    override fun scrollRideshareResult(transportMode: TransportMode, operatorName: String?) {
        val eventName = buildEventName("scroll", transportMode, "result")
        val params = Bundle()
        params.putString("operator", operatorName)
        logEvent(eventName, params)
    }

    // LOGIN EVENTS
    override fun loginFromRideshareResult() = logEvent("login_from_rideshare_result")

    // ERROR EVENTS
    override fun viewRideshareResultWithTimeError() = logEvent("view_rideshare_result_with_time_error")

    override fun adjustTimeFromUnavailableError() = logEvent("adjust_time_from_unavailable_error")

    override fun viewRidepoolingCannibalisationError() = logEvent("view_ridepooling_cannibalisation_error")

    override fun noRideAvailable() = logEvent("no_ride_available")

    // OPTION EVENTS
    override fun setLocationFromMap() = logEvent("set_location_from_map")

    override fun setLocationFromList() = logEvent("set_location_from_list")

    override fun allowCurrentLocation() = logEvent("allow_current_location")

    /**
     * Each option string is used as a parameter key with value 1, acting as a presence flag.
     * Duplicates overwrite the same key, so two entries of one option still send one key; an empty
     * list sends an empty, non-null bundle.
     */
    override fun searchWithOptions(options: List<String>) {
        val params = Bundle()
        options.forEach { params.putInt(it, 1) }
        logEvent("search_with_options", params)
    }
    override fun enableLuggageOption() = logEvent("enable_luggage_option")

    override fun resetTimeFromRideshareCard() = logEvent("reset_time_from_rideshare_card")

    override fun resetOptionsFromRideshareCard() = logEvent("reset_options_from_rideshare_card")

    override fun enableWheelchairOption() = logEvent("enable_wheelchair_option")

    override fun enableBoosterSeatOption() = logEvent("enable_booster_seat_option")

    override fun enableChildSeatOption() = logEvent("enable_child_seat_option")

    override fun closeOptionsScreen() = logEvent("close_options_screen")

    // BOOKING EVENTS
    override fun tapRequestRideButton() = logEvent("tap_request_ride_button")

    override fun tapDoNotRequestRideButton() = logEvent("tap_do_not_request_ride_button")

    override fun tapBookIntermodalRideButton() = logEvent("tap_book_intermodal_ride_button")

    override fun tapDoNotBookIntermodalRideButton() = logEvent("tap_do_no_book_intermodal_ride_button")

    override fun tapBookButton() = logEvent("tap_book_button")

    /**
     * The passenger count goes in as an integer parameter and is passed on without checks, so zero
     * or negative counts are sent as they are.
     */
    override fun bookedRide(numberOfPassengers: Int) {
        val params = Bundle()
        params.putInt("number_of_passengers", numberOfPassengers)
        return logEvent("booked_ride", params)
    }

    override fun completeRideshare() = logEvent("complete_rideshare")
}
