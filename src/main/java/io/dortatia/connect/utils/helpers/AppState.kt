package io.dortatia.connect.utils.helpers

import android.content.res.Resources
import app.config.AppResources
import app.config.ServerConfig
import io.dortatia.connect.swms.loop.R

/**
 * Builds the URLs the app opens or hands to the server: the web pages (privacy, terms, faq, …)
 * of the current server and the redirect URI that OAuth providers send the user back to.
 */
class AppState(
    private val appResources: AppResources,
    private val serverConfig: ServerConfig,
    private val resources: Resources
) {

    /**
     * The page named by [endpoint] on the current server, for this organization and the
     * device's language; the server is read on each call, so a server change applies at once.
     */
    fun createUrl(endpoint: String): String {
        // Trailing slashes are cut so the path joins with a single slash; a server ending in "/"
        // or "//" gives the same URL as one ending in neither.
        val server = (serverConfig.currentServer ?: appResources.defaultUrl).trimEnd('/')
        // Only the lowercase language code goes out, such as "de" for a German-Germany locale; the
        // region is dropped.
        val language = resources.configuration.locale.language
        return "$server/pages/$endpoint?organization_id=${appResources.organizationId}&locale=$language"
    }

    /**
     * The app's own deep link that DeepLinkActivity takes as an OAuth redirect (authority "oauth").
     */
    fun createLoginProvidersUrl(): String =
        "${resources.getResourcePackageName(R.string.app_name)}://oauth"
}
