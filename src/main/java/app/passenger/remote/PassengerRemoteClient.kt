package app.passenger.remote

import android.location.Location

import app.rx.consumer.ErrorDataModelConsumer
import app.rx.consumer.ResponseConsumer

import f.c.o
import f.c.v

import io.dortatia.connect.data.feedback.FeedbackFormWrapper
import io.dortatia.connect.data.feedback.sendFeedback.SendFeedbackRequest
import io.dortatia.connect.data.payments.AddPaymentRequest
import io.dortatia.connect.data.payments.ChangeActivePaymentMethodRequest
import io.dortatia.connect.data.payments.PreparatoryDataRequest
import io.dortatia.connect.data.pushNotifications.PushNotificationSubscriptionWrapper
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.quariRix.QuariRixWrapper
import io.dortatia.connect.data.routes.BookingObject
import io.dortatia.connect.data.userAccount.editemail.EditUserDataRequest
import io.dortatia.connect.data.userAccount.forgotpassword.ForgotPasswordRequest
import io.dortatia.connect.data.userAccount.login.LoginRequest
import io.dortatia.connect.data.userAccount.login.OauthLoginRequest
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.data.userAccount.registration.RegistrationRequest
import io.dortatia.connect.data.userAccount.registration.UserRegistrationConfirmation
import io.dortatia.connect.data.userAccount.lorvoNia.LorvoNiaRequest

import com.google.gson.k_2

import retrofit2.Response

/**
 * Each method forwards its arguments to the Retrofit service unchanged and attaches one consumer.
 * Calls whose result is a bare Response<Void> get ResponseConsumer, and calls that return a typed
 * body get ErrorDataModelConsumer. Keep that pairing when adding endpoints. The class holds no
 * state besides the service.
 */
class PassengerRemoteClient(private val passengerRetrofitService: PassengerRetrofitService) : PassengerRepository {

    /**
     * The registration endpoint returns a confirmation rather than a User, so it is mapped with
     * toUser before the consumer is attached. This keeps the return type the same as signIn and
     * updateUser.
     */
    override fun register(registrationRequest: RegistrationRequest): o<User> =
            passengerRetrofitService.register(registrationRequest)
                    .d0(this::toUser)
                    .F(ErrorDataModelConsumer {})

    // Builds the user from the registration confirmation; the remaining fields keep their defaults
    private fun toUser(confirmation: UserRegistrationConfirmation): User =
            User(
                    id = confirmation.id,
                    email = confirmation.email,
                    authenticationToken = confirmation.authenticationToken,
                    firstName = confirmation.firstName,
                    lastName = confirmation.lastName,
                    emailConfirmed = confirmation.confirmedEmail)

    override fun signIn(loginRequest: LoginRequest): o<User> =
            passengerRetrofitService.signIn(loginRequest)
                    .F(ErrorDataModelConsumer {})

    /**
     * providerName is passed through as given. The same name must be used for the signInWithOAuth,
     * signInWithImplicitOAuth and refreshProviderData calls.
     */
    override fun signInWithOAuth(oauthLoginRequest: OauthLoginRequest, providerName: String) =
            passengerRetrofitService.signInWithOAuth(oauthLoginRequest, providerName)
                    .F(ErrorDataModelConsumer {})

    /**
     * The payload is a raw Gson tree (k_2) rather than a typed request, so its shape is not
     * checked before sending.
     */
    override fun signInWithImplicitOAuth(payload: k_2, providerName: String) =
            passengerRetrofitService.signInWithImplicitOAuth(payload, providerName)
                    .F(ErrorDataModelConsumer {})

    override fun refreshProviderData(providerName: String) =
            passengerRetrofitService.refreshProviderData(providerName)
                    .F(ErrorDataModelConsumer {})

    /**
     * Sign-out only yields the raw response. Any local session clean-up has to happen in the
     * caller.
     */
    override fun signOut(): o<Response<Void>> =
            passengerRetrofitService.signOut()
                    .F(ResponseConsumer {})


    /**
     * Account deletion takes the same LoginRequest as sign-in, so the caller must supply the
     * credentials again.
     */
    override fun deleteAccount(loginRequest: LoginRequest): o<Response<Void>> =
            passengerRetrofitService.deleteAccount(loginRequest)
                    .F(ResponseConsumer {})

    override fun requestPasswordReset(forgotPasswordRequest: ForgotPasswordRequest): o<Response<Void>> =
            passengerRetrofitService.requestPasswordReset(forgotPasswordRequest)
                    .F(ResponseConsumer {})

    override fun lorvoNia(lorvoNiaRequest: LorvoNiaRequest): o<Response<Void>> =
            passengerRetrofitService.lorvoNia(lorvoNiaRequest)
                    .F(ResponseConsumer {})

    /**
     * The status filter is sent as one comma-separated value, not as repeated parameters. Any
     * status added or dropped here changes which rides the server is asked about for every caller
     * of this method.
     */
    override fun getQuariRix(): o<QuariRixWrapper> =
            passengerRetrofitService.getQuariRix(status = "cancelled,rejected,reservation_expired,reservation_rejected")
                    .F(ErrorDataModelConsumer {})

    override fun acceptLegalDocuments(): o<Response<Void>> =
            passengerRetrofitService.acceptLegalDocuments()
                    .F(ResponseConsumer {})

    override fun resendVerificationEmail(): o<Response<Void>> =
            passengerRetrofitService.resendVerificationEmail()
                    .F(ResponseConsumer {})

