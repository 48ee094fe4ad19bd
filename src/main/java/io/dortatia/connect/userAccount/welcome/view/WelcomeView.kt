/*
 * Lists what the welcome screen can be told to do: go to one of four destinations, show one of two
 * view groups, or add a button for a named sign-in provider.
 */
package io.dortatia.connect.userAccount.welcome.view

interface WelcomeView {

    fun navigateToExternalAuth()
    fun navigateToRegister()
    fun navigateToMainScreen()
    fun navigateToLogin()
    fun showPrimaryGroup()
    fun showProviderContainer()
    fun addProviderButton(providerName: String)
}
