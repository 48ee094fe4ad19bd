/*
 * Declares the callbacks the contact presenter uses to drive the contact screen: one launches an
 * intent, and the rest show or hide a section together with its text.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view

import android.content.Intent

interface ContactView {
    fun openActivity(intent: Intent)

    /**
     * The visible flag governs the whole hotline block, while the other two flags govern only
     * parts inside it.
     */
    fun showHotline(
        visible: Boolean,
        hotlineNumber: String,
        hotlineHours: String,
        hoursVisible: Boolean,
        linkVisible: Boolean
    )

    fun showEmail(visible: Boolean, emailAddress: String)

    fun showTwitter(visible: Boolean, displayName: String)

    fun setSectionVisible(visible: Boolean)

    fun showWebsite(visible: Boolean, websiteLink: String)

    fun showInstagram(visible: Boolean, displayName: String)

    fun showFacebook(visible: Boolean, displayName: String)
}
