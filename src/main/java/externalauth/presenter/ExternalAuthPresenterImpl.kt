/*
 * Drives the external auth screen through three steps held in currentStep: external auth, terms
 * and code entry. Login (onNextStep) and sign-up (onSignUpClicked) each set pendingAction and
 * isSignUpFlow, then call proceedToNextStep. That method shows terms while they are pending, shows
 * code entry for a new user who is logging in, or otherwise runs pendingAction at once. Each step
 * change also refreshes the back button and the welcome hint, and the final action hands a URL to
 * OAuth or to a web view.
 */
package externalauth.presenter

import android.content.res.Resources
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthView
import io.dortatia.connect.utils.helpers.AppState
import io.dortatia.connect.utils.ui.dialog.DialogController
import app.analytics.events.AnalyticsSender
import app.config.AppConfig
import app.connect.session.ConnectSession
import app.error.mapper.ErrorMapper
import app.userAccount.base.presenter.BaseOAuthPresenter
import app.auth.session.OauthLauncher
import app.auth.session.UserAccountPersisterHelper
import f.a.a.n.register.RegisterStep

class ExternalAuthPresenterImpl(
    private val externalAuthView: ExternalAuthView,
    private val backendConfigurationInteractor: ConnectSession,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val appConfiguration: AppConfig,
    private val resources: Resources,
    private val analyticsSender: AnalyticsSender,
    private val urlCreatorHelper: AppState,
    oAuthHelper: OauthLauncher,
    errorMapper: ErrorMapper,
    dialogHelper: DialogController
) : BaseOAuthPresenter(externalAuthView, oAuthHelper, resources, errorMapper, dialogHelper), ExternalAuthPresenter {

    /**
     * Both flags are getters, so each read asks the session again instead of keeping the first
     * answer.
     */
    private val isNewUser get() = backendConfigurationInteractor.isRegistrationInvitationRequired()
    private val isTermsPending get() = !backendConfigurationInteractor.isPassengerLegalDisplayed()

    /**
     * Each step change sets currentStep before calling updateNavigationButtons, because that
     * method reads it.
     */
    private var currentStep = RegisterStep.EXTERNAL_AUTH
    /**
     * True after sign-up and false after login; only the login flow is sent to code entry.
     */
    private var isSignUpFlow = false
    // Runs once the terms and invitation code steps no longer block the flow
    private var pendingAction = fun() {}

    override fun onViewReady() {
        updateTitleAndSubtitle()
        updateNavigationButtons()
        externalAuthView.setWelcomeText(backendConfigurationInteractor.providerDisclaimer)
    }

    /**
     * Dismissing an error steps back one screen. Terms return to auth, and code entry returns to
     * terms if they are still pending, otherwise to auth.
     */
    override fun dismissError() {
        when (currentStep) {
            RegisterStep.TERMS -> returnToAuthFromTerms()
            RegisterStep.ADD_YOUR_CODE -> if (isTermsPending) showTermsFromSignUp() else returnToAuthFromCode()
            else -> super.dismissError()
        }
    }

    override fun onNextStep() {
        // Login continues with registrationUrl if it is set, else with providerLoginUrl, once no
        // blocking step remains.
        pendingAction = ::continueWithLatestCode
        isSignUpFlow = false
        proceedToNextStep()
    }

    override fun onInvitationCodeSubmitted(invitationCode: String) {
        when (currentStep) {
            RegisterStep.TERMS -> {
                // Example: a new user logging in with terms pending sees terms first, then sees
                // code entry after this submit. In the sign-up flow, or for a user who needs no
                // invitation, the stored pendingAction runs instead.
                if (isNewUser && !isSignUpFlow) showAddCodeFromSignUp()
                else pendingAction()
            }
            RegisterStep.ADD_YOUR_CODE -> {
                // The entered code is stored in currentLocale before continuing. This path always
                // uses continueWithLatestCode, whatever pendingAction holds.
                backendConfigurationInteractor.currentLocale = invitationCode
                continueWithLatestCode()
            }
            else -> {
            }
        }
    }

    private fun showAddCodeFromSignUp() {
        externalAuthView.showCodeEntryHidingTerms()
        currentStep = RegisterStep.ADD_YOUR_CODE
        updateNavigationButtons()
    }

    private fun showAddCodeFromLogin() {
        externalAuthView.showCodeEntryHidingWelcome()
        currentStep = RegisterStep.ADD_YOUR_CODE
        updateNavigationButtons()
    }

    private fun showTermsFromSignUp() {
        externalAuthView.resetCodeEntryForm()
        currentStep = RegisterStep.TERMS
        updateNavigationButtons()
    }

    private fun showTermsFromLogin() {
        externalAuthView.showTermsFormHidingWelcome()
        currentStep = RegisterStep.TERMS
        updateNavigationButtons()
    }

    override fun onSignUpClicked() {
        pendingAction = ::continueWithStoredCode
        isSignUpFlow = true
        proceedToNextStep()
    }

    override fun onPrivacyPolicyClicked() {
        externalAuthView.openWebViewScreen(R.string.privacy_policy, urlCreatorHelper.createUrl("privacy"))
    }

    override fun onTermsClicked() {
        externalAuthView.openWebViewScreen(R.string.terms_and_conditions, urlCreatorHelper.createUrl("terms"))
    }

    override fun onContinueClicked() {
        userAccountPersisterHelper.setSkippedLogin(true)
        externalAuthView.openMainScreen()
        analyticsSender.skipLogin()
    }

    private fun returnToAuthFromCode() {
        externalAuthView.showWelcomeFormHidingCodeEntry()
        currentStep = RegisterStep.EXTERNAL_AUTH
        updateNavigationButtons()
    }

    private fun returnToAuthFromTerms() {
        externalAuthView.showWelcomeFormHidingTerms()
        currentStep = RegisterStep.EXTERNAL_AUTH
        updateNavigationButtons()
    }

    /**
     * The back button is hidden only when there is a single external provider and the screen is
     * outside terms and code entry. The welcome hint shows only outside those two steps.
     */
    private fun updateNavigationButtons() {
        if (backendConfigurationInteractor.isSingleExternalAuthProvider() &&
            currentStep != RegisterStep.TERMS &&
            currentStep != RegisterStep.ADD_YOUR_CODE
        ) {
            externalAuthView.hideBackButton()
        } else {
            externalAuthView.showBackButton()
        }

        if (currentStep == RegisterStep.TERMS || currentStep == RegisterStep.ADD_YOUR_CODE) {
            externalAuthView.hideWelcomeHint()
        } else {
            externalAuthView.showWelcomeHint()
        }
    }

    private fun continueWithStoredCode() {
        // Sign-up resets currentLocale and always continues through providerLoginUrl; nothing
        // happens if that URL is null.
        backendConfigurationInteractor.currentLocale = ""
        backendConfigurationInteractor.providerLoginUrl?.let { loginUrl ->
            handleInvitationCode(loginUrl)
        }
    }

    private fun continueWithLatestCode() {
        // registrationUrl takes priority. providerLoginUrl is tried only when registrationUrl is
        // null, and if both are null nothing happens.
        backendConfigurationInteractor.registrationUrl?.let { latestUrl ->
            handleInvitationCode(latestUrl)
        } ?: backendConfigurationInteractor.providerLoginUrl?.let { loginUrl ->
            handleInvitationCode(loginUrl)
        }
    }

    private fun handleInvitationCode(invitationCode: String) {
        // The OAuth provider check comes first; if neither check holds, the URL is ignored.
        if (backendConfigurationInteractor.isCurrentProviderOAuth()) {
            launchOAuthUrl(invitationCode)
        } else if (backendConfigurationInteractor.isOAuthImplicitWebView()) {
            externalAuthView.openWebAuth(invitationCode)
        }
    }

    private fun updateTitleAndSubtitle() {
        var buttonText = ""
        val signUpUrl = backendConfigurationInteractor.registrationUrl
        var loginButtonText: String

        // A non-empty registrationUrl gives sign-up and login labels, and a required invitation
        // gives new-user and used-before labels. Otherwise one combined login label is set, and
        // the register button is not shown here.
        when {
            !signUpUrl.isNullOrEmpty() -> {
                externalAuthView.showRegisterButton()
                buttonText = resources.getString(R.string.signup)
                loginButtonText = resources.getString(R.string.login)
            }
            backendConfigurationInteractor.isRegistrationInvitationRequired() -> {
                externalAuthView.showRegisterButton()
                buttonText = resources.getString(R.string.new_user)
                loginButtonText = resources.getString(R.string.used_app_before, resources.getString(R.string.app_name))
            }
            else -> loginButtonText = resources.getString(R.string.login_signup)
        }

        externalAuthView.setLoginButtonText(loginButtonText)
        externalAuthView.setRegisterButtonText(buttonText)
    }

    private fun proceedToNextStep() {
        when {
            // Order matters: pending terms come before code entry, and pendingAction runs only
            // when neither of them blocks.
            isTermsPending -> showTermsFromLogin()
            isNewUser && !isSignUpFlow -> showAddCodeFromLogin()
            else -> pendingAction.invoke()
        }
    }
}
