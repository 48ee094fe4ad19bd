package app.contact.presenter

/**
 * Click and start callbacks for the contact screen.
 */
interface ContactPresenterContract {

    fun onWebsiteClicked()

    fun onPhoneClicked()

    fun onFaqClicked()

    fun onTermsClicked()

    fun onStart()

    fun onHelpCenterClicked()

    fun onFacebookClicked()

    fun onEmailClicked()

}
