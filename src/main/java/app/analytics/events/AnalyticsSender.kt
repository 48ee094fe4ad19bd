/*
 * Defines the user-facing analytics events the app can report, grouped by screen or flow, plus a
 * hook for reporting errors. AnalyticsTracker implements it by turning each call into a named
 * event, sometimes with a parameter bundle, and forwards the event only when analytics is enabled.
 * Most methods take no arguments because the method alone identifies the event. Those with
 * arguments pass data that the tracker either attaches as parameters or folds into the event name.
 */
package app.analytics.events

import io.dortatia.connect.mainScreen.features.modeComparison.model.TransportMode

interface AnalyticsSender {
    /**
     * Reports a throwable separately from named events; in AnalyticsTracker it is subject to the
     * same analytics-enabled check as events.
     */
    fun logError(throwable: Throwable)

    // APP LINK EVENTS
    fun openAppLink(appName: String)

    // CALL EVENTS
    fun callScreenEnteredFromNotification()
    fun callReceived()
    fun callAccepted()
    fun callDeclined()
    fun callEndedByDriver()
    fun callEndedByPassenger()
    /**
     * The device string is passed through unchanged as an event parameter, so its wording is
     * decided by the caller.
     */
    fun callAudioDevice(audioDevice: String)
    fun callMuted()
    fun callUnmuted()
    fun exitRideScreen()
    fun callMapButtonTapped()
    fun callMicrophonePermissionAccepted()

    // RIDE EVENTS
    fun rideNotAvailableAnymore()
    fun dismissFailedRide()
    fun openBookingsScreen()
    fun openRideFromRideCard()
    fun closeBookingsScreen()
    fun bookingsTapCancelButton()
    fun dismissRejectedRide()
    fun cancelButtonTapped()
    fun rideRequestCancelled()
    fun rideCancelledByUser()
    fun rideCancelledByDriver()

    // RATE RIDE EVENTS
    fun rateRide(stars: Int)
    fun rateReasons()
    fun rateComment()
    fun rateDismiss()

    // ACCOUNT EVENTS
    fun tapDeleteAccount()
    fun confirmAccountDeletion()
    fun openChangeEmailAddress()
    fun confirmEmailChange()
    fun openChangeName()
    fun openChangePassword()
    fun confirmPasswordChange()
    fun trackNameEdited()

    // TICKET REMINDER EVENT
    fun dismissTicketReminder()
    fun hideTicketReminderForever()

    // EXTERNAL APP EVENTS
    fun openExternalAppFromReminder()
    fun openExternalAppFromRideScreen()

    // GENERAL EVENTS
    fun openOptionsScreen()
    fun userSignedUp()
    fun loginFromSideMenu()
    fun openAccountMenu()
    fun plannerView()
    fun searchRoutes(originLat: Double, originLng: Double, destinationLat: Double, destinationLng: Double)
    fun originDestinationTooClose()
    fun originDestinationTooFar()
    fun tapPtAlternativeButton()
    fun outOfOperatingArea()
    fun skipLogin()

    // DEPARTURE EVENTS
    fun departNow()
    fun departLater()
    fun departFirstShortcut()
    fun departSecondShortcut()
    fun departThirdShortcut()
    fun arriveLater()
    fun arriveFirstShortcut()
    fun arriveSecondShortcut()
    fun arriveThirdShortcut()
    fun openTimeSettings()
    fun cancelTimeChange()

    // PASSENGER EVENTS
    fun editPassengers()
    fun cancelPassengerChange()
    fun savePassengerChange()

    // MODES EVENTS
    fun modeTap(transportMode: TransportMode)
    /**
     * The mode's type and subtype become part of the event name, while operatorName is nullable;
     * the tracker still sends the operator key, with a null value in that case.
     */
    fun viewRideshareResult(transportMode: TransportMode, operatorName: String?)
    fun scrollRideshareResult(transportMode: TransportMode, operatorName: String?)

    // LOGIN EVENTS
    fun loginFromRideshareResult()

    // ERROR EVENTS
    fun viewRideshareResultWithTimeError()
    fun adjustTimeFromUnavailableError()
    fun viewRidepoolingCannibalisationError()
    fun noRideAvailable()

    // OPTION EVENTS
    fun setLocationFromMap()
    fun setLocationFromList()
    fun allowCurrentLocation()
    /**
     * Each string in options becomes its own parameter key in the tracker, so repeated strings
     * collapse into a single key.
     */
    fun searchWithOptions(options: List<String>)
    fun enableLuggageOption()
    fun resetTimeFromRideshareCard()
    fun resetOptionsFromRideshareCard()
    fun enableWheelchairOption()
    fun enableBoosterSeatOption()
    fun enableChildSeatOption()
    fun closeOptionsScreen()

    // BOOKING EVENTS
    fun tapRequestRideButton()
    fun tapDoNotRequestRideButton()
    fun tapBookIntermodalRideButton()
    fun tapDoNotBookIntermodalRideButton()
    fun tapBookButton()
    /**
     * The passenger count is sent as an integer parameter rather than being encoded in the event
     * name.
     */
    fun bookedRide(numberOfPassengers: Int)
    fun completeRideshare()
}
