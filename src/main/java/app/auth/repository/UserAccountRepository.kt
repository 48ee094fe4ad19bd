/*
 * Implements the account operations on top of the passenger network calls. It keeps the logged-in
 * user in persisted storage and broadcasts account events through four subjects. The sign-in paths
 * chain shared extension steps. These save the user, accept legal documents, load the wallet and
 * publish to login updates. They then register for voice calls with a Twilio access token. A
 * failure in the token steps is swallowed so that it never blocks sign-in or sign-out. Most
 * sign-in paths clear the stored user when their chain fails.
 */
package app.auth.repository

import app.auth.session.UserAccountPersisterHelper
import app.connect.session.ConnectSession
import app.passenger.remote.PassengerRepository
import app.payments.data.PaymentDataSource
import com.google.gson.JsonElement as k_2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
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
     * Publish subjects deliver an event only to observers subscribed when it happens; nothing is
     * replayed later.
     */
    private val loginUpdateSubject = PublishSubject.create<User>()
    private val logoutUpdateSubject = PublishSubject.create<Unit>()
    /**
     * Behavior subjects replay their latest value to new observers; only login and
     * syncLoggedInUser feed them.
     */
    private val documentsNeedingSignatureSubject = BehaviorSubject.create<DocumentsNeedingSignature>()
    private val suspensionSubject = BehaviorSubject.create<Suspension>()

    override fun observeDocumentsNeedingSignature(): Observable<DocumentsNeedingSignature> = documentsNeedingSignatureSubject.hide()

    override fun logout(): Observable<Response<Void>> {
        // An error from the token fetch or from unregisterVoice becomes Unit, so sign-out still
        // goes ahead. Local clean-up runs only after the server sign-out emits; if signOut fails,
        // the stored user stays.
        return backendConfigurationInteractor.fetchTwilioAccessToken()
            .map { twilioAccessToken ->
                firebaseInstanceIdHelper.unregisterVoice(twilioAccessToken.accessToken)
            }
            .onErrorReturnItem(Unit)
            .flatMap { passengerApi.signOut() }
            .doOnNext { logoutLocally() }
    }

    override fun editUserData(editUserDataRequest: EditUserDataRequest): Observable<User> {
        // The saved user keeps the stored authentication token when the update response carries
        // none, because the persister restores it.
        return passengerApi.updateUser(editUserDataRequest)
            .doOnNext { user ->
                userAccountPersisterHelper.saveLoggedInUser(user)
            }
    }

    override fun resendVerificationEmail(): Observable<Unit> =
        passengerApi.resendVerificationEmail()
            .map { }

    override fun acceptLegalDocuments(): Observable<User> =
        passengerApi.acceptLegalDocuments()
            .flatMapSingle {
                // Re-fetches the current user after the server accepts, which also refreshes
                // storage and the document and suspension subjects; the emitted user is that
                // fetched one.
                syncLoggedInUser()
            }

    /**
     * Unlike the other sign-in paths, this one has no Twilio step and does not clear storage on
     * error.
     */
    override fun loginWithProvider(providerName: String): Observable<User> =
        passengerApi.refreshProviderData(providerName)
            .persistUserStream()
            .applyAuthUpdates()

    override fun observeLoginUpdates(): Observable<User> = loginUpdateSubject.hide()

    override fun register(registrationRequest: RegistrationRequest): Observable<User> =
        passengerApi.register(registrationRequest)
            .applyPostLoginActions()
            .applyAuthUpdates()
            .attachTwilioTokenToObservable()
            .doOnError { userAccountPersisterHelper.clearLoggedInUserInformation() }

    /**
     * The only method that pins its own scheduler: the fetch and the save run on the IO scheduler,
     * and the user is then mapped to Unit.
     */
    override fun refreshLoggedInUser() = passengerApi.getCurrentUser()
        .subscribeOn(Schedulers.io())
        .doOnSuccess {
            userAccountPersisterHelper.saveLoggedInUser(it)
        }.map {}

    override fun lorvoNia(lorvoNiaRequest: LorvoNiaRequest): Observable<Response<Void>> {
        return passengerApi.lorvoNia(lorvoNiaRequest)
    }

    override fun logoutLocally() {
        // Storage is cleared before the logout event is sent, so observers reading the persister
        // already see no user.
        userAccountPersisterHelper.clearLoggedInUserInformation()
        logoutUpdateSubject.onNext(Unit)
        paymentsInteractor.clearActivePaymentMethod()
        bookingInteractor.reset()
        bookingInteractor.stopTracking()
    }

    /**
     * A failed token step still yields the user, but a failed getCurrentUser fails the Single and
     * saves nothing.
     */
    override fun syncLoggedInUser(): Single<User> =
        passengerApi.getCurrentUser()
            .attachTwilioTokenToSingle()
            .doOnSuccess { user ->
                documentsNeedingSignatureSubject.onNext(user.documentsNeedingSignature)
                // A user without a suspension emits nothing, so observers keep the last suspension
                // replayed.
                user.suspension?.let {
                    suspensionSubject.onNext(it)
                }
                userAccountPersisterHelper.saveLoggedInUser(user)
                firebaseInstanceIdHelper.fetchToken()
            }

    override fun webViewLogin(payload: k_2, providerName: String): Observable<User> =
        passengerApi.signInWithImplicitOAuth(payload, providerName)
            .applyPostLoginActions()
            .applyAuthUpdates()
            .attachTwilioTokenToObservable().doOnError { userAccountPersisterHelper.clearLoggedInUserInformation() }

    override fun observeSuspension(): Observable<Suspension> = suspensionSubject.hide()

    /**
     * Here the Twilio step runs before the wallet and login updates, while register and the OAuth
     * paths run it last. The subjects and push token are updated only after the login update has
     * been published.
     */
    override fun login(loginRequest: LoginRequest): Observable<User> =
        passengerApi.signIn(loginRequest)
            .persistUserStream()
            .attachTwilioTokenToObservable()
            .applyAuthUpdates()
            .doOnNext {
                documentsNeedingSignatureSubject.onNext(it.documentsNeedingSignature)
                it.suspension?.let { suspension -> suspensionSubject.onNext(suspension) }
                firebaseInstanceIdHelper.fetchToken()
            }
            .doOnError { userAccountPersisterHelper.clearLoggedInUserInformation() }

    /**
     * Deleting the account leaves stored user data in place; callers must log out locally
     * themselves.
     */
    override fun deleteAccount(loginRequest: LoginRequest): Observable<Response<Void>> =
        passengerApi.deleteAccount(loginRequest)


    override fun observeLogout(): Observable<Unit> = logoutUpdateSubject.hide()

    override fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest): Observable<Response<Void>> =
        passengerApi.requestPasswordReset(forgotPasswordRequest)

    override fun oauthLogin(
        providerName: String, code: String,
        redirectUri: String,
        invitationCode: String,
        region_id: String?
    )
            : Observable<User> {
        // Builds the request body; the provider name is passed separately to the sign-in call.
        val body = OauthLoginRequest(code, redirectUri, invitationCode, region_id)
        return passengerApi.signInWithOAuth(body, providerName)
            .applyPostLoginActions()
            .applyAuthUpdates()
            .attachTwilioTokenToObservable().doOnError { userAccountPersisterHelper.clearLoggedInUserInformation() }
    }

    private fun Observable<User>.attachTwilioTokenToObservable(): Observable<User> {
        // For each user, it fetches a token and registers voice with it, then passes the same user
        // on. A fetch or registration error falls back to that user.
        return this.flatMap { user ->
            backendConfigurationInteractor.fetchTwilioAccessToken()
                .map { twilioAccessToken ->
                    firebaseInstanceIdHelper.registerVoice(twilioAccessToken.accessToken)
                    user
                }
                .onErrorReturnItem(user)
        }
    }

    private fun Single<User>.attachTwilioTokenToSingle() = this.flatMap { user ->
        backendConfigurationInteractor.fetchTwilioAccessToken()
            .singleOrError()
            .map { twilioAccessToken ->
                firebaseInstanceIdHelper.registerVoice(twilioAccessToken.accessToken)
                user
            }
            .onErrorReturnItem(user)
    }

    private fun Observable<User>.persistUserStream(): Observable<User> {
        // Passes on the user returned by the persister, which may carry a restored authentication
        // token.
        return this.map {
            userAccountPersisterHelper.saveLoggedInUser(it)
        }
    }

    private fun Observable<User>.applyPostLoginActions(): Observable<User> =
        this.doOnNext {
            userAccountPersisterHelper.saveLoggedInUser(it)
        }.flatMap {
            acceptLegalDocuments()
        }

    private fun Observable<User>.applyAuthUpdates(): Observable<User> =
        this.flatMap { user ->
            paymentsInteractor.getWallet().map {
                user
            }
        }
            .map { user ->
                loginUpdateSubject.onNext(user)
                user
            }
}
