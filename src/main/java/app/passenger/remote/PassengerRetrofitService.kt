/*
 * Describes the passenger HTTP endpoints, and Retrofit generates the implementation from the
 * annotations. NetworkModule builds it against <server>/passenger/, so "v0/regions" becomes
 * <server>/passenger/v0/regions, and each path carries its own v0 or v1 version. With the RxJava2
 * adapter, no request is sent until subscription, and each subscription makes a new call. Calls
 * typed with a model fail with an HTTP exception on a non-2xx status. Response<Void> calls emit
 * the Response for any status and fail only on network or I/O errors.
 */
package app.passenger.remote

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
import io.dortatia.connect.data.userAccount.registration.UserRegistrationConfirmation
import io.dortatia.connect.data.userAccount.lorvoNia.LorvoNiaRequest
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PassengerRetrofitService {

    /**
     * Emits UserRegistrationConfirmation, not User as signIn does.
     */
    @POST("v0/id/users")
    fun register(@Body registrationRequest: RegistrationRequest): Observable<UserRegistrationConfirmation>

    @POST("v0/id/users/sign_in")
    fun signIn(@Body loginRequest: LoginRequest): Observable<User>

    /**
     * include is non-null, so the query parameter is always sent, since Retrofit omits a query
     * parameter only when its value is null.
     */
    @GET("v1/upcoming_rides")
    fun getQuariRix(@Query("include") include: String): Observable<QuariRixWrapper>

    @GET("v0/feedback_forms/rideshare_rides")
    fun getFeedbackForm(): Observable<FeedbackFormWrapper>

    @PATCH("v0/id/users/me")
    fun updateUser(@Body editUserDataRequest: EditUserDataRequest): Observable<User>

    @POST("v1/booking_requests")
    fun createBooking(@Body bookingObject: BookingObject): Observable<BookedRide.BookingRequestWrapper>

    @POST("v0/feedback/rideshare_rides")
    fun sendFeedback(@Body sendFeedbackRequest: SendFeedbackRequest): Observable<Response<Void>>

    /**
     * A non-2xx sign-out status arrives as a Response value rather than an error.
     */
    @DELETE("v0/id/users/sign_out")
    fun signOut(): Observable<Response<Void>>

    @POST("v0/id/providers/{provider_name}/oauth_sign_in")
    fun signInWithOAuth(@Body oauthLoginRequest: OauthLoginRequest, @Path("provider_name") providerName: String): Observable<User>

    @POST("v0/invitations")
    fun lorvoNia(@Body lorvoNiaRequest: LorvoNiaRequest): Observable<Response<Void>>

    @GET("v0/users/{user_id}/wallet")
    fun getWallet(@Path("user_id") userId: String): Observable<Wallet>

    /**
     * Same path as getWallet, but PATCH, and the response body is parsed as the updated Wallet.
     */
    @PATCH("v0/users/{user_id}/wallet")
    fun changeActivePaymentMethod(@Body changeActivePaymentMethodRequest: ChangeActivePaymentMethodRequest, @Path("user_id") userId: String): Observable<Wallet>

    @POST("v0/users/{user_id}/wallet/payment_methods")
    fun addPaymentMethod(@Body addPaymentMethodRequest: AddPaymentRequest, @Path("user_id") userId: String): Observable<PaymentMethod>

    @DELETE("v0/users/{user_id}/wallet/payment_methods/{payment_method_id}/")
    fun deletePaymentMethod(@Path("payment_method_id") paymentMethodId: String, @Path("user_id") userId: String): Observable<Response<Void>>

    /**
     * The two ids bind by name, as in deletePaymentMethod, and the body is sent with PUT.
     */
    @PUT("v0/users/{user_id}/wallet/payment_methods/{payment_method_id}/preparatory_data")
    fun updatePreparatoryData(@Body preparatoryDataRequest: PreparatoryDataRequest, @Path("payment_method_id") paymentMethodId: String, @Path("user_id") userId: String): Observable<Response<Void>>

    @POST("v0/users/password")
    fun requestPasswordReset(@Body forgotPasswordRequest: ForgotPasswordRequest): Observable<Response<Void>>

    @HTTP(method = "DELETE", path = "v0/id/users/me", hasBody = true)
    fun deleteAccount(@Body loginRequest: LoginRequest): Observable<Response<Void>>

    /**
     * location arrives as a preformatted String, and Retrofit passes it through as the covering
     * query value.
     */
    @GET("v0/regions")
    fun getRegionsCovering(@Query("covering") location: String): Observable<RegionsWrapper>

    @GET("v0/regions/{region_id}")
    fun getRegion(@Path("region_id") regionId: String): Observable<Region>

    @PUT("v0/push_notification_subscription")
    fun updatePushNotificationSubscription(@Body pushNotificationSubscription: PushNotificationSubscriptionWrapper): Observable<PushNotificationSubscriptionWrapper>

    @GET("v0/id/providers")
    fun getProviders(@Query("redirect_uri") redirectUri: String): Observable<ProvidersWrapper>

    @GET("v0/payment_providers/{provider_name}/web_links")
    fun getPaymentProviderLinks(@Path("provider_name") providerName: String): Observable<PaymentProviderLinksWrapper>

    @GET("v0/payment_providers/{provider_name}/tokens")
    fun getPaymentProviderTokens(@Path("provider_name") providerName: String): Observable<PaymentProviderTokensWrapper>

    /**
     * The raw JsonElement is written by Gson exactly as given, with no model class in between.
     */
    @POST("v0/id/providers/{provider_name}/oauth_implicit_sign_in")
    fun signInWithImplicitOAuth(@Body body: k_2, @Path("provider_name") providerName: String): Observable<User>

    @GET("v0/id/users/me/providers/{provider_name}/data_update")
    fun refreshProviderData(@Path("provider_name") providerName: String): Observable<User>

    @GET("v1/voip_calls/twilio/access_token")
    fun getTwilioAccessToken(@Query("capabilities[]") capabilities: List<String>, @Query("push_credential_type") pushCredentialType: String): Observable<TwilioAccessTokenWrapper>

    @PATCH("v1/bookings/{booking_id}/cancellation")
    fun cancelBooking(@Path("booking_id") bookingId: String): Observable<Response<Void>>

    @PATCH("v1/booking_requests/{booking_request_id}/cancellation")
    fun cancelBookingRequest(@Path("booking_request_id") bookingRequestId: String): Observable<Response<Void>>

    /**
     * The parameter is named bookingId but fills booking_request_id, and the trailing slash stays
     * in the URL, as in getBooking.
     */
    @GET("v1/booking_requests/{booking_request_id}/")
    fun getBookingRequest(@Path("booking_request_id") bookingId: String): Observable<BookedRide.BookingRequestWrapper>

    @GET("v1/bookings/{booking_id}/")
    fun getBooking(@Path("booking_id") bookingId: String): Observable<BookedRide.BookingWrapper>

    /**
     * Same path as updateUser and deleteAccount, read with GET. As a Single it yields one User or
     * an error.
     */
    @GET("v0/id/users/me")
    fun getCurrentUser(): Single<User>

    @POST("v0/documents/passenger_legal/signature")
    fun acceptLegalDocuments(): Observable<Response<Void>>

    @POST("v0/id/users/me/resend_email_account_verification")
    fun resendVerificationEmail(): Observable<Response<Void>>
}
