/*
 * Starts an AppAuth authorization-code request from a URL supplied by the backend. The result is
 * delivered to DeepLinkActivity through a PendingIntent. The client id is taken from the URL's
 * query. The redirect URI and the PKCE setting come from ConnectSession.
 */
package app.auth.session

import android.app.Activity
import android.app.PendingIntent
import android.net.Uri
import app.connect.session.ConnectSession
import io.dortatia.connect.userAccount.deepLink.view.DeepLinkActivity
import io.dortatia.connect.utils.uri.UriUtils
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration

class OauthLauncher(
    private val activity: Activity,
    private val backendConfigurationInteractor: ConnectSession
) {
    fun launchAuthorization(url: String) {
        val parsedUri = Uri.parse(url)
        // A URL without client_id yields an empty client id rather than failing here.
        val clientId = parsedUri.getQueryParameter("client_id") ?: ""
        // The authorization request adds these parameters itself
        val authorizationUri: Uri = UriUtils.removeQueryParameters(parsedUri, "client_id", "response_type")
        val tokenUri: Uri = Uri.EMPTY
        // Only the authorization endpoint is real here, since the token endpoint is left empty.
        val serviceConfiguration = AuthorizationServiceConfiguration(authorizationUri, tokenUri, null)

        val builder: AuthorizationRequest.Builder = AuthorizationRequest.Builder(
            serviceConfiguration,
            clientId,
            "code",
            Uri.parse(backendConfigurationInteractor.redirectUri)
        )

        // The AppAuth builder creates a PKCE code verifier by default; setting it to null sends no
        // code challenge.
        if (!backendConfigurationInteractor.supportsPkce()) {
            builder.setCodeVerifier(null)
        }

        val authRequest: AuthorizationRequest = builder.build()

        // Stores the code verifier, or null when PKCE is off, in selectedRegionId before the
        // browser is launched.
        backendConfigurationInteractor.selectedRegionId = authRequest.codeVerifier
        val intent = DeepLinkActivity.createIntent(activity)
        // FLAG_UPDATE_CURRENT reuses any pending intent with request code 0, and FLAG_MUTABLE lets
        // AppAuth add the response to it.
        val pendingIntent = PendingIntent.getActivity(
            activity,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val authService: AuthorizationService = AuthorizationService(activity)
        authService.performAuthorizationRequest(authRequest, pendingIntent)
    }
}
