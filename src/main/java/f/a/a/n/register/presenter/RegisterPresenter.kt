/*
 * Runs a multi-step registration form as a state machine held in registerStep. Each register call
 * advances one step through invitation code, personal data, credentials and terms, and at terms
 * builds and submits the registration request; dismissError walks the same steps backwards or
 * closes the screen. The code step may instead hand off to an OAuth or web-view flow. Server
 * errors are mapped and routed through showError, which rewinds the step to the field at fault.
 * restoreState picks the starting step from the backend configuration and can redisplay an error
 * saved in the bundle.
 */
package f.a.a.n.register.presenter

import android.content.res.Resources
import android.os.Bundle
import app.analytics.events.AnalyticsSender
import app.connect.session.ConnectSession
import app.error.mapper.ErrorMapper
import app.auth.repository.UserAccountApi
import app.auth.session.OauthLauncher
import app.userAccount.base.presenter.BaseOAuthPresenter
import f.a.a.n.register.RegisterStep
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.data.userAccount.registration.RegistrationRequest
import io.dortatia.connect.data.userAccount.registration.UserRegistration
import io.dortatia.connect.errorHandling.model.ErrorTypeEnum
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.register.view.RegisterView
import io.dortatia.connect.utils.helpers.AppState
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RegisterPresenter(
    registerView: RegisterView,
    private val userAccountInteractor: UserAccountApi,
    private val backendConfigurationInteractor: ConnectSession,
    private val analyticsSender: AnalyticsSender,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogController,
    private val urlCreatorHelper: AppState,
    oAuthHelper: OauthLauncher,
    resources: Resources
) :
        BaseOAuthPresenter(registerView, oAuthHelper, resources, errorMapper, dialogHelper), RegisterPresenterContract {

    private val registerView: RegisterView = registerView

    /**
     * Starts at ADD_YOUR_CODE; every step method below reassigns it together with the visible form
     * and button label, so the two stay in step.
     */
    private var registerStep: RegisterStep = RegisterStep.ADD_YOUR_CODE

    /**
     * Sets the step to CREDENTIALS, so the next register call moves on to terms; used to rewind
     * after a credential or generic registration error.
     */
    private fun showCredentials() {
        registerStep = RegisterStep.CREDENTIALS
        registerView.showCodeStep()
        registerView.setRegisterButtonText(R.string.next)
    }

    private fun showPersonalData() {
        registerStep = RegisterStep.PERSONAL_DATA
        registerView.showPersonalDataCodeStep()
        registerView.setRegisterButtonText(R.string.next)
    }

    private fun backToCredentials() {
        registerStep = RegisterStep.CREDENTIALS
        registerView.showCredentialsAndPersonalData()
        registerView.setRegisterButtonText(R.string.next)
    }

    /**
     * Called from the code step in register and sets PERSONAL_DATA, so the next register call
     * reaches backToCredentials.
     */
    private fun backToPersonalData() {
        registerStep = RegisterStep.PERSONAL_DATA
        registerView.showCredentialsStep()
        registerView.setRegisterButtonText(R.string.next)
    }

    /**
     * Terms is the last step before submission, so the button label switches from next to signup.
     */
    private fun showTerms() {
        registerStep = RegisterStep.TERMS
        registerView.showTermsStep()
        registerView.setRegisterButtonText(R.string.signup)
    }

    /**
     * Leaves the form for a progress display; in this step dismissError opens the main screen.
     */
    private fun showVerification() {
        registerStep = RegisterStep.VERIFICATION
        registerView.showProgress()
    }

    /**
     * Any previous error message is cleared before the request is sent; the call runs on IO and
     * reports back on the main thread.
     */
    private fun submitRegistration(request: RegistrationRequest) {
        dialogHelper.showLoadingDialog()

        registerView.hideErrorMessage()

        val registerSubscription = userAccountInteractor.register(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { user -> onRegisterSuccess(user) },
                        { err -> onRegisterError(request, err) })

        addDisposable(registerSubscription)
    }

    private fun onRegisterSuccess(user: User) {
        dialogHelper.dismissDialog()
        analyticsSender.userSignedUp()
        // An already confirmed email goes straight to the main screen; otherwise the user waits in
        // the VERIFICATION step.
        if (user.confirmedEmail) {
            registerView.openMainScreen()
        } else {
            registerView.showRegistrationInProgress()
            showVerification()
        }
    }

    private fun onRegisterError(request: RegistrationRequest, err: Throwable) {
        dialogHelper.dismissDialog()
        val errorViewModel = errorMapper.mapThrowable(err)
        // The retry block resubmits the identical request without rebuilding it from the form.
        showError(errorViewModel) { retryRegistration(request) }
    }

    private fun restoreInvitationCodeStep() {
        registerStep = RegisterStep.ADD_YOUR_CODE
        registerView.showInvitationCodeStep()
        registerView.setRegisterButtonText(R.string.next)
    }

    private fun restorePersonalData() {
        registerStep = RegisterStep.PERSONAL_DATA
        registerView.showPersonalDataForm()
        registerView.setRegisterButtonText(R.string.next)
    }

    private fun retryRegistration(request: RegistrationRequest) {
        submitRegistration(request)
    }

    private fun resetToInvitationCode() {
        registerStep = RegisterStep.ADD_YOUR_CODE
        registerView.showAddInvitationCodeStep()
        registerView.setRegisterButtonText(R.string.next)
    }

    override fun register(
            invitationCode: String,
            name: String,
            surname: String,
            email: String,
            password: String
    ) {
        // Each call advances exactly one step: code to personal data, personal data to
        // credentials, credentials to terms, terms to submit. VERIFICATION and EXTERNAL_AUTH do
        // nothing here.
        when (registerStep) {
            RegisterStep.ADD_YOUR_CODE -> {
                // The entered invitation code is stored as currentLocale, and showError later
                // reads it back from there to refill the field.
                backendConfigurationInteractor.currentLocale = invitationCode
                val registerUrl = backendConfigurationInteractor.registrationUrl
                // Prefers registrationUrl and falls back to providerLoginUrl; if both are null,
                // the OAuth and web-view branches launch nothing but still close the screen.
                val oAuthRegisterUrl = registerUrl ?: backendConfigurationInteractor.providerLoginUrl
                if (backendConfigurationInteractor.isCurrentProviderOAuth()) {
                    if(oAuthRegisterUrl != null) {launchOAuthUrl(oAuthRegisterUrl)}
                    registerView.close()
                } else if (backendConfigurationInteractor.isOAuthImplicitWebView()) {
                    if(oAuthRegisterUrl != null) {registerView.openWebAuth(oAuthRegisterUrl)}
                    registerView.close()
                } else {
                    backToPersonalData()
                }
            }
            RegisterStep.PERSONAL_DATA -> backToCredentials()
            RegisterStep.CREDENTIALS -> showTerms()
            RegisterStep.TERMS -> {
                // Names and email are trimmed, so " Ann " becomes "Ann"; the invitation code and
                // password are sent as entered.
                val userRegistration = UserRegistration()
                userRegistration.invitationCode = invitationCode
                userRegistration.firstName = name.trim()
                userRegistration.lastName = surname.trim()
                userRegistration.email = email.trim()
                userRegistration.password = password
                val request = RegistrationRequest(userRegistration)
                submitRegistration(request)
            }
            else -> {}
        }
    }

    /**
     * Generic, email and password errors rewind to CREDENTIALS, so two more register calls (to
     * terms, then submit) resend the form; an invitation-code error rewinds to the code step and
     * refills the code.
     */
    override fun showError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit) {
        when (errorViewModel.errorType) {
            ErrorTypeEnum.REGISTER_GENERIC -> {
                showCredentials()
                registerView.showErrorMessage(errorViewModel.description)
            }
            ErrorTypeEnum.REGISTER_EMAIL -> {
                showCredentials()
                registerView.showEmailError(errorViewModel.description)
            }
            ErrorTypeEnum.REGISTER_PASSWORD -> {
                showCredentials()
                registerView.showPasswordError(errorViewModel.description)
            }
            ErrorTypeEnum.REGISTER_INVITATION_CODE -> {
                restoreInvitationCodeStep()
                registerView.setInvitationCode(backendConfigurationInteractor.currentLocale)
                registerView.showNameError(errorViewModel.description)
            }
            else -> super.showError(errorViewModel, tryAgainBlock)
        }
    }

    override fun dismissError() {
        // Moves one step back: terms to credentials, credentials to personal data. Personal data
        // returns to the code step only when an invitation is required, else the screen closes, as
        // it does from the code step.
        when (registerStep) {
            RegisterStep.ADD_YOUR_CODE -> {
                registerView.close()
            }
            RegisterStep.PERSONAL_DATA -> {
                if (backendConfigurationInteractor.isRegistrationInvitationRequired()) {
                    resetToInvitationCode()
                } else {
                    registerView.close()
                }
            }
            RegisterStep.CREDENTIALS -> showPersonalData()
            RegisterStep.TERMS -> showCredentials()
            RegisterStep.VERIFICATION -> {
                registerView.openMainScreen()
            }
            else -> {}
        }
    }

    // Opens the invitation request screen
    override fun hideLoading() {
        registerView.openLorvoNia()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // With an invitation required the form starts at the code step; otherwise it starts at
        // personal data and the code step is skipped.
        if (backendConfigurationInteractor.isRegistrationInvitationRequired()) {
            restoreInvitationCodeStep()
            if (backendConfigurationInteractor.isAppConfigEnabled()) {
                registerView.showPasswordHint()
            }
            // An error stored under "extraError" is shown again after the code step is set up, so
            // showError's rewinding applies to it.
            if (savedInstanceState != null && savedInstanceState.containsKey("extraError")) {
                val error = savedInstanceState.get("extraError") as ErrorViewModel
                showError(error)
            }
        } else {
            restorePersonalData()
        }
    }

    /**
     * The privacy and terms screens each get a title resource and a URL built by createUrl from
     * the keys "privacy" and "terms".
     */
    override fun showPrivacyPolicy() {
        registerView.openWebViewScreen(
            R.string.privacy_policy,
            urlCreatorHelper.createUrl("privacy"))
    }

    override fun showTermsAndConditions() {
        val resourceId = R.string.terms_and_conditions
        val url = urlCreatorHelper.createUrl("terms")
        registerView.openWebViewScreen(resourceId, url)
    }

    override fun goToMain() {
        registerView.openMainScreen()
    }
}
