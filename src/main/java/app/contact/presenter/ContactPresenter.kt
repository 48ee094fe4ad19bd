/*
 * Drives the contact screen. On start it reads AppConfig flags and values and pushes them to the
 * ContactView, and each click handler turns a configured link, phone number or email address into
 * an Intent. Every outgoing Intent goes through openIntentOrShowError: the view launches it only
 * when some app can handle it, and otherwise an error message is shown through the inherited
 * BaseErrorPresenter. The presenter holds no mutable state, so its handlers can be called in any
 * order.
 */
package app.contact.presenter

import android.app.Application
import android.content.Intent
import app.config.AppConfig
import app.error.dialog.BaseErrorPresenter
import io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view.ContactView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.ui.dialog.DialogController

class ContactPresenter(
    private val view: ContactView,
    private val appConfig: AppConfig,
    private val intentHelper: IntentHelper,
    private val application: Application,
    dialogHelper: DialogController
) : BaseErrorPresenter(dialogHelper),
    ContactPresenterContract {

    companion object {}

    override fun onFacebookClicked() {
        openUrl(appConfig.getContactFacebookLink())
    }

    override fun onPhoneClicked() {
        // The configured number is put unchanged after tel:, so any formatting in the config
        // reaches the dialer as it is.
        val phoneNumber = appConfig.getContactHotlineNumber()
        openIntentOrShowError(
            intentHelper.createIntent(Intent.ACTION_VIEW, "tel:$phoneNumber"),
            R.string.no_phone_app_error_title,
            R.string.no_phone_app_error_message
        )
    }

    override fun onHotlineWorkingTimesClicked() {
        openUrl(appConfig.getContactHotlineWorkingTimesLink())
    }

    override fun onInstagramClicked() {
        openUrl(appConfig.getContactInstagramLink())
    }

    /**
     * Each show call passes an enabled flag together with the value to display, and the view
     * decides how to present each row.
     */
    override fun onStart() {
        view.showEmail(appConfig.isEmailEnabled(), appConfig.getContactEmail())
        view.showWebsite(appConfig.isWebsiteEnabled(), appConfig.getContactWebsite())
        showAppInfo()
        showContactInfo()
    }

    override fun onTwitterClicked() {
        openUrl(appConfig.getContactTwitterLink())
    }

    override fun onWebsiteClicked() {
        openUrl(appConfig.getContactWebsite())
    }

    override fun onEmailClicked() {
        val email = appConfig.getContactEmail()
        openIntentOrShowError(
            intentHelper.createIntent(Intent.ACTION_SENDTO, "mailto:$email"),
            R.string.no_email_app_error_title,
            R.string.no_email_app_error_message
        )
    }

    private fun openUrl(urlString: String) {
        val requiredHttp = "http://"
        val actualUrl = if (urlString.startsWith(requiredHttp) ||
            urlString.startsWith("https://")
        ) urlString else requiredHttp + urlString
        openIntentOrShowError(
            intentHelper.createIntent(Intent.ACTION_VIEW, actualUrl),
            R.string.no_browser_app_error_title,
            R.string.no_browser_app_error_message
        )
    }

    private fun openIntentOrShowError(intent: Intent, errorTitle: Int, errorMessage: Int) {
        // Checking resolution first keeps the view from launching an Intent that no installed app
        // can handle. The error strings are loaded only in that fallback case.
        if (intentHelper.canResolveIntent(intent)) {
            view.openActivity(intent)
        } else {
            val title = application.getString(errorTitle)
            val message: String = application.getString(errorMessage)
            showMessage(title, message)
        }
    }

    private fun showAppInfo() {
        view.showHotline(
            appConfig.isContactHotlineEnabled(),
            appConfig.getContactHotlineNumber(),
            appConfig.getContactHotlineWorkingTimes(),
            appConfig.isContactHotlineWorkingTimesTextEnabled(),
            appConfig.isContactHotlineWorkingTimesLinkEnabled()
        )
    }

    private fun showContactInfo() {
        // The social section is visible when at least one of Facebook, Twitter or Instagram is
        // enabled. With only Instagram on, the section shows, while showTwitter and showFacebook
        // receive false.
        view.setSectionVisible(
            appConfig.isFacebookEnabled() ||
                    appConfig.isTwitterEnabled() ||
                    appConfig.isInstagramEnabled()
        )
        view.showTwitter(appConfig.isTwitterEnabled(), appConfig.getContactTwitterDisplayName())
        view.showFacebook(appConfig.isFacebookEnabled(), appConfig.getContactFacebookDisplayName())
        view.showInstagram(appConfig.isInstagramEnabled(), appConfig.getContactInstagramDisplayName())
    }
}
