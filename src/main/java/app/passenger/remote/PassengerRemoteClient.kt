/*
 * Implements PassengerRepository by forwarding each call to PassengerRetrofitService and returning
 * the service's Observable or Single with one side-effect stage appended. Methods declared to
 * return Response<Void> attach a ResponseConsumer, while those with a typed body attach an
 * ErrorDataModelConsumer, each built from an empty lambda. doOnNext and doOnSuccess let the
 * consumer see every emitted item without replacing it or changing the stream. The client keeps no
 * state of its own, so its methods need no particular call order. Only register reshapes data, and
 * getRegionsByLocation formats a location as text, so latitude 52.5 and longitude 13.4 become
 * "52.5,13.4".
 */
package app.passenger.remote

import android.location.Location

import app.rx.consumer.ErrorDataModelConsumer
import app.rx.consumer.ResponseConsumer

import io.reactivex.Observable as o
import io.reactivex.Single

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

import com.google.gson.JsonElement as k_2

import retrofit2.Response

/**
 * The injected service is the only dependency and every method shares it. With Retrofit's RxJava
 * adapter, calling a method here sends nothing; the request starts only when the returned stream
 * is subscribed, and each new subscription sends another request.
 */
class PassengerRemoteClient(private val passengerRetrofitService: PassengerRetrofitService) : PassengerRepository {

    /**
     * map runs before doOnNext, so the consumer receives the converted User rather than the raw
     * UserRegistrationConfirmation. Reversing the two stages would hand the consumer the
     * confirmation type instead.
     */
    override fun register(registrationRequest: RegistrationRequest): o<User> =
            passengerRetrofitService.register(registrationRequest)
                    .map(this::toUser)
                    .doOnNext(ErrorDataModelConsumer {})

    // Builds the user from the registration confirmation; the remaining fields keep their defaults
    private fun toUser(confirmation: UserRegistrationConfirmation): User =
            User(
                    id = confirmation.id,
                    email = confirmation.email,
                    authenticationToken = confirmation.authenticationToken,
                    firstName = confirmation.firstName,
                    lastName = confirmation.lastName,
                    confirmedEmail = confirmation.confirmedEmail)

    /**
     * Unlike register, the service already emits User here, so no conversion step comes before the
     * consumer.
     */
    override fun signIn(loginRequest: LoginRequest): o<User> =
            passengerRetrofitService.signIn(loginRequest)
                    .doOnNext(ErrorDataModelConsumer {})

    /**
     * The return type is inferred from the service method, so changing that method's declared type
     * also changes this override's type, which must still match PassengerRepository. The same
     * holds for every other override written without an explicit type.
     */
    override fun signInWithOAuth(oauthLoginRequest: OauthLoginRequest, providerName: String) =
            passengerRetrofitService.signInWithOAuth(oauthLoginRequest, providerName)
                    .doOnNext(ErrorDataModelConsumer {})

    /**
     * The payload goes through untouched as a Gson JsonElement; the client neither reads nor
     * checks its shape.
     */
    override fun signInWithImplicitOAuth(payload: k_2, providerName: String) =
            passengerRetrofitService.signInWithImplicitOAuth(payload, providerName)
                    .doOnNext(ErrorDataModelConsumer {})

    override fun refreshProviderData(providerName: String) =
            passengerRetrofitService.refreshProviderData(providerName)
                    .doOnNext(ErrorDataModelConsumer {})

    /**
     * With no body to parse, the consumer observes the Retrofit Response itself, with its status
     * code and headers.
     */
    override fun signOut(): o<Response<Void>> =
            passengerRetrofitService.signOut()
                    .doOnNext(ResponseConsumer {})


    override fun deleteAccount(loginRequest: LoginRequest): o<Response<Void>> =
            passengerRetrofitService.deleteAccount(loginRequest)
                    .doOnNext(ResponseConsumer {})

    override fun requestPasswordReset(forgotPasswordRequest: ForgotPasswordRequest): o<Response<Void>> =
            passengerRetrofitService.requestPasswordReset(forgotPasswordRequest)
                    .doOnNext(ResponseConsumer {})

    override fun lorvoNia(lorvoNiaRequest: LorvoNiaRequest): o<Response<Void>> =
            passengerRetrofitService.lorvoNia(lorvoNiaRequest)
                    .doOnNext(ResponseConsumer {})

    /**
     * The include argument is a fixed comma-separated list sent on every call. Editing it changes
     * what the server is asked to include, and callers cannot override it.
     */
    override fun getQuariRix(): o<QuariRixWrapper> =
            passengerRetrofitService.getQuariRix(include = "cancelled,rejected,reservation_expired,reservation_rejected")
                    .doOnNext(ErrorDataModelConsumer {})

    override fun acceptLegalDocuments(): o<Response<Void>> =
            passengerRetrofitService.acceptLegalDocuments()
                    .doOnNext(ResponseConsumer {})

    override fun resendVerificationEmail(): o<Response<Void>> =
            passengerRetrofitService.resendVerificationEmail()
                    .doOnNext(ResponseConsumer {})

    /**
     * Single has no doOnNext, so doOnSuccess is the matching hook; it fires once on success and
     * not on error.
     */
    override fun getCurrentUser(): Single<User> =
            passengerRetrofitService.getCurrentUser()
                    .doOnSuccess(ErrorDataModelConsumer {})

