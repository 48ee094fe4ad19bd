/*
 * Declares the welcome screen's start call and its four user choices.
 */
package app.welcome.presentation

interface WelcomePresenterContract {
    fun start()
    fun onSignUpClicked()
    fun onProviderSelected(providerName: String)
    fun onLoginClicked()
    fun onContinueAsGuest()
}
