package io.dortatia.connect.utils.helpers

import android.app.Application
import android.content.Intent
import android.net.Uri
import io.dortatia.connect.data.links.Link

/**
 * Builds the intents that leave the app (phone, mail, browser, store, partner apps) and checks
 * whether an installed app can handle them.
 */
class IntentHelper(private val application: Application) {

    /**
     * Uri.parse does not validate, so a malformed string still yields an intent, and that intent
     * may then fail canResolveIntent.
     */
    fun createIntent(action: String, uri: String): Intent = Intent(action, Uri.parse(uri))

    /**
     * A null result means no installed activity matches, and startActivity with such an intent
     * throws ActivityNotFoundException.
     */
    fun canResolveIntent(intent: Intent): Boolean =
        intent.resolveActivity(application.packageManager) != null

    /**
     * Opens the user's mail app itself (its inbox), not a new message.
     */
    fun createEmailAppIntent(): Intent =
        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /**
     * The market scheme is handled by a store app; without one installed, this intent does not
     * resolve.
     */
    fun createPlayStoreIntent(packageName: String): Intent =
        createIntent(Intent.ACTION_VIEW, "market://details?id=$packageName")

    /**
     * Starts the installed app of the given package, or its store page when it is not installed.
     */
    fun createPackageIntent(packageName: String): Intent =
        application.packageManager.getLaunchIntentForPackage(packageName)
            ?: createPlayStoreIntent(packageName)

    /**
     * The partner app of the link, or its deep link when the link names no package.
     */
    fun createAppIntent(link: Link): Intent =
        link.androidPackageName?.let { createPackageIntent(it) }
            ?: createIntent(Intent.ACTION_VIEW, link.androidDeepLinkUrl.orEmpty())

    /**
     * The link's deep link when an installed app handles it, otherwise its partner app.
     */
    fun createLinkIntent(link: Link): Intent =
        link.androidDeepLinkUrl
            ?.let { createIntent(Intent.ACTION_VIEW, it) }
            ?.takeIf { canResolveIntent(it) }
            ?: createAppIntent(link)
}
