/*
 * Drives the main booking screen. It turns push-notification and intent extras, booking status
 * streams, router state and dialog results into calls on the view, the router and the booking,
 * payment and feedback sources. start opens every long-lived subscription through addDisposable,
 * so hideMainScreen has to run to release them with clearDisposables. Ride outcomes flow from
 * observeBookedRide and observeRideId into handleRideStatus, which picks a dialog, and most dialog
 * results end in resetBooking, which clears the booking and chooses the next screen. Payment setup
 * picks a provider path from the session configuration, shows a loading dialog, and on failure
 * offers a retry that repeats the same request.
 */
package app.core.presenter

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import app.analytics.events.AnalyticsSender
import app.analytics.controller.AnalyticsController
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.connect.session.ConnectSession
import app.error.mapper.ErrorMapper
import app.error.dialog.BaseErrorPresenter
import app.location.LocationPermissionManager
import app.location.LocationTracker
import app.mainscreen.option.MainScreenOption
import app.booking.places.CurrentLocationSource
import app.booking.places.RouteSearchRepository
import app.booking.places.UserFeedbackRepository
import app.mainscreen.presenter.LifecycleState
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenState
import app.network.api.ConnectApi
import app.payments.data.PaymentDataSource
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.voicecall.presentation.VoiceCallContract
import io.dortatia.connect.base.pushNotifications.NotificationType
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.data.Location
import io.dortatia.connect.data.links.Link
import io.dortatia.connect.data.links.LinkWrapper
import io.dortatia.connect.data.payments.PaymentProviderLinksWrapper
import io.dortatia.connect.data.payments.PaymentProviderTokensWrapper
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.isActive
import io.dortatia.connect.data.ride.isCancelledByPassenger
import io.dortatia.connect.data.routes.Tariff
import io.dortatia.connect.mainScreen.view.MainScreenView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.time.Direction
import io.dortatia.connect.utils.time.TimePicker
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent
import io.dortatia.connect.utils.dialog.sliding.SlidingDialogModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * Passes dialogHelper to BaseErrorPresenter as well as keeping it here, so the inherited showError
 * dialogs and this class's own dialogs share one DialogController.
 */
