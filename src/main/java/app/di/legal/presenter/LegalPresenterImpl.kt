/*
 * Turns legal screen actions into view calls. Terms, privacy and imprint get a URL from createUrl
 * for their endpoint name, and each opens through openUrl with its title string. Open source
 * licenses are the one case that skips createUrl and opens a bundled asset in the web view screen.
 */
package app.di.legal.presenter

import io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view.LegalView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.helpers.AppState

class LegalPresenterImpl(
    private val legalView: LegalView,
    private val urlCreatorHelper: AppState
) : LegalPresenter {

    override fun close() {
        legalView.close()
    }

    override fun showTerms() {
        val url = urlCreatorHelper.createUrl(TERMS_ENDPOINT)
        legalView.openUrl(R.string.terms_and_conditions_legal, url)
    }

    override fun showPrivacy() {
        val url = urlCreatorHelper.createUrl(PRIVACY_ENDPOINT)
        legalView.openUrl(R.string.data_protection_declaration, url)
    }

    override fun showOpenSourceLicenses() {
        legalView.openWebViewScreen(
            R.string.sources,
            "file:///android_asset/$OPEN_SOURCE_LICENSES.html"
        )
    }

    override fun showImprint() {
        val url = urlCreatorHelper.createUrl(IMPRINT_ENDPOINT)
        legalView.openUrl(R.string.imprint, url)
    }

    companion object {
        private const val PRIVACY_ENDPOINT = "privacy"
        private const val TERMS_ENDPOINT = "terms"
        private const val OPEN_SOURCE_LICENSES = "open_source_licenses"
        private const val IMPRINT_ENDPOINT = "imprint"
    }
}
