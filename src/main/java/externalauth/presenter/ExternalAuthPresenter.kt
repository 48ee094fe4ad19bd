/*
 * Lists the events the external auth screen forwards to its presenter, from login and sign-up to
 * code entry and legal links.
 */
package externalauth.presenter

import app.userAccount.base.presenter.AccountPresenterContract

interface ExternalAuthPresenter : AccountPresenterContract {

    fun onViewReady()

    fun onNextStep()

    fun onInvitationCodeSubmitted(invitationCode: String)

    fun onSignUpClicked()

    fun onPrivacyPolicyClicked()

    fun onTermsClicked()

    fun onContinueClicked()

}