class MainScreenPresenter(private val mainScreenView: MainScreenView,
                          private val mainScreenRouter: MainScreenRouter,
                          private val locationSettingsManager: LocationPermissionManager,
                          private val mainScreenInteractor: RouteSearchRepository,
                          private val currentLocationInteractor: LocationTracker,
                          private val bookingInteractor: BookingInteractor,
                          private val userAccountInteractor: UserAccountApi,
                          private val userFeedbackInteractor: UserFeedbackRepository,
                          private val timeInteractor: TimePicker,
                          private val defaultPlacesInteractor: CurrentLocationSource,
                          private val backendConfigurationInteractor: ConnectSession,
                          private val voiceCallInteractor: VoiceCallContract,
                          private val paymentsInteractor: PaymentDataSource,
                          private val connectApi: ConnectApi,
                          private val userAccountPersisterHelper: UserAccountPersisterHelper,
                          private val analyticsController: AnalyticsController,
                          private val analyticsSender: AnalyticsSender,
                          private val intentHelper: IntentHelper,
                          private val resources: Resources,
                          private val sharedPreferences: SharedPreferences,
                          private val errorMapper: ErrorMapper,
                          private val dialogHelper: DialogController,
                          private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper) : BaseErrorPresenter(dialogHelper), MainScreenContract {

    // Pairs with hideKeyboard. This sets PAUSED and pauses location tracking, and hideKeyboard
    // later sets RESUMED and starts tracking again.
    override fun showSearchScreen() {
        mainScreenRouter.setLifecycleState(LifecycleState.PAUSED)
        currentLocationInteractor.pause()
        // Clears the booking search each time the search screen opens, so results from an earlier
        // search are not carried over.
        bookingInteractor.clearSearch()
    }

    override fun hideSearchScreen() {
        mainScreenRouter.showLoading()
    }

    // A push notification type takes priority. The intent key is only acted on when
    // NotificationType.fromValue yields null, because handlePushNotification returns Unit, which
    // is non-null, so the elvis branch never runs after it. The booking id may be missing, and
    // each handler copes with null.
    override fun restoreState(extras: Bundle) {
        val eventName = extras.getString("event")
        val pushNotificationType = NotificationType.fromValue(eventName)
        val intentExtraKey = MainScreenOption.fromValue(extras.getString("intent_extra_key"))
        val bookingId = extras.getString("booking_id")

        pushNotificationType?.let {
            handlePushNotification(it, bookingId)
        } ?: handleRideIntentAction(intentExtraKey)
    }

    // Permissions are only checked when the map becomes visible. Hiding it does nothing here.
    override fun setMapVisible(visible: Boolean) {
        if (visible) {
            locationSettingsManager.checkPermissions()
        }
    }

    // Registers the router state observer before setting CREATED, then the booking, payment,
    // ticket and voice-call observers, and asks for analytics consent last. Every subscription is
    // held until clearDisposables runs in hideMainScreen.
    override fun start() {
        observeSwipeEvents()
        mainScreenRouter.setLifecycleState(LifecycleState.CREATED)
        observeSignatureRequirement()
        observePaymentsRequests()
        observeNonOpenBookedRide()
        observeOpenBookingStatus()
        observeUpcomingRideErrors()
        observeTicketReminder()
        observeVoiceCallState()
        askAnalyticsPermission()
    }

    // Tears down in order: marks the router DESTROYED, closes any open dialog, releases the
    // location sources and the permission manager, and finally disposes every subscription opened
    // by start and by the dialog and request helpers.
    override fun hideMainScreen() {
        mainScreenRouter.setLifecycleState(LifecycleState.DESTROYED)
        dialogHelper.dismissDialog()
        defaultPlacesInteractor.onDestroy()
        currentLocationInteractor.onDestroy()
        locationSettingsManager.dispose()
        clearDisposables()
    }

    override fun showOptionsScreen() {
        mainScreenRouter.showOptionsScreen()
    }

    override fun hideOptionsScreen() {
        mainScreenRouter.hideOptionsScreen(true)
    }

    override fun showRouteResults() {
        mainScreenRouter.clearRoutes()
    }

    override fun dismissAllDialogs() {
        mainScreenRouter.notifyBackActionPerformed()
    }

    // Only forwards the throwable to the Firebase error log. Nothing is shown to the user from
    // here.
    override fun showErrorMessage(exception: Throwable) {
        firebaseAnalyticsWrapper.logError(exception)
    }

    // Runs when the screen comes back to the foreground. It sets RESUMED, restarts location
    // tracking, stops ride polling and re-checks the user's suspension.
    override fun hideKeyboard() {
        mainScreenRouter.setLifecycleState(LifecycleState.RESUMED)
        currentLocationInteractor.start()
        bookingInteractor.stopRidePolling()
        showUserSuspensionState()
    }

    // Maps a notification type to a screen action. Accept, ETA and arrival types reopen the
    // booking only when an id is present. Payment failures clear the booking and go straight to
    // payment setup. A cancel hides loading and resets. A reject shows autocomplete. Any other
    // type is ignored.
    private fun handlePushNotification(type: NotificationType, bookingId: String?) {
        when (type) {
            NotificationType.BOOKING_ACCEPT_SUCCEEDED,
            NotificationType.BOOKING_PICKUP_ETA_UPDATE,
            NotificationType.VEHICLE_ARRIVAL_PICKUP -> bookingId?.let { selectBooking(it) }
            NotificationType.BOOKING_ACCEPT_PAYMENT_FAILED,
            NotificationType.BOOKING_ACCEPT_PAYMENT_METHOD_EXPIRED,
            NotificationType.BOOKING_ACCEPT_PAYMENT_METHOD_REAUTHORIZATION_REQUIRED -> {
                // Hides routes, then resets with removeBooking true, which clears the feedback
                // state instead of saving the ride, and then starts the provider setup flow.
                mainScreenRouter.hideRoutes()
                resetBooking(removeBooking = true, isCancelledByPassenger = false)
                requestPaymentProviderSetup()
            }
            NotificationType.BOOKING_CANCEL -> {
                mainScreenRouter.hideLoading()
                resetBooking(removeBooking = true, isCancelledByPassenger = false)
            }
            NotificationType.BOOKING_REJECT -> mainScreenRouter.showAutocomplete()
            else -> { }
        }
    }

    // Single exit point for ending a booking. With removeBooking true, feedback state is cleared.
    // With false, a BookingWrapper ride is saved as the latest booking for feedback and the
    // selected route is handed back to the router. The booking is then cleared, and either the old
    // search is restored or the start screen is shown.
    private fun resetBooking(removeBooking: Boolean, isCancelledByPassenger: Boolean) {
        // Read before clearBooking, so the feedback save and the search restore both use the ride
        // as it stood before clearing.
        val bookedRide = bookingInteractor.getBookedRide()
        if (removeBooking) {
            userFeedbackInteractor.clearFeedbackState()
        } else {
            if (bookedRide is BookedRide.BookingWrapper) {
                userFeedbackInteractor.saveLatestBooking(bookedRide)
                mainScreenInteractor.getSelectedRoute()?.let {
                    mainScreenRouter.setSelectedRoute(it)
                }
            }
        }
        bookingInteractor.clearBooking()
        if (isCancelledByPassenger) {
            // Reuses the ended ride's time, direction, endpoints and tariffs as new search
            // parameters. For example, a rejected ride where the user taps search again arrives
            // here with isCancelledByPassenger true. If the ride was null or any of these fields
            // was null, showBookedRide falls back to the start screen.
            showBookedRide(bookedRide?.at, bookedRide?.by, bookedRide?.from, bookedRide?.to, bookedRide?.rideTariffs)
        } else {
            mainScreenRouter.showStartScreen()
        }
        // Always drops the route chosen for booking, whichever branch ran above.
        mainScreenInteractor.selectRouteForBooking(null)
    }

    // Only a POSITIVE or NEGATIVE answer changes the analytics setting. Any other event, including
    // null, leaves the controller untouched.
    private fun onAnalyticsPermissionResult(event: DialogEvent?) {
        when (event) {
            DialogEvent.POSITIVE -> analyticsController.enableAnalytics()
            DialogEvent.NEGATIVE -> analyticsController.disableAnalytics()
            else -> { }
        }
    }

    // Resets on every answer. Only the positive button, labelled manage payments, also calls
    // hideKeyboardSearch.
    private fun onPaymentFailedDialogResult(event: DialogEvent?) {
        resetBooking(true, false)
        if (event == DialogEvent.POSITIVE) {
            mainScreenRouter.hideKeyboardSearch()
        }
    }

    // Resets only for POSITIVE or CANCEL. A NEGATIVE or null event keeps the booking in place.
    private fun onBookingCancelledDialogResult(event: DialogEvent?) {
        if (event == DialogEvent.POSITIVE || event == DialogEvent.CANCEL) {
            resetBooking(true, false)
        }
    }

    private fun onBookingRejectedDialogResult(event: DialogEvent?) {
        if (event == DialogEvent.POSITIVE || event == DialogEvent.CANCEL) {
            resetBooking(true, false)
        }
    }

    private fun onProcessingFailureDialogResult(event: DialogEvent?) {
        if (event == DialogEvent.POSITIVE || event == DialogEvent.CANCEL) {
            resetBooking(true, false)
        }
    }

    // Only SHOW_NEXT_RIDE is handled. If there is no next ride or it has no booking id, nothing
    // happens.
    private fun handleRideIntentAction(intentExtraKey: MainScreenOption?) {
        when (intentExtraKey) {
            MainScreenOption.SHOW_NEXT_RIDE -> bookingInteractor.getNextRide()?.bookingId?.let {
                selectBooking(it)
            }
            else -> { }
        }
    }

    // Loads the booking and reacts once on the main thread. An active ride calls hideDordeFen. A
    // ride whose rideStatus is "cancelled" and was not cancelled by the passenger opens the
    // driver-cancelled dialog. Any other status does nothing, and a failed load is swallowed
    // without feedback.
    private fun selectBooking(bookingId: String) {
        addDisposable(
                bookingInteractor.bookRide(bookingId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ bookedRide ->
                            if (bookedRide.isActive()) {
                                mainScreenRouter.hideDordeFen()
                            } else if (bookedRide.rideStatus == "cancelled" && !bookedRide.isCancelledByPassenger()) {
                                showBookingCancelledDialog()
                            }
                        }, {
                            // errors are ignored here
                        })
        )
    }

    // Both answers clear the feedback state. Only POSITIVE (search again) also restores the ride's
    // search parameters through resetBooking, and any other answer goes to the start screen.
    private fun onBookingCancelledByDriverResult(event: DialogEvent?) {
        if (event == DialogEvent.POSITIVE) {
            resetBooking(true, true)
        } else {
            resetBooking(true, false)
        }
    }

    // Needs all five values. A single null, for example a ride with no tariffs, sends the user to
    // the start screen instead of a partial search.
    private fun showBookedRide(date: Date?, by: Direction?, from: Location?, to: Location?, selectedTariffs: List<Tariff>?) {
        if (date == null || by == null || from == null || to == null || selectedTariffs == null) {
            mainScreenRouter.showStartScreen()
        } else {
            // Clears the previous route selection and time choice before the router receives the
            // new parameters.
            clearRideState()
            mainScreenRouter.updateSearchParams(date, by, from, to, selectedTariffs)
        }
    }

    private fun clearRideState() {
        mainScreenInteractor.clearSelection()
        timeInteractor.reset()
    }

    // Opens the side menu whenever an emission reports passengerLegal. Emissions where it is false
    // are ignored.
    private fun observeSignatureRequirement() {
        addDisposable(
                userAccountInteractor.observeDocumentsNeedingSignature()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ signature ->
                            if (signature.passengerLegal) {
                                mainScreenRouter.showSideMenu()
                            }
                        })
        )
    }

    // Each address click from the router starts the payment provider setup flow.
    private fun observePaymentsRequests() {
        addDisposable(
                mainScreenRouter.observeAddressClicks()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            requestPaymentProviderSetup()
                        })
        )
    }

    // Runs on whatever thread observeState emits on, because no observeOn is applied. START resets
    // the ride selection, hides the side menu and re-checks suspension. SIDE_MENU only hides the
    // side menu. Every other state shows the main layout.
    private fun observeSwipeEvents() {
        addDisposable(
                mainScreenRouter.observeState()
                        .subscribe {
                            when (it) {
                                MainScreenState.START -> {
                                    clearRideState()
                                    mainScreenView.hideSideMenu()
                                    showUserSuspensionState()
                                }
                                MainScreenState.SIDE_MENU -> mainScreenView.hideSideMenu()
                                else -> mainScreenView.showMainLayout()
                            }
                        }
        )
    }

    // Each ticket type has its own preference key, and the default of true means a reminder shows
    // until the user opts out. For example, a PUBLIC_TRANSPORT ticket reads
    // "showTicketReminderKey", and once onTicketReminderDialogResult writes false there, later
    // tickets of that type are skipped. Any other type has no key, so the result is false and no
    // dialog is shown.
    private fun observeTicketReminder() {
        addDisposable(
            bookingInteractor.getTariffTicket()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ticket ->
                    val key = when (ticket.type) {
                        Tariff.TariffTicket.Type.PUBLIC_TRANSPORT -> "showTicketReminderKey"
                        Tariff.TariffTicket.Type.MEDICAL_PRESCRIPTION -> "showMedicalTransportTicketReminderKey"
                        else -> null
                    }
                    val shouldShowDialog = key?.let {
                        sharedPreferences.getBoolean(key, true)
                    } ?: false
                    if (shouldShowDialog) {
                        showTicketReminder(ticket)
                    }
                })
        )
    }

    // Each microphone rejection is mapped through flatMap to a new permission dialog stream. The
    // permission dialog is dismissed on every result, and only POSITIVE ends the voice call on the
    // view.
    private fun observeVoiceCallState() {
        addDisposable(
                voiceCallInteractor.observeCallRejectedByMicrophone()
                        .flatMap {
                            dialogHelper.showCallPermissionDialog()
                        }.subscribe { event ->
                        dialogHelper.dismissPermissionDialog()
                        if (event == DialogEvent.POSITIVE) {
                            mainScreenView.dismissVoiceCall()
                        }
                    }
        )
    }

    // Any booking error stops ride polling. The error value itself is not inspected.
    private fun observeUpcomingRideErrors() {
        addDisposable(
                bookingInteractor.observeErrors()
                        .subscribe { bookingInteractor.stopRidePolling() }
        )
    }

    // Each value from observeRideId goes into handleRideStatus as a status string, on the main
    // thread.
    private fun observeOpenBookingStatus() {
        addDisposable(
                bookingInteractor.observeRideId()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { handleRideStatus(it) }
        )
    }

    // Active rides are filtered out, so only finished, cancelled or failed rides reach
    // handleBookedRideStatus.
    private fun observeNonOpenBookedRide() {
        addDisposable(
                bookingInteractor.observeBookedRide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { !it.isActive() }
                        .subscribe { handleBookedRideStatus(it) }
        )
    }

    // A passenger cancellation is reset quietly with no dialog. Every other inactive ride is
    // routed by its rideStatus.
    private fun handleBookedRideStatus(bookedRide: BookedRide) {
        if (bookedRide.isCancelledByPassenger()) {
            resetBooking(true, false)
        } else {
            handleRideStatus(bookedRide.rideStatus)
        }
    }

    // Handles exactly five status strings, and any other value, including null, is ignored.
    // "closed" is the only one that resets with removeBooking false, so the ride is kept for
    // feedback. The other four open dialogs whose results decide the reset.
    private fun handleRideStatus(rideStatus: String?) {
        when (rideStatus) {
            "closed" -> {
                // The completion event is sent before the reset, while the booking is still held.
                analyticsSender.completeRideshare()
                resetBooking(false, false)
                mainScreenRouter.clearSearchInput()
            }
            "cancelled" -> {
                showBookingCancelledDialog()
            }
            "rejected" -> {
                handleRejectedBooking()
            }
            "reservation_expired" -> {
                showProcessingFailureDialog()
            }
            "reservation_rejected" -> {
                showPaymentFailedDialog()
            }
        }
    }

    // Closes the loading dialog opened by requestBraintreeToken before showing the mapped error.
    // The retry action requests a fresh token.
    private fun onBraintreeTokenError(throwable: Throwable) {
        dialogHelper.dismissDialog()
        showError(errorMapper.mapThrowable(throwable)) { retryBraintreeRequest() }
    }

    // The token wrapper is not read. Success only closes the loading dialog and opens the payment
    // methods screen.
    private fun onBraintreeTokenResult(wrapper: PaymentProviderTokensWrapper) {
        dialogHelper.dismissDialog()
        mainScreenView.openBraintreePaymentMethods()
    }

    private fun onPaymentMethodsManagementError(throwable: Throwable) {
        dialogHelper.dismissDialog()
        showError(errorMapper.mapThrowable(throwable)) { retryPaymentMethodsRequest() }
    }

    // A failed link lookup still shows the reminder, just without a link. That leaves
    // PUBLIC_TRANSPORT with no primary button text. The appName received here is the ticket
    // disclaimer passed in by showTicketReminder.
    private fun onDeepLinkFailed(appName: String?,
                                 purchaseOption: Tariff.TariffTicket.PurchaseOption,
                                 ticketType: Tariff.TariffTicket.Type?,
                                 throwable: Throwable) {
        showTicketReminderDialog(appName, purchaseOption.instructions, ticketType, null)
    }

    private fun onDeepLinkResolved(appName: String?,
                                   purchaseOption: Tariff.TariffTicket.PurchaseOption,
                                   ticketType: Tariff.TariffTicket.Type?,
                                   linkWrapper: LinkWrapper) {
        showTicketReminderDialog(appName, purchaseOption.instructions, ticketType, linkWrapper.link)
    }

    // Prefers the first purchase option that has a deep link name and resolves it before showing
    // anything. Otherwise the first option's instructions are shown directly. If there are no
    // options, the disclaimer alone is shown with empty instructions. With neither options nor a
    // disclaimer, no dialog appears.
    private fun showTicketReminder(ticket: Tariff.TariffTicket) {
        val ticketPurchaseOptions = ticket.purchaseOptions
        val ticketDisclaimer = ticket.disclaimer
        val ticketType = ticket.type
        val validDeepLinkOption = ticketPurchaseOptions.firstOrNull { it.properties.deepLinkName != null }
        if (validDeepLinkOption != null) {
            // The disclaimer is passed in the appName position and travels through the deep link
            // callbacks, arriving back as the dialog's ticketDisclaimer.
            requestTicketDeepLink(validDeepLinkOption, ticketDisclaimer, ticketType)
        } else {
            ticketPurchaseOptions.firstOrNull()?.let {
                showTicketReminderDialog(ticketDisclaimer, it.instructions, ticketType, null)
            } ?: ticketDisclaimer?.let {
                showTicketReminderDialog(ticketDisclaimer, "", ticketType, null)
            }
        }
    }

    // Does nothing when the option has no deep link name. The callers here only pass options whose
    // name is non-null. The request runs on the io scheduler and its callbacks on the main thread.
    private fun requestTicketDeepLink(purchaseOption: Tariff.TariffTicket.PurchaseOption,
                                      appName: String?,
                                      ticketType: Tariff.TariffTicket.Type?) {
        purchaseOption.properties.deepLinkName?.let {
            addDisposable(
                    connectApi.getLink(it)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ onDeepLinkResolved(appName, purchaseOption, ticketType, it) },
                                    { onDeepLinkFailed(appName, purchaseOption, ticketType, it) })
            )
        }
    }

    // Chooses the icon and primary button per ticket type. PUBLIC_TRANSPORT gets a button naming
    // the link's app only when both the link and its appName exist, and otherwise the text is
    // null. MEDICAL_PRESCRIPTION always gets the more info text. Other types get no icon and no
    // primary text. The secondary button text is the same for all types.
    private fun showTicketReminderDialog(ticketDisclaimer: String?,
                                         ticketInstructions: String,
                                         ticketType: Tariff.TariffTicket.Type?,
                                         link: Link?) {
        // A var because it is assigned inside the branches of the when that computes
        // primaryBtnTxt. It stays null for other ticket types.
        var iconRes: Int? = null
        val primaryBtnTxt = when (ticketType) {
            Tariff.TariffTicket.Type.PUBLIC_TRANSPORT -> {
                iconRes = R.drawable.icon_pt_ticket_reminder_dialog
                link?.appName?.let {
                    resources.getString(R.string.ticket_reminder_sliding_dialog_primary_button, it)
                }
            }
            Tariff.TariffTicket.Type.MEDICAL_PRESCRIPTION -> {
                iconRes = R.drawable.icon_medical_prescription_reminder_dialog
                resources.getString(R.string.more_info)
            }
            else -> null
        }
        val dialogModel = SlidingDialogModel(iconRes, ticketDisclaimer, ticketInstructions, primaryBtnTxt,
                resources.getString(R.string.ticket_reminder_sliding_dialog_secondary_button))
        addDisposable(
                dialogHelper.showSlidingDialog(dialogModel)
                        .subscribe { onTicketReminderDialogResult(link, ticketType, it) }
        )
    }

    // POSITIVE opens the link only when one was resolved, and otherwise nothing happens beyond
    // closing the dialog. NEGATIVE writes false under the same per-type key that
    // observeTicketReminder reads, so that type is not shown again. Every other event is logged as
    // a plain dismissal.
    private fun onTicketReminderDialogResult(link: Link?, ticketType: Tariff.TariffTicket.Type?, event: DialogEvent?) {
        dialogHelper.dismissSlidingDialog()
        when (event) {
            DialogEvent.POSITIVE -> {
                link?.let {
                    analyticsSender.openExternalAppFromReminder()
                    mainScreenView.openIntent(intentHelper.createLinkIntent(it))
                }
            }
            DialogEvent.NEGATIVE -> {
                analyticsSender.hideTicketReminderForever()
                when (ticketType) {
                    Tariff.TariffTicket.Type.PUBLIC_TRANSPORT -> {
                        sharedPreferences.edit().putBoolean("showTicketReminderKey", false).apply()
                    }
                    Tariff.TariffTicket.Type.MEDICAL_PRESCRIPTION -> {
                        sharedPreferences.edit().putBoolean("showMedicalTransportTicketReminderKey", false).apply()
                    }
                    else -> { }
                }
            }
            else -> {
                analyticsSender.dismissTicketReminder()
            }
        }
    }

    // The braintree check comes first, so if both are configured only the token path runs. If
    // neither is configured, nothing happens.
    private fun requestPaymentProviderSetup() {
        when {
            backendConfigurationInteractor.hasBraintreeProvider() -> requestBraintreeToken()
            backendConfigurationInteractor.hasPaymentMethodsManagement() -> requestPaymentMethodsManagement()
        }
    }

    // Without a provider name, neither the loading dialog nor the request happens. Each retry
    // reads the provider name again.
    private fun requestPaymentMethodsManagement() {
        backendConfigurationInteractor.getPaymentProviderName()?.let { provider ->
            dialogHelper.showLoadingDialog()
            addDisposable(
                    paymentsInteractor.getProviderLinks(provider)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ onPaymentMethodsManagementResult(provider, it) },
                                    { onPaymentMethodsManagementError(it) })
            )
        }
    }

    private fun onPaymentMethodsManagementResult(paymentNonceProvider: String, linksWrapper: PaymentProviderLinksWrapper) {
        dialogHelper.dismissDialog()
        openPaymentManagement(paymentNonceProvider, linksWrapper.links.paymentMethodsManagement)
    }

    // Chooses between the partner payments screen and the generic web view by provider name.
    private fun openPaymentManagement(paymentsNonceProvider: String, managementUrl: String) {
        // The "swm" provider opens its own payments screen; every other provider uses the generic
        // web view.
        when (paymentsNonceProvider) {
            "swm" -> mainScreenView.openPartnerPayments(managementUrl)
            else -> mainScreenView.openPaymentsWebView(stringResId = R.string.payments, url = managementUrl)
        }
    }

    private fun retryPaymentMethodsRequest() {
        requestPaymentMethodsManagement()
    }

    // Shows a loading dialog that every outcome closes. The request runs on the io scheduler and
    // its callbacks on the main thread.
    private fun requestBraintreeToken() {
        dialogHelper.showLoadingDialog()
        addDisposable(
                paymentsInteractor.fetchProviderTokens("braintree")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onBraintreeTokenResult,
                                this::onBraintreeTokenError)
        )
    }

    private fun retryBraintreeRequest() {
        requestBraintreeToken()
    }

    // Sends the rideCancelledByDriver event every time the dialog opens. This happens both from
    // selectBooking and from the "cancelled" status.
    private fun showBookingCancelledDialog() {
        analyticsSender.rideCancelledByDriver()
        val title = resources.getString(R.string.booking_cancelled_by_driver_dialog_title)
        val message = resources.getString(R.string.booking_cancelled_by_driver_dialog_message)
        addDisposable(
                dialogHelper.showOneButtonDialog(title = title,
                        message = message,
                        iconRes = R.drawable.graphic_driver_cancelled_ride)
                        .subscribe {
                            onBookingCancelledDialogResult(it)
                        }
        )
    }

    // Two buttons, manage payments and dismiss. onPaymentFailedDialogResult resets the booking on
    // either one.
    private fun showPaymentFailedDialog() {
        val title = resources.getString(R.string.booking_payment_failed_dialog_title)
        val message = resources.getString(R.string.booking_payment_failed_dialog_description)
        addDisposable(
                dialogHelper.showTwoButtonDialog(title = title,
                        message = message,
                        positiveButtonRes = R.string.manage_payments,
                        negativeButtonRes = R.string.dismiss)
                        .subscribe {
                            onPaymentFailedDialogResult(it)
                        }
        )
    }

    private fun showBookingRejectedDialog() {
        val title = resources.getString(R.string.booking_rejected_dialog_title)
        val message = resources.getString(R.string.booking_rejected_dialog_message)
        addDisposable(
                dialogHelper.showOneButtonDialog(title = title, message = message, positiveButtonRes = R.string.back)
                        .subscribe {
                            onBookingRejectedDialogResult(it)
                        }
        )
    }

    // Reached for "reservation_expired". Only POSITIVE or CANCEL resets the booking.
    private fun showProcessingFailureDialog() {
        val title = resources.getString(R.string.booking_processing_failure_dialog_title)
        val message = resources.getString(R.string.booking_processing_failure_dialog_description)
        addDisposable(
                dialogHelper.showOneButtonDialog(title = title, message = message, positiveButtonRes = R.string.back)
                        .subscribe {
                            onProcessingFailureDialogResult(it)
                        }
        )
    }

    // Reuses the driver-cancelled title with the ad hoc rejection message. Its search again button
    // leads to a reset that restores the previous search.
    private fun showBookingCancelledByDriverDialog() {
        val title = resources.getString(R.string.booking_cancelled_by_driver_dialog_title)
        val message = resources.getString(R.string.adhoc_booking_rejected_dialog_message)
        addDisposable(
                dialogHelper.showTwoButtonDialog(title = title,
                        message = message,
                        iconRes = R.drawable.graphic_vehicle_full,
                        positiveButtonRes = R.string.search_again,
                        negativeButtonRes = R.string.dismiss)
                        .subscribe { onBookingCancelledByDriverResult(it) }
        )
    }

    // When processingWithinLimit is true, the user is offered a new search with the same
    // parameters. Otherwise the plain rejection dialog only resets.
    private fun handleRejectedBooking() {
        if (bookingInteractor.processingWithinLimit) {
            showBookingCancelledByDriverDialog()
        } else {
            showBookingRejectedDialog()
        }
    }

    // Asks only when analytics is neither set nor enabled. The dialog cannot be dismissed by
    // cancelling, so the result is expected to come from one of its two buttons.
    private fun askAnalyticsPermission() {
        if (!analyticsController.isAnalyticsSet() && !analyticsController.isAnalyticsEnabled()) {
            val title = resources.getString(R.string.analytics_permission_dialog_title)
            val message = resources.getString(R.string.analytics_permission_dialog_message)
            addDisposable(
                dialogHelper.showTwoButtonDialog(title = title,
                    message = message,
                    positiveButtonRes = R.string.share_activity,
                    negativeButtonRes = R.string.not_now,
                    cancelable = false)
                    .subscribe { onAnalyticsPermissionResult(it) })
        }
    }

    // A missing logged-in user is treated as not suspended, so the suspension screen is hidden.
    private fun showUserSuspensionState() {
        val user = userAccountPersisterHelper.getLoggedInUser()
        if (user?.suspension != null) {
            mainScreenView.showSuspensionScreen()
        } else {
            mainScreenView.hideSuspensionScreen()
        }
    }
}