    /**
     * This is the only call that returns v rather than o, so it attaches the consumer through h
     * instead of F. Changing the return type means changing both together.
     */
    override fun getCurrentUser(): v<User> =
            passengerRetrofitService.getCurrentUser()
                    .h(ErrorDataModelConsumer {})

    override fun updateUser(editUserDataRequest: EditUserDataRequest): o<User> =
            passengerRetrofitService.updateUser(editUserDataRequest)
                    .F(ErrorDataModelConsumer {})

    override fun updatePushNotificationSubscription(pushNotificationSubscriptionWrapper: PushNotificationSubscriptionWrapper): o<PushNotificationSubscriptionWrapper> =
            passengerRetrofitService.updatePushNotificationSubscription(pushNotificationSubscriptionWrapper)
                    .F(ErrorDataModelConsumer {})

    override fun createBooking(bookingObject: BookingObject): o<BookedRide.BookingRequestWrapper> =
            passengerRetrofitService.createBooking(bookingObject)
                    .F(ErrorDataModelConsumer {})

    override fun getBooking(bookingId: String): o<BookedRide.BookingWrapper> =
            passengerRetrofitService.getBooking(bookingId)
                    .F(ErrorDataModelConsumer {})

    override fun getBookingRequest(bookingRequestId: String): o<BookedRide.BookingRequestWrapper> =
            passengerRetrofitService.getBookingRequest(bookingRequestId)
                    .F(ErrorDataModelConsumer {})

    override fun cancelBookingRequest(bookingRequestId: String): o<Response<Void>> =
            passengerRetrofitService.cancelBookingRequest(bookingRequestId)
                    .F(ResponseConsumer {})

    override fun cancelBooking(bookingId: String): o<Response<Void>> =
            passengerRetrofitService.cancelBooking(bookingId)
                    .F(ResponseConsumer {})

    /**
     * The argument order (request, paymentMethodId, userId) must match the service signature. Both
     * ids are plain Strings, so swapping them would still compile.
     */
    override fun updatePreparatoryData(preparatoryDataRequest: PreparatoryDataRequest, paymentMethodId: String, userId: String): o<Response<Void>> =
            passengerRetrofitService.updatePreparatoryData(preparatoryDataRequest, paymentMethodId, userId)
                    .F(ResponseConsumer {})

    override fun getPaymentProviderLinks(provider: String) =
            passengerRetrofitService.getPaymentProviderLinks(provider)
                    .F(ErrorDataModelConsumer {})

    override fun getPaymentProviderTokens(provider: String) =
            passengerRetrofitService.getPaymentProviderTokens(provider)
                    .F(ErrorDataModelConsumer {})

    override fun getWallet(userId: String) =
            passengerRetrofitService.getWallet(userId)
                    .F(ErrorDataModelConsumer {})

    override fun addPaymentMethod(addPaymentRequest: AddPaymentRequest, userId: String) =
            passengerRetrofitService.addPaymentMethod(addPaymentRequest, userId)
                    .F(ErrorDataModelConsumer {})

    /**
     * The userId comes from the caller and is not checked here, so an empty or stale id goes
     * straight to the service.
     */
    override fun changeActivePaymentMethod(changeActivePaymentMethodRequest: ChangeActivePaymentMethodRequest, userId: String) =
            passengerRetrofitService.changeActivePaymentMethod(changeActivePaymentMethodRequest, userId)
                    .F(ErrorDataModelConsumer {})

    /**
     * Deleting a payment method returns no typed body, so it takes ResponseConsumer, unlike the
     * other wallet calls next to it.
     */
    override fun deletePaymentMethod(paymentMethodId: String, userId: String) =
            passengerRetrofitService.deletePaymentMethod(paymentMethodId, userId)
                    .F(ResponseConsumer {})

    override fun getRegion(regionId: String) =
            passengerRetrofitService.getRegion(regionId)
                    .F(ErrorDataModelConsumer {})

    /**
     * redirectUri is forwarded unchanged to the service.
     */
    override fun getProviders(redirectUri: String) =
            passengerRetrofitService.getProviders(redirectUri)
                    .F(ErrorDataModelConsumer {})

    // Regions are looked up by a "latitude,longitude" pair
    override fun getRegionsByLocation(location: Location) =
            passengerRetrofitService.getRegionsCovering("${location.latitude},${location.longitude}")
                    .F(ErrorDataModelConsumer {})

    /**
     * The capabilities list is passed as given. An empty list is not rejected here.
     */
    override fun getTwilioAccessToken(capabilities: List<String>, pushCredentialType: String) =
            passengerRetrofitService.getTwilioAccessToken(capabilities, pushCredentialType)
                    .F(ErrorDataModelConsumer {})

    /**
     * This uses a block body, unlike the expression bodies above, but it has the same
     * forward-and-attach shape.
     */
    override fun getFeedbackForm(): o<FeedbackFormWrapper> {
        return passengerRetrofitService.getFeedbackForm()
                .F(ErrorDataModelConsumer {})
    }

    /**
     * Feedback submission returns no typed body and so takes ResponseConsumer.
     */
    override fun sendFeedback(sendFeedbackRequest: SendFeedbackRequest): o<Response<Void>> {
        return passengerRetrofitService.sendFeedback(sendFeedbackRequest)
                .F(ResponseConsumer {})
    }
}
