/*
 * Declares the passenger API the rest of the app calls, with each method returning an RxJava
 * Observable, or a Single for getCurrentUser. NetworkModule backs it with PassengerRemoteClient
 * over PassengerRetrofitService. Some signatures differ from their Retrofit counterparts in return
 * type, parameter type, name or arity, as noted on each method.
 */
package app.passenger.remote

import android.location.Location
import com.google.gson.JsonElement as k_2
import io.dortatia.connect.data.calls.TwilioAccessTokenWrapper
import io.dortatia.connect.data.configuration.providers.ProvidersWrapper
import io.dortatia.connect.data.feedback.FeedbackFormWrapper
import io.dortatia.connect.data.feedback.sendFeedback.SendFeedbackRequest
import io.dortatia.connect.data.payments.AddPaymentRequest
import io.dortatia.connect.data.payments.ChangeActivePaymentMethodRequest
import io.dortatia.connect.data.payments.PaymentMethod
import io.dortatia.connect.data.payments.PaymentProviderLinksWrapper
import io.dortatia.connect.data.payments.PaymentProviderTokensWrapper
import io.dortatia.connect.data.payments.PreparatoryDataRequest
import io.dortatia.connect.data.payments.Wallet
import io.dortatia.connect.data.pushNotifications.PushNotificationSubscriptionWrapper
import io.dortatia.connect.data.regions.Region
import io.dortatia.connect.data.regions.RegionsWrapper
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.quariRix.QuariRixWrapper
import io.dortatia.connect.data.routes.BookingObject
import io.dortatia.connect.data.userAccount.editemail.EditUserDataRequest
import io.dortatia.connect.data.userAccount.forgotpassword.ForgotPasswordRequest
import io.dortatia.connect.data.userAccount.login.LoginRequest
import io.dortatia.connect.data.userAccount.login.OauthLoginRequest
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.data.userAccount.registration.RegistrationRequest
import io.dortatia.connect.data.userAccount.lorvoNia.LorvoNiaRequest
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response

interface PassengerRepository {

        /**
         * Emits User, while the Retrofit register call emits UserRegistrationConfirmation.
         */
        fun register(registrationRequest: RegistrationRequest): Observable<User>

        fun signIn(loginRequest: LoginRequest): Observable<User>

        /**
         * Takes no arguments, while the Retrofit getQuariRix requires an include query value.
         */
        fun getQuariRix(): Observable<QuariRixWrapper>

        fun getFeedbackForm(): Observable<FeedbackFormWrapper>

        fun updateUser(editUserDataRequest: EditUserDataRequest): Observable<User>

        fun createBooking(bookingObject: BookingObject): Observable<BookedRide.BookingRequestWrapper>

        /**
         * Methods typed Response<Void> hand back the raw Response with no parsed body, so success
         * has to be read from its status code.
         */
        fun sendFeedback(sendFeedbackRequest: SendFeedbackRequest): Observable<Response<Void>>

        fun signOut(): Observable<Response<Void>>

        fun signInWithOAuth(oauthLoginRequest: OauthLoginRequest, providerName: String): Observable<User>

        fun lorvoNia(lorvoNiaRequest: LorvoNiaRequest): Observable<Response<Void>>

        fun getWallet(userId: String): Observable<Wallet>

        /**
         * The body comes first and userId second, the same order as the Retrofit call.
         */
        fun changeActivePaymentMethod(changeActivePaymentMethodRequest: ChangeActivePaymentMethodRequest, userId: String): Observable<Wallet>

        fun addPaymentMethod(addPaymentMethodRequest: AddPaymentRequest, userId: String): Observable<PaymentMethod>

        fun deletePaymentMethod(paymentMethodId: String, userId: String): Observable<Response<Void>>

        /**
         * Arguments are the body, then the payment method id, then the user id, matching the
         * Retrofit parameter order.
         */
        fun updatePreparatoryData(preparatoryDataRequest: PreparatoryDataRequest, paymentMethodId: String, userId: String): Observable<Response<Void>>

        fun requestPasswordReset(forgotPasswordRequest: ForgotPasswordRequest): Observable<Response<Void>>

        /**
         * Unlike signIn, this sends the LoginRequest to delete the account.
         */
        fun deleteAccount(loginRequest: LoginRequest): Observable<Response<Void>>

        /**
         * Takes an Android Location. The Retrofit counterpart is getRegionsCovering and takes the
         * covering value as a String.
         */
        fun getRegionsByLocation(location: Location): Observable<RegionsWrapper>

        fun getRegion(regionId: String): Observable<Region>

        fun updatePushNotificationSubscription(pushNotificationSubscription: PushNotificationSubscriptionWrapper): Observable<PushNotificationSubscriptionWrapper>

        fun getProviders(redirectUri: String): Observable<ProvidersWrapper>

        fun getPaymentProviderLinks(providerName: String): Observable<PaymentProviderLinksWrapper>

        fun getPaymentProviderTokens(providerName: String): Observable<PaymentProviderTokensWrapper>

        /**
         * body is an untyped Gson JsonElement, so no model class constrains its shape.
         */
        fun signInWithImplicitOAuth(body: k_2, providerName: String): Observable<User>

        fun refreshProviderData(providerName: String): Observable<User>

        /**
         * The Retrofit counterpart names this list capabilities.
         */
        fun getTwilioAccessToken(appName: List<String>, pushCredentialType: String): Observable<TwilioAccessTokenWrapper>

        fun cancelBooking(bookingId: String): Observable<Response<Void>>

        /**
         * The Retrofit counterpart names this parameter bookingRequestId and uses the
         * booking_requests path rather than bookings.
         */
        fun cancelBookingRequest(bookingId: String): Observable<Response<Void>>

        fun getBookingRequest(bookingId: String): Observable<BookedRide.BookingRequestWrapper>

        fun getBooking(bookingId: String): Observable<BookedRide.BookingWrapper>

        /**
         * The only Single here: it emits one User or an error, never a stream.
         */
        fun getCurrentUser(): Single<User>

        fun acceptLegalDocuments(): Observable<Response<Void>>

        fun resendVerificationEmail(): Observable<Response<Void>>
}
