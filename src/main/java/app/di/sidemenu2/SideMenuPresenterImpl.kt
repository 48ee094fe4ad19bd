/*
 * Drives the side menu. It decides which rows stay visible, opens links and screens, and switches
 * the server or leak tracking with an app restart. loadMenu hides rows based on config and login
 * state, then subscribes to login and logout streams that show or hide the support item and
 * account row again. Link and payment lookups show a loading dialog, run on the io scheduler and
 * return to the main thread. Both the success and error handlers dismiss that dialog. Every
 * subscription goes to the base presenter's addDisposable.
 */
package app.di.sidemenu2

import app.analytics.events.AnalyticsSender
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.config.AppConfig
import app.config.ServerConfig
import app.connect.session.ConnectSession
import app.core.presenter.BaseMainScreenPresenter
import app.error.mapper.ErrorMapper
import app.mainscreen.presenter.MainScreenRouter
import app.network.api.ConnectApi
import app.payments.data.PaymentDataSource
import io.dortatia.connect.data.links.Link
import io.dortatia.connect.data.links.LinkWrapper
import io.dortatia.connect.data.payments.PaymentProviderLinksWrapper
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.mainScreen.features.sidemenu.view.SideMenuView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.AppRestarter
import io.dortatia.connect.utils.FeatureToggle
import io.dortatia.connect.utils.helpers.AppState
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.helpers.SharedPreferencesStore
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The view, router and dialog controller go to BaseMainScreenPresenter, which provides
 * addDisposable and showError.
 */
