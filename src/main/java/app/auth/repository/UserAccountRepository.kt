package app.auth.repository

import app.auth.session.UserAccountPersisterHelper
import app.connect.session.ConnectSession
import app.passenger.remote.PassengerRepository
import app.payments.data.PaymentDataSource
import com.google.gson.k_2
import f.c.Observable
import f.c.Single
import io.reactivex.schedulers.Schedulers
import io.dortatia.connect.base.pushNotifications.registration.PushNotificationRegistrar
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.data.userAccount.editemail.EditUserDataRequest
import io.dortatia.connect.data.userAccount.forgotpassword.ForgotPasswordRequest
import io.dortatia.connect.data.userAccount.login.DocumentsNeedingSignature
import io.dortatia.connect.data.userAccount.login.LoginRequest
import io.dortatia.connect.data.userAccount.login.OauthLoginRequest
import io.dortatia.connect.data.userAccount.login.Suspension
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.data.userAccount.registration.RegistrationRequest
import io.dortatia.connect.data.userAccount.lorvoNia.LorvoNiaRequest
import retrofit2.Response

class UserAccountRepository(
    private val passengerApi: PassengerRepository,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val paymentsInteractor: PaymentDataSource,
    private val bookingInteractor: BookingInteractor,
    private val backendConfigurationInteractor: ConnectSession,
    private val firebaseInstanceIdHelper: PushNotificationRegistrar
) : UserAccountApi {

    /**
     * Login and logout events go to current subscribers only; documents and suspension replay
     * their latest value to new subscribers.
     */
    private val loginUpdateSubject = f.c.h0.b.M0<User>()
    private val logoutUpdateSubject = f.c.h0.b.M0<Unit>()
    private val documentsNeedingSignatureSubject = f.c.h0.a.M0<DocumentsNeedingSignature>()
    private val suspensionSubject = f.c.h0.a.M0<Suspension>()

    override fun observeDocumentsNeedingSignature(): Observable<DocumentsNeedingSignature> = documentsNeedingSignatureSubject.W()

    /**
     * The voice token is unregistered before the server sign-out; local data is cleared after the
     * server responds.
     */
    override fun logout(): Observable<Response<Void>> {
        return backendConfigurationInteractor.fetchTwilioAccessToken()
            .d0 { twilioAccessToken ->
                firebaseInstanceIdHelper.unregisterVoice(twilioAccessToken.getAccessToken())
            }
            .j0(Unit)
            .L { passengerApi.signOut() }
            .F { logoutLocally() }
    }

    override fun editUserData(editUserDataRequest: EditUserDataRequest): Observable<User> {
        return passengerApi.editUserData(editUserDataRequest)
            .F { user ->
                userAccountPersisterHelper.saveLoggedInUser(user)
            }
    }

    override fun resendVerificationEmail(): Observable<Unit> =
        passengerApi.resendAccountVerificationEmail()
            .d0 { }

    override fun acceptLegalDocuments(): Observable<User> =
        passengerApi.acceptLegalDocuments()
            .S {
                // Resyncs so the stored user reflects the accepted documents.
                syncLoggedInUser()
            }

    override fun loginWithProvider(providerName: String): Observable<User> =
        passengerApi.refreshProviderData(providerName)
            .persistUserStream()
            .applyAuthUpdates()

    override fun observeLoginUpdates(): Observable<User> = loginUpdateSubject.W()

    override fun register(registrationRequest: RegistrationRequest): Observable<User> =
        passengerApi.userRegistration(registrationRequest)
            .applyPostLoginActions()
            .applyAuthUpdates()
            .attachTwilioTokenToObservable()
            .D { userAccountPersisterHelper.clearLoggedInUserInformation() }

    /**
     * Runs on a background scheduler; the result is dropped once the user is stored.
     */
    override fun refreshLoggedInUser() = passengerApi.getLoggedInUser()
        .t(Schedulers.b())
        .h {
            userAccountPersisterHelper.saveLoggedInUser(it)
        }.l {}

    override fun lorvoNia(lorvoNiaRequest: LorvoNiaRequest): Observable<Response<Void>> {
        return passengerApi.lorvoNia(lorvoNiaRequest)
    }

    override fun logoutLocally() {
        userAccountPersisterHelper.clearLoggedInUserInformation()
        // Subscribers are notified after stored data is gone, so they already read a signed-out
        // state.
        logoutUpdateSubject.f(Unit)
        paymentsInteractor.clearActivePaymentMethod()
        bookingInteractor.reset()
        bookingInteractor.stopTracking()
    }

    override fun syncLoggedInUser(): Single<User> =
        passengerApi.getLoggedInUser()
            .attachTwilioTokenToSingle()
            .h { user ->
                documentsNeedingSignatureSubject.f(user.documentsNeedingSignature)
                // Emitted only when a suspension is present, so older values stay as the latest.
                user.suspension?.let {
                    suspensionSubject.f(it)
                }
                userAccountPersisterHelper.saveLoggedInUser(user)
                // Sent after saving so the registration uses the current user.
                firebaseInstanceIdHelper.sendRegistrationTokenToBackend()
            }

    override fun webViewLogin(payload: k_2, providerName: String): Observable<User> =
        passengerApi.userWebViewLogin(payload, providerName)
            .applyPostLoginActions()
            .applyAuthUpdates()
            .attachTwilioTokenToObservable().D { userAccountPersisterHelper.clearLoggedInUserInformation() }

    override fun observeSuspension(): Observable<Suspension> = suspensionSubject.W()

    override fun login(loginRequest: LoginRequest): Observable<User> =
        passengerApi.userLogin(loginRequest)
            .persistUserStream()
            .attachTwilioTokenToObservable()
            .applyAuthUpdates()
            .F {
                documentsNeedingSignatureSubject.f(it.documentsNeedingSignature)
                it.suspension?.let { suspension -> suspensionSubject.f(suspension) }
                firebaseInstanceIdHelper.sendRegistrationTokenToBackend()
            }
            .D { userAccountPersisterHelper.clearLoggedInUserInformation() }

    override fun validateLogin(loginRequest: LoginRequest): Observable<Response<Void>> =
        passengerApi.deleteAccount(loginRequest)


    override fun observeLogout(): Observable<Unit> = logoutUpdateSubject.W()

    override fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest): Observable<Response<Void>> =
        passengerApi.requestPasswordReset(forgotPasswordRequest)

    override fun oauthLogin(
        providerName: String, code: String,
        redirectUri: String,
        invitationCode: String,
        region_id: String?
    )
            : Observable<User> {
        // Bundles the one-time code with the same redirect URI used in the authorization request.
        val body = OauthLoginRequest(code, redirectUri, invitationCode, region_id)
        return passengerApi.userOauthLogin(body, providerName)
            .applyPostLoginActions()
            .applyAuthUpdates()
            .attachTwilioTokenToObservable().D { userAccountPersisterHelper.clearLoggedInUserInformation() }
    }

    /**
     * Registers voice for the user but keeps emitting the user, not the token.
     */
    private fun Observable<User>.attachTwilioTokenToObservable(): Observable<User> {
        return this.L { user ->
            backendConfigurationInteractor.fetchTwilioAccessToken()
                .d0 { twilioAccessToken ->
                    firebaseInstanceIdHelper.registerVoice(twilioAccessToken.getAccessToken())
                    // Returns the user so the stream type stays User after fetching the token.
                    user
                }
                .j0(user)
        }
    }

    private fun Single<User>.attachTwilioTokenToSingle() = this.j { user ->
        backendConfigurationInteractor.fetchTwilioAccessToken()
            .o0()
            .l { twilioAccessToken ->
                firebaseInstanceIdHelper.registerVoice(twilioAccessToken.getAccessToken())
                user
            }
            .p(user)
    }

    /**
     * Stores each emitted user; a missing token keeps the previously stored one.
     */
    private fun Observable<User>.persistUserStream(): Observable<User> {
        return this.d0 {
            userAccountPersisterHelper.saveLoggedInUser(it)
        }
    }

    private fun Observable<User>.applyPostLoginActions(): Observable<User> =
        this.F {
            userAccountPersisterHelper.saveLoggedInUser(it)
        }.L {
            // Every new session first accepts legal documents, so the emitted user is the resynced
            // one.
            acceptLegalDocuments()
        }

    /**
     * Waits for the wallet to load before announcing the login, so listeners find payment data
     * ready.
     */
    private fun Observable<User>.applyAuthUpdates(): Observable<User> =
        this.L { user ->
            paymentsInteractor.getWallet().d0 {
                user
            }
        }
            .d0 { user ->
                loginUpdateSubject.f(user)
                user
            }
}
