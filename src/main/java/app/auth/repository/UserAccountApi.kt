/*
 * Declares the user-account operations as RxJava streams. Most calls that reach the server return
 * an Observable or Single of their result. The observe methods expose ongoing event streams
 * instead, for login updates, logout, documents needing signature and suspensions.
 * UserAccountRepository implements it.
 */
package app.auth.repository

import com.google.gson.JsonElement as k_2
import io.reactivex.Observable
import io.reactivex.Single
import io.dortatia.connect.data.userAccount.editemail.EditUserDataRequest
import io.dortatia.connect.data.userAccount.forgotpassword.ForgotPasswordRequest
import io.dortatia.connect.data.userAccount.login.DocumentsNeedingSignature
import io.dortatia.connect.data.userAccount.login.LoginRequest
import io.dortatia.connect.data.userAccount.login.Suspension
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.data.userAccount.registration.RegistrationRequest
import io.dortatia.connect.data.userAccount.lorvoNia.LorvoNiaRequest
import retrofit2.Response

interface UserAccountApi {

    fun observeDocumentsNeedingSignature(): Observable<DocumentsNeedingSignature>
    fun resendVerificationEmail(): Observable<Unit>
    fun acceptLegalDocuments(): Observable<User>
    fun loginWithProvider(providerName: String): Observable<User>
    /**
     * Emits each user that a sign-in or registration has finished processing, not the current user
     * on subscribe.
     */
    fun observeLoginUpdates(): Observable<User>
    fun register(registrationRequest: RegistrationRequest): Observable<User>
    /**
     * Runs synchronously and only clears state on the device; unlike logout it makes no network
     * call.
     */
    fun logoutLocally()
    fun logout(): Observable<Response<Void>>
    fun refreshLoggedInUser(): Single<Unit>
    fun lorvoNia(lorvoNiaRequest: LorvoNiaRequest): Observable<Response<Void>>
    fun syncLoggedInUser(): Single<User>
    /**
     * The payload is passed to the server as a Gson JSON element, together with the provider name.
     */
    fun webViewLogin(payload: k_2, providerName: String): Observable<User>
    fun observeSuspension(): Observable<Suspension>
    fun login(loginRequest: LoginRequest): Observable<User>
    /**
     * Sends the credentials to the account-deletion call.
     */
    fun deleteAccount(loginRequest: LoginRequest): Observable<Response<Void>>
    fun observeLogout(): Observable<Unit>
    fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest): Observable<Response<Void>>
    fun editUserData(editUserDataRequest: EditUserDataRequest): Observable<User>
    /**
     * The region id may be null; the other arguments go into the OAuth login request body as they
     * are.
     */
    fun oauthLogin(
        providerName: String, code: String, redirectUri: String,
        invitationCode: String, region_id: String?
    ): Observable<User>
}
