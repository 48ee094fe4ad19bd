/*
 * Declares the start hook and click handlers that the contact presenter implements.
 */
package app.contact.presenter

interface ContactPresenterContract {

    fun onFacebookClicked()

    fun onPhoneClicked()

    fun onHotlineWorkingTimesClicked()

    fun onInstagramClicked()

    fun onStart()

    fun onTwitterClicked()

    fun onWebsiteClicked()

    fun onEmailClicked()

}
