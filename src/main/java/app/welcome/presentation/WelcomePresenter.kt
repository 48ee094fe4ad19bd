/*
 * Builds the welcome screen from the session's enabled login providers. It turns each user choice
 * into a provider selection on the session, followed by navigation. Provider buttons appear only
 * after start has run.
 */
package app.welcome.presentation

import app.analytics.events.AnalyticsSender
import app.auth.session.UserAccountPersisterHelper
import app.connect.session.ConnectSession
import io.dortatia.connect.data.configuration.providers.isExternalAuthProvider
import io.dortatia.connect.data.configuration.providers.isNativeProvider
import io.dortatia.connect.userAccount.welcome.view.WelcomeView

class WelcomePresenter(
    private val welcomeView: WelcomeView,
    private val backendConfigurationInteractor: ConnectSession,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val analyticsSender: AnalyticsSender
) : WelcomePresenterContract {

    /**
     * Native providers reveal the primary group and external ones add a button named after the
     * provider. A provider matching both takes only the native branch, one matching neither is
     * skipped, and each native provider calls showPrimaryGroup again.
     */
    private fun showProviders() {
        backendConfigurationInteractor.enabledProviders
            .forEach { provider ->
                when {
                    provider.isNativeProvider() -> {
                        welcomeView.showPrimaryGroup()
                    }
                    provider.isExternalAuthProvider() -> {
                        welcomeView.showProviderContainer()
                        welcomeView.addProviderButton(provider.name)
                    }
                }
            }
    }

    override fun start() {
        showProviders()
    }

    /**
     * Sign up and login both select the native provider before navigating; only the target screen
     * differs.
     */
    override fun onSignUpClicked() {
        backendConfigurationInteractor.selectNativeProvider()
        welcomeView.navigateToRegister()
    }

    override fun onProviderSelected(providerName: String) {
        // The named provider is selected on the session before the external auth screen opens.
        backendConfigurationInteractor.selectProvider(providerName)
        welcomeView.navigateToExternalAuth()
    }

    override fun onLoginClicked() {
        backendConfigurationInteractor.selectNativeProvider()
        welcomeView.navigateToLogin()
    }

    override fun onContinueAsGuest() {
        // The skipped-login flag is saved before leaving for the main screen, and the analytics
        // event is sent last.
        userAccountPersisterHelper.setSkippedLogin(true)
        welcomeView.navigateToMainScreen()
        analyticsSender.skipLogin()
    }
}