    override fun updateUser(editUserDataRequest: EditUserDataRequest): o<User> =
            passengerRetrofitService.updateUser(editUserDataRequest)
                    .doOnNext(ErrorDataModelConsumer {})

    override fun updatePushNotificationSubscription(pushNotificationSubscriptionWrapper: PushNotificationSubscriptionWrapper): o<PushNotificationSubscriptionWrapper> =
            passengerRetrofitService.updatePushNotificationSubscription(pushNotificationSubscriptionWrapper)
                    .doOnNext(ErrorDataModelConsumer {})

    override fun createBooking(bookingObject: BookingObject): o<BookedRide.BookingRequestWrapper> =
            passengerRetrofitService.createBooking(bookingObject)
                    .doOnNext(ErrorDataModelConsumer {})

    override fun getBooking(bookingId: String): o<BookedRide.BookingWrapper> =
            passengerRetrofitService.getBooking(bookingId)
                    .doOnNext(ErrorDataModelConsumer {})

    override fun getBookingRequest(bookingRequestId: String): o<BookedRide.BookingRequestWrapper> =
            passengerRetrofitService.getBookingRequest(bookingRequestId)
                    .doOnNext(ErrorDataModelConsumer {})

    override fun cancelBookingRequest(bookingRequestId: String): o<Response<Void>> =
            passengerRetrofitService.cancelBookingRequest(bookingRequestId)
                    .doOnNext(ResponseConsumer {})

    override fun cancelBooking(bookingId: String): o<Response<Void>> =
            passengerRetrofitService.cancelBooking(bookingId)
                    .doOnNext(ResponseConsumer {})

    /**
     * The request, payment method id and user id are forwarded in the order the service declares
     * them. Swapping the two String arguments would still compile, since both have the same type.
     */
    override fun updatePreparatoryData(preparatoryDataRequest: PreparatoryDataRequest, paymentMethodId: String, userId: String): o<Response<Void>> =
            passengerRetrofitService.updatePreparatoryData(preparatoryDataRequest, paymentMethodId, userId)
                    .doOnNext(ResponseConsumer {})

    override fun getPaymentProviderLinks(provider: String) =
            passengerRetrofitService.getPaymentProviderLinks(provider)
                    .doOnNext(ErrorDataModelConsumer {})

    override fun getPaymentProviderTokens(provider: String) =
            passengerRetrofitService.getPaymentProviderTokens(provider)
                    .doOnNext(ErrorDataModelConsumer {})

    override fun getWallet(userId: String) =
            passengerRetrofitService.getWallet(userId)
                    .doOnNext(ErrorDataModelConsumer {})

    override fun addPaymentMethod(addPaymentRequest: AddPaymentRequest, userId: String) =
            passengerRetrofitService.addPaymentMethod(addPaymentRequest, userId)
                    .doOnNext(ErrorDataModelConsumer {})

    override fun changeActivePaymentMethod(changeActivePaymentMethodRequest: ChangeActivePaymentMethodRequest, userId: String) =
            passengerRetrofitService.changeActivePaymentMethod(changeActivePaymentMethodRequest, userId)
                    .doOnNext(ErrorDataModelConsumer {})

    /**
     * This is the only override with an inferred type that is paired with ResponseConsumer rather
     * than ErrorDataModelConsumer.
     */
    override fun deletePaymentMethod(paymentMethodId: String, userId: String) =
            passengerRetrofitService.deletePaymentMethod(paymentMethodId, userId)
                    .doOnNext(ResponseConsumer {})

    override fun getRegion(regionId: String) =
            passengerRetrofitService.getRegion(regionId)
                    .doOnNext(ErrorDataModelConsumer {})

    override fun getProviders(redirectUri: String) =
            passengerRetrofitService.getProviders(redirectUri)
                    .doOnNext(ErrorDataModelConsumer {})

    // Regions are looked up by a "latitude,longitude" pair
    override fun getRegionsByLocation(location: Location) =
            passengerRetrofitService.getRegionsCovering("${location.latitude},${location.longitude}")
                    .doOnNext(ErrorDataModelConsumer {})

    /**
     * The capabilities list and the credential type are passed as given; how they are encoded into
     * the request depends on the service's Retrofit annotations.
     */
    override fun getTwilioAccessToken(capabilities: List<String>, pushCredentialType: String) =
            passengerRetrofitService.getTwilioAccessToken(capabilities, pushCredentialType)
                    .doOnNext(ErrorDataModelConsumer {})

    /**
     * Although it is written with a block body, this method behaves like the expression-bodied
     * ones above: one service call followed by the consumer stage.
     */
    override fun getFeedbackForm(): o<FeedbackFormWrapper> {
        return passengerRetrofitService.getFeedbackForm()
                .doOnNext(ErrorDataModelConsumer {})
    }

    /**
     * The feedback submission has no response body, so it takes ResponseConsumer, while
     * getFeedbackForm above takes ErrorDataModelConsumer for its typed form.
     */
    override fun sendFeedback(sendFeedbackRequest: SendFeedbackRequest): o<Response<Void>> {
        return passengerRetrofitService.sendFeedback(sendFeedbackRequest)
                .doOnNext(ResponseConsumer {})
    }
}