class SideMenuPresenterImpl(
    private val sideMenuView: SideMenuView,
    private val urlCreatorHelper: AppState,
    private val intentHelper: IntentHelper,
    private val appConfiguration: AppConfig,
    private val leakCanaryHelper: SharedPreferencesStore,
    private val processPhoenixWrapper: AppRestarter,
    private val environmentProvider: ServerConfig,
    private val userAccountInteractor: UserAccountApi,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val backendConfigurationInteractor: ConnectSession,
    private val paymentsInteractor: PaymentDataSource,
    private val errorMapper: ErrorMapper,
    private val connectApi: ConnectApi,
    private val buildTypeWrapper: FeatureToggle,
    private val mainScreenRouter: MainScreenRouter,
    private val analyticsSender: AnalyticsSender,
    private val dialogHelper: DialogController
) : BaseMainScreenPresenter(sideMenuView, mainScreenRouter, dialogHelper), SideMenuContract {

    /**
     * Stores the URL, dismisses the view's dialog and restarts. setServerUrl's result is not
     * checked here, while applyEnvironment restarts only when it returns true.
     */
    override fun setCustomUrl(customUrl: String) {
        environmentProvider.setServerUrl(customUrl)
        sideMenuView.dismissDialog()
        restartApp()
    }

    override fun openServiceDisruptions() {
        openLinkByEndpoint(SERVICE_DISRUPTIONS_ENDPOINT, R.string.service_disruptions)
    }

    override fun updateDevToggle() {
        sideMenuView.showSplashChooser(environmentProvider.splashCustomUrl)
    }

    /**
     * Opens the permissions screen. In the same way, openSettings leads to the contact screen and
     * closeMenu to the legal screen.
     */
    override fun openProfile() {
        sideMenuView.openPermissions()
    }

    override fun openTickets() {
        openLinkByEndpoint(TICKET_SHOP_ENDPOINT, R.string.tickets)
    }

    override fun openSettings() {
        sideMenuView.openContact()
    }

    override fun navigateHome() {
        mainScreenRouter.hideKeyboardSearch()
    }

    /**
     * The base presenter's ready hook is left empty, and menu setup happens in loadMenu.
     */
    override fun onMainScreenReady() {
    }

    /**
     * updateMenuItems runs after the dev block, so a settings row shown here is hidden again when
     * the accessibility setting is off. The observers subscribe last and can show the support item
     * and account row again.
     */
    override fun loadMenu() {
        if (buildTypeWrapper.isEnabled()) {
            sideMenuView.showSettingsRow()
            sideMenuView.setToggleChecked(leakCanaryHelper.isLeakCanaryEnabled())
        }
        updateMenuItems()
        observeUser()
        observePayments()
    }

    /**
     * With an account management link configured, provider links are fetched. Otherwise the view's
     * account management screen opens. The analytics event is sent in both cases, even when
     * requestPaymentLinks stops on a null provider name.
     */
    override fun onPaymentsClicked() {
        if (backendConfigurationInteractor.hasAccountManagementLink()) {
            requestPaymentLinks()
        } else {
            sideMenuView.openAccountManagement()
        }
        analyticsSender.openAccountMenu()
    }

    override fun showEnvironment() {
        sideMenuView.showServerChooser(environmentProvider.currentServer)
    }

    override fun closeMenu() {
        sideMenuView.openLegal()
    }

    /**
     * FAQ and about build their URL locally and open it straight away, with no loading dialog or
     * fetch.
     */
    override fun openFaq() {
        val url = urlCreatorHelper.createUrl(FAQ_ENDPOINT)
        sideMenuView.openWebViewScreen(R.string.questions, url)
    }

    /**
     * The app restarts only when setLeakCanaryEnabled returns true.
     */
    override fun onLeakCanaryToggled(toggleState: Boolean) {
        if (leakCanaryHelper.setLeakCanaryEnabled(toggleState)) {
            restartApp()
        }
    }

    override fun onEnvironmentSelected(checkedId: Int, customUrl: String) {
        applyEnvironment(checkedId, customUrl)
    }

    override fun openAccessibility() {
        openLinkByEndpoint(ACCESSIBILITY_ENDPOINT, R.string.accessibility)
    }

    override fun openAbout() {
        val url = urlCreatorHelper.createUrl(ABOUT_ENDPOINT)
        sideMenuView.openWebViewScreen(R.string.about, url)
    }

    override fun openStoreListing() {
        val intent = intentHelper.createPlayStoreIntent("io.dortatia.connect.swms.loop")
        sideMenuView.openActivity(intent)
    }

    // Links with an Android package open the app, otherwise the deep link opens in a web view.
    private fun openLink(link: Link, title: Int) {
        if (link.androidPackageName != null) {
            val activity = intentHelper.createAppIntent(link)
            sideMenuView.openActivity(activity)
        } else {
            // When both the package and the deep link URL are null, nothing opens, and the loading
            // dialog has already been dismissed.
            link.androidDeepLinkUrl?.let { sideMenuView.openWebViewScreen(title, it) }
        }
    }

    /**
     * Only hides rows and never shows them. Each disabled appConfiguration flag hides the element
     * named in its branch. The support item also needs a login and an external payment setup.
     * onUserLoaded can later show it and the account row again.
     */
    private fun updateMenuItems() {
        if (!appConfiguration.isSideMenuServiceDisruptionsEnabled()) {
            sideMenuView.hideProfileRow()
        }

        if (!appConfiguration.isSideMenuAccessibilityEnabled()) {
            sideMenuView.hideSettingsRow()
        }

        if (!appConfiguration.isSideMenuTicketsEnabled()) {
            sideMenuView.hideContactRow()
        }

        if (!userAccountPersisterHelper.isAuthenticated() ||
            !backendConfigurationInteractor.hasExternalPaymentSetup()
        ) {
            sideMenuView.hideSupportItem()
        }

        // The account row needs its setting, a login and payment methods; failing any one hides it.
        if (!appConfiguration.isSideMenuPaymentMethodsEnabled() ||
            !userAccountPersisterHelper.isAuthenticated() ||
            !backendConfigurationInteractor.hasPaymentMethods()
        ) {
            sideMenuView.hideAccountRow()
        }

        if (!appConfiguration.isSideMenuQuestionsEnabled()) {
            sideMenuView.hideAboutRow()
        }

        if (!appConfiguration.isSideMenuRateAppEnabled()) {
            sideMenuView.hideLogoutButton()
        }

        if (!appConfiguration.isSideMenuAboutUsEnabled()) {
            sideMenuView.hideProfileButton()
        }

        if (!appConfiguration.isSideMenuContactEnabled()) {
            sideMenuView.hideLegalRow()
        }
    }

    /**
     * A null provider name ends here with no dialog, no request and no feedback.
     */
    private fun requestPaymentLinks() {
        val providerName = backendConfigurationInteractor.getPaymentProviderName()
        if (providerName != null) {
            dialogHelper.showLoadingDialog()
            val disposable = paymentsInteractor
                .getProviderLinks(providerName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onPaymentLinksLoaded, ::onPaymentLinksError)

            addDisposable(disposable)
        }
    }

    private fun onPaymentLinksLoaded(wrapper: PaymentProviderLinksWrapper) {
        dialogHelper.dismissDialog()
        sideMenuView.openDraleTro(R.string.account, wrapper.links.accountManagement)
    }

    /**
     * The retry block calls requestPaymentLinks again, which reads the provider name again and
     * opens a new loading dialog.
     */
    private fun onPaymentLinksError(error: Throwable) {
        dialogHelper.dismissDialog()
        showError(errorMapper.mapThrowable(error)) {
            requestPaymentLinks()
        }
    }

    private fun restartApp() {
        processPhoenixWrapper.restartApp()
    }

    /**
     * Calls setServerUrl and returns its result, so the check also stores the URL. It returns
     * false only when customUrl is null.
     */
    private fun isServerUrlValid(customUrl: String?): Boolean {
        return customUrl?.let {
            environmentProvider.setServerUrl(customUrl)
        } ?: false
    }

    /**
     * Each of these helpers calls a select method and returns its Boolean, which applyEnvironment
     * treats as the condition for restarting.
     */
    private fun isDevEnvironment(): Boolean {
        return environmentProvider.selectDevServer()
    }

    private fun isProductionEnvironment(): Boolean {
        return environmentProvider.selectProductionServer()
    }

    private fun isStagingEnvironment(): Boolean {
        return environmentProvider.selectStagingServer()
    }

    /**
     * Each login update runs onUserLoaded. There is no subscribeOn, so only the handling is moved
     * to the main thread.
     */
    private fun observeUser() {
        val disposable = userAccountInteractor
            .observeLoginUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onUserLoaded)

        addDisposable(disposable)
    }

    private fun observePayments() {
        val disposable = userAccountInteractor
            .observeLogout()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onPaymentsChanged)

        addDisposable(disposable)
    }

    // The app is restarted only when the chosen environment was applied.
    private fun applyEnvironment(checkedId: Int, customUrl: String) {
        // Any id not listed gives false, so no restart follows. Example: with the staging id,
        // selectStagingServer runs; if it returns true the dialog is dismissed and the app
        // restarts, and if it returns false the dialog stays open.
        val isValid = when (checkedId) {
            R.id.devTextView -> isDevEnvironment()
            R.id.productionTextView -> isProductionEnvironment()
            R.id.saveButton -> isServerUrlValid(customUrl)
            R.id.stagingTextView -> isStagingEnvironment()
            else -> false
        }
        if (isValid) {
            sideMenuView.dismissDialog()
            restartApp()
        }
    }

    /**
     * The error handler also receives the endpoint, so its retry can repeat the same request with
     * the same title.
     */
    private fun openLinkByEndpoint(endpoint: String, title: Int) {
        dialogHelper.showLoadingDialog()
        val disposable = connectApi.getLink(endpoint)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onLinkLoaded(title, it) },
                { onLinkError(endpoint, title, it) }
            )

        addDisposable(disposable)
    }

    private fun onLinkLoaded(title: Int, linkWrapper: LinkWrapper) {
        dialogHelper.dismissDialog()
        openLink(linkWrapper.link, title)
    }

    private fun onLinkError(endpoint: String, title: Int, error: Throwable) {
        dialogHelper.dismissDialog()
        showError(errorMapper.mapThrowable(error)) {
            openLinkByEndpoint(endpoint, title)
        }
    }

    /**
     * The user value is unused. This only shows rows, using the same backend and config checks as
     * updateMenuItems, but without isAuthenticated.
     */
    private fun onUserLoaded(user: User) {
        if (backendConfigurationInteractor.hasExternalPaymentSetup()) {
            sideMenuView.showSupportItem()
        }
        if (appConfiguration.isSideMenuPaymentMethodsEnabled() && backendConfigurationInteractor.hasPaymentMethods()) {
            sideMenuView.showAccountRow()
        }
    }

    /**
     * Runs on each logout emission and hides both rows that onUserLoaded may have shown.
     */
    private fun onPaymentsChanged(ignored: Unit) {
        sideMenuView.hideSupportItem()
        sideMenuView.hideAccountRow()
    }

    /**
     * ABOUT and FAQ go through createUrl, and the other endpoints go through connectApi.getLink.
     */
    companion object {
        private const val ABOUT_ENDPOINT = "about"
        private const val FAQ_ENDPOINT = "faq"
        private const val ACCESSIBILITY_ENDPOINT = "accessibility"
        private const val SERVICE_DISRUPTIONS_ENDPOINT = "service_disruptions"
        private const val TICKET_SHOP_ENDPOINT = "ticket_shop"
    }

}
