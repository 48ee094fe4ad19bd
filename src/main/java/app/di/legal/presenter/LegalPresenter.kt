/*
 * Actions a legal screen presenter handles: closing and opening each legal document.
 */
package app.di.legal.presenter

interface LegalPresenter {

    fun close()

    fun showTerms()

    fun showPrivacy()

    fun showOpenSourceLicenses()

    fun showImprint()

}
