/*
 * An OkHttp interceptor that adds organization, language, user-agent and installation headers to
 * each outgoing request. When the persister reports a signed-in user, it also adds the user ID and
 * token. The request is rebuilt through newBuilder, so the chain's original request is not
 * modified.
 */
package app.network

import app.auth.session.UserAccountPersisterHelper
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val organizationId: String,
    private val languageHeader: String,
    private val userAgentHeader: String,
    private val installationId: String,
    private val userAccountPersisterHelper: UserAccountPersisterHelper
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The default User-Agent is replaced by the app's own one.
        val builder =
                originalRequest.newBuilder().removeHeader("User-Agent").addHeader("X-Organization-Id", organizationId).addHeader("Accept-Language", languageHeader)
                        .addHeader("User-Agent", userAgentHeader).addHeader("X-Installation-Id", installationId)
        // Authentication is checked on each request, so a sign-in or sign-out takes effect on the
        // next call without rebuilding the client.
        if (userAccountPersisterHelper.isAuthenticated()) {
            builder.addHeader("X-User-Id", userAccountPersisterHelper.getUserId()).addHeader("X-User-Token", userAccountPersisterHelper.getAuthenticationToken())
        }
        // Only the rebuilt request goes down the chain, so later interceptors and the server see
        // the added headers.
        return chain.proceed(builder.build())
    }
}
