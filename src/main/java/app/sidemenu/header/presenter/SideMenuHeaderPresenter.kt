/*
 * Keeps the side menu header in step with the account state and handles login and logout from it.
 * start renders the header from persisted account data, then subscribes to router state, login
 * updates and logout events, and each of these redraws the header. Logout calls the remote API,
 * and on either outcome the presenter opens a login screen and closes the host activity; only the
 * failure path calls logoutLocally.
 */
package app.sidemenu.header.presenter

import app.analytics.events.AnalyticsSender
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.config.AppConfig
import app.connect.session.ConnectSession
import app.core.presenter.BaseMainScreenPresenter
import app.mainscreen.presenter.LifecycleState
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view.SideMenuHeaderView
import io.dortatia.connect.utils.applyMainIoSchedulers
import io.dortatia.connect.utils.ui.dialog.DialogController
import retrofit2.Response as s

class SideMenuHeaderPresenter constructor(
        private val sideMenuHeaderView: SideMenuHeaderView,
        private val userAccountInteractor: UserAccountApi,
        private val backendConfigurationInteractor: ConnectSession,
        private val userAccountPersisterHelper: UserAccountPersisterHelper,
        private val analyticsSender: AnalyticsSender,
        private val appConfiguration: AppConfig,
        private val mainScreenRouter: MainScreenRouter,
        dialogHelper: DialogController)
    : BaseMainScreenPresenter(sideMenuHeaderView, mainScreenRouter, dialogHelper), SideMenuHeaderContract {

    override fun onMainScreenReady() { /* Intentionally left empty */
    }

    /**
     * showInitialScreen runs before the observers, so the header has content before any stream
     * emits.
     */
    override fun start() {
        super.start()
        showInitialScreen()
        observeMainScreenState()
        observeUser()
        observeLoggedOut()
    }

    override fun onLoginClicked() {
        openLoginScreen()
        analyticsSender.loginFromSideMenu()
    }

    override fun onLogoutClicked() {
        addDisposable(userAccountInteractor.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onLogoutSuccess, ::onLogoutError))
    }

    /**
     * The response body is not read; any successful response ends the flow the same way.
     */
    private fun onLogoutSuccess(s: s<Void>) {
        finishSideMenuFlow()
    }

    /**
     * A failed remote logout still calls logoutLocally, so leaving the menu does not depend on the
     * server call succeeding.
     */
    private fun onLogoutError(t: Throwable?) {
        userAccountInteractor.logoutLocally()
        finishSideMenuFlow()
    }

    private fun finishSideMenuFlow() {
        openLoginScreen()
        sideMenuHeaderView.closeHostActivity()
    }

    /**
     * When the session reports a single external auth provider, the user goes straight to that
     * screen; otherwise the welcome screen opens.
     */
    private fun openLoginScreen() {
        if (backendConfigurationInteractor.isSingleExternalAuthProvider()) {
            sideMenuHeaderView.openExternalAuthScreen()
        } else {
            sideMenuHeaderView.openWelcomeScreen()
        }
    }

    private fun observeUser() {
        addDisposable(userAccountInteractor.observeLoginUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showUser))
    }

    private fun showUser(loggedInUser: User) {
        sideMenuHeaderView.showConnectedHeader(loggedInUser.firstName, loggedInUser.email)
    }

    private fun observeLoggedOut() {
        addDisposable(userAccountInteractor.observeLogout()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onLoggedOut() })
    }

    private fun onLoggedOut() {
        sideMenuHeaderView.showDisconnectedHeader()
    }

    /**
     * Refreshes the user when the side menu is shown, either because the router switches to
     * SIDE_MENU or because the activity resumes while SIDE_MENU is current. Only authenticated
     * users trigger the refresh. The refreshed value is discarded and the header is redrawn from
     * persisted data. An error is logged, and as with any RxJava error it ends this subscription.
     */
    private fun observeMainScreenState() {
        addDisposable(Observable.merge(mainScreenRouter.observeState()
                .filter { it == MainScreenState.SIDE_MENU },
                mainScreenRouter.observeLifecycleState()
                    .filter { it == LifecycleState.RESUMED && mainScreenRouter.getCurrentState() == MainScreenState.SIDE_MENU }
            )
            .filter { userAccountPersisterHelper.isAuthenticated() }
            .flatMap { userAccountInteractor.refreshLoggedInUser().toObservable() }
            .applyMainIoSchedulers()
            .subscribe({ showInitialScreen() }, ::onMainScreenError))
    }

    private fun onMainScreenError(t: Throwable) {
        analyticsSender.logError(t)
    }

    /**
     * Branch order matters: an authenticated user gets the connected header even when login is
     * disabled in the configuration. The login-disabled header applies only to signed-out users.
     */
    private fun showInitialScreen() {
        when {
            userAccountPersisterHelper.isAuthenticated() -> sideMenuHeaderView.showConnectedHeader(
                userAccountPersisterHelper.getFirstName(),
                userAccountPersisterHelper.getEmail()
            )
            appConfiguration.isLoginDisabled() -> sideMenuHeaderView.showLoginDisabledHeader()
            else -> sideMenuHeaderView.showDisconnectedHeader()
        }
    }
}
