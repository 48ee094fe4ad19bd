/*
 * Declares the calls a registration presenter makes on its view: switching between the invitation
 * code, personal data, credentials and terms panels, showing field and general errors, setting the
 * submit text and the invitation code, and opening other screens. RegisterActivity implements all
 * of them.
 */
package io.dortatia.connect.userAccount.register.view

import io.dortatia.connect.userAccount.base.view.BaseFormView

interface RegisterView : BaseFormView {

    fun showCredentialsAndPersonalData()

    fun showAddInvitationCodeStep()

    fun showInvitationCodeStep()

    fun showCredentialsStep()

    fun hideErrorMessage()

    fun setInvitationCode(invitationCodeUsedByUser: String)

    fun showTermsStep()

    fun openMainScreen()

    fun showEmailError(errorText: String)

    fun showPasswordError(errorText: String)

    fun showCodeStep()

    fun showPersonalDataCodeStep()

    fun openWebViewScreen(id: Int, url: String)

    fun openLorvoNia()

    fun setRegisterButtonText(textRes: Int)

    fun showNameError(errorText: String)

    fun openWebAuth(authorizationUrl: String)

    fun showRegistrationInProgress()

    fun showErrorMessage(errorText: String)

    fun showPersonalDataForm()

    fun showPasswordHint()
}
