/*
 * Drives the splash screen's start-up sequence. restoreState shows a splash animation, checks
 * Google Play services and then asks the server for a deprecation notice; only a non-deprecated
 * answer starts the main start-up. That start-up fetches backend configuration, providers and
 * configuration changes. Each result pushes a Unit into its own BehaviorSubject, and once those
 * and a subject fed by view attachment have all emitted, the next screen is chosen. Authenticated
 * users go through a user sync and a wallet fetch before the main screen opens with the bundle
 * saved in restoreState. A failing network step shows an error dialog whose retry repeats that
 * step, and cancelling the update or deprecation dialogs ends the activity.
 */
package app.splash.presenter

import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.config.AppConfig
import app.config.ServerConfig
import app.connect.session.ConnectSession
import app.error.dialog.BaseErrorPresenter
import app.error.mapper.ErrorMapper
import app.network.api.ConnectApi
import app.payments.data.PaymentDataSource
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.JsonObject as m
import io.dortatia.connect.data.configuration.ConfigurationWrapper
import io.dortatia.connect.data.configuration.providers.ProvidersWrapper
import io.dortatia.connect.data.deprecation.Deprecation
import io.dortatia.connect.data.payments.Wallet
import io.dortatia.connect.data.userAccount.login.User
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.splashScreen.view.SplashScreenView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class SplashPresenterImpl(
    private val splashScreenView: SplashScreenView,
    private val userAccountInteractor: UserAccountApi,
    private val backendConfigurationInteractor: ConnectSession,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val paymentsInteractor: PaymentDataSource,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogController,
    private val resources: Resources,
    private val application: Application,
    private val connectApi: ConnectApi,
    private val environmentProvider: ServerConfig,
    private val intentHelper: IntentHelper,
    private val googleApiAvailability: GoogleApiAvailability,
    private val appConfiguration: AppConfig
) : BaseErrorPresenter(dialogHelper), SplashPresenter {

    /**
     * Bundle from restoreState, handed unchanged to every openMainScreen call; null when none was
     * given.
     */
    private var savedBundle: Bundle? = null

    /**
     * Start-up gates. Each is a BehaviorSubject, so its latest Unit is replayed to a fresh
     * combineLatest subscription, and a retried start-up reuses the steps that already succeeded.
     */
    private val backendConfigurationSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
    private val providersSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
    private val userSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
    /**
     * Fed only by onViewAttached, so routing waits until the view has been attached at least once.
     */
    private val retrySubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    /**
     * Holds the current combined start-up subscription, so a rerun of handleAppStarted2 can
     * dispose the old one first and leave a single subscription that routes.
     */
    private var appStartDisposable: Disposable? = null

    /**
     * Each attach pushes a new value; if the combined subscription is live and the other gates
     * have emitted, this routes again.
     */
    override fun onViewAttached() {
        retrySubject.onNext(Unit)
    }

    override fun onViewDetached() {
        clearDisposables()
    }

    /**
     * A custom URL from the server config loads a remote animation; without one, the bundled raw
     * animation or a static image is used. If Play services are unavailable, the deprecation check
     * is not started here, and with it the rest of the start-up.
     */
    override fun restoreState(bundle: Bundle?) {

        environmentProvider.splashCustomUrl?.let { url ->
            loadSplashAnimation(url)
        } ?: run { showFallbackSplash() }

        if (checkPlayServices())
            fetchDeprecation()

        savedBundle = bundle
    }

    /**
     * Drops the local session and sends the user back to login. It returns an already disposed
     * Disposable because no dialog is shown that could be cancelled.
     */
    override fun showUnauthorizedError(errorViewModel: ErrorViewModel): Disposable {
        userAccountInteractor.logoutLocally()
        openWelcomeOrExternalAuth()
        return Disposables.disposed()
    }

    /**
     * The returned Disposable belongs to the caller and is not registered with disposeWith.
     */
    override fun showClientVersionError(errorViewModel: ErrorViewModel): Disposable {
        val title = errorViewModel.title
        val description = errorViewModel.description
        val positiveText = R.string.update_now
        return dialogHelper.showOneButtonDialog(
            title = title,
            message = description,
            positiveButtonRes = positiveText
        ).subscribe { handleUpdateDialogResult(it) }
    }

    /**
     * Both retry dialogs go through createRetryDialog and differ only in background: transparent
     * here, a no-connection graphic for missing internet.
     */
    override fun showGenericError(
        errorViewModel: ErrorViewModel,
        tryAgainBlock: () -> Unit
    ): Disposable =
        createRetryDialog(errorViewModel, tryAgainBlock, android.R.color.transparent)

    override fun showNoInternetError(
        errorViewModel: ErrorViewModel,
        tryAgainBlock: () -> Unit
    ): Disposable =
        createRetryDialog(
            errorViewModel, tryAgainBlock,
            R.drawable.graphic_no_internet_connection
        )

    /**
     * Called on every emission of the combined start-up stream, so a later configuration change or
     * re-attach can route again.
     */
    private fun routeNextScreen() {
        when {
            // Authenticated users are re-synced and need a wallet before the main screen; a
            // disabled login, the skip-login setting or a skipped login open it directly.
            userAccountPersisterHelper.isAuthenticated() -> fetchLoggedInUser()
            appConfiguration.isLoginDisabled() ||
                    appConfiguration.shouldSkipLogin() ||
                    userAccountPersisterHelper.getHasSkippedLogin() ->
                splashScreenView.openMainScreen(savedBundle)
            else -> openWelcomeOrExternalAuth()
        }
    }

    /**
     * Second stage for authenticated users after the user sync. A wallet must load before the main
     * screen opens, and a failure retries only this wallet request, not the sync.
     */
    private fun requestWalletThenOpenMain() {
        paymentsInteractor
            .getWallet()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::openMainScreenFromWallet, ::onWalletError)
            .disposeWith()
    }

    /**
     * The wallet itself is not used; its arrival only gates navigation.
     */
    private fun openMainScreenFromWallet(wallet: Wallet) {
        splashScreenView.openMainScreen(savedBundle)
    }

    /**
     * Receives config-change emissions from fetchLatestConfiguration and feeds them into
     * userSubject.
     */
    private fun emitUserChanged(user: Unit) {
        userSubject.onNext(user)
    }

    /**
     * Runs after the deprecation check and again from the retry of a failed configuration or
     * providers fetch; each run refetches all three sources.
     */
    private fun handleAppStarted2() {
        fetchBackendConfiguration()
        fetchProviders()
        fetchLatestConfiguration()

        // Routes on once every start-up step has emitted
        val resultObservable = backendConfigurationSubject
            .combineLatest(providersSubject)
            .combineLatest(retrySubject)
            .combineLatest(userSubject)

        // Disposing first keeps a retry from adding a second routing subscription. Example:
        // providers fail after configuration succeeded. The retry reruns this method, the
        // configuration subject replays its old Unit, and routing fires once the new providers
        // fetch emits.
        appStartDisposable?.dispose()
        resultObservable
            .subscribe {
                onAppStartReady(it)
            }.also { appStartDisposable = it }
            .disposeWith()
    }

    /**
     * The nested Pair holds only Units, so its content is ignored; only the fact that all four
     * gates have emitted matters.
     */
    private fun onAppStartReady(it: Pair<Pair<Pair<Unit, Unit>, Unit>, Unit>) {
        routeNextScreen()
    }

    /**
     * When the session reports a single external auth provider, the external login opens directly;
     * otherwise the welcome screen opens.
     */
    private fun openWelcomeOrExternalAuth() {
        when {
            backendConfigurationInteractor.isSingleExternalAuthProvider() ->
                splashScreenView.openExternalAuthScreen()
            else -> splashScreenView.openWelcomeScreen()
        }
    }

    private fun fetchBackendConfiguration() {
        backendConfigurationInteractor
            .fetchConfiguration()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onConfigurationLoaded, ::onConfigurationError)
            .disposeWith()
    }

    /**
     * The selected options are saved before the gate opens, so routing sees them.
     */
    private fun onConfigurationLoaded(it: ConfigurationWrapper) {
        backendConfigurationInteractor.saveSelectedOptions()
        backendConfigurationSubject.onNext(Unit)
    }

    /**
     * The retry reruns the whole start-up, not just this fetch.
     */
    private fun onConfigurationError(it: Throwable) {
        showError(errorMapper.mapThrowable(it)) { handleAppStarted2() }
    }

    private fun fetchProviders() {
        backendConfigurationInteractor
            .fetchProvidersWrapper()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onProvidersLoaded, ::onProvidersError)
            .disposeWith()
    }

    /**
     * With a single external provider, the first enabled provider is preselected before the
     * providers gate opens, so openWelcomeOrExternalAuth can go straight to external login.
     */
    private fun onProvidersLoaded(it: ProvidersWrapper) {
        if (backendConfigurationInteractor.isSingleExternalAuthProvider())
            backendConfigurationInteractor.selectProvider(backendConfigurationInteractor.enabledProviders.first().name)
        providersSubject.onNext(Unit)
    }

    private fun onProvidersError(it: Throwable) {
        showError(errorMapper.mapThrowable(it)) { handleAppStarted2() }
    }

    /**
     * POSITIVE opens the app settings and CANCEL closes the activity; any other event, including
     * null, is ignored.
     */
    private fun handleUpdateDialogResult(it: DialogEvent?) {
        when (it) {
            DialogEvent.POSITIVE -> dialogHelper.openAppSettings()
            DialogEvent.CANCEL -> dialogHelper.finishActivity()
            else -> {}
        }
    }

    /**
     * The remote animation is fetched on the io scheduler and shown on the main thread as its JSON
     * text. Any failure falls back silently to the local splash, without an error dialog.
     */
    private fun loadSplashAnimation(url: String) {
        connectApi
            .getFromUrl(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onSplashAnimationLoaded, ::onSplashAnimationError)
            .disposeWith()
    }

    private fun onSplashAnimationLoaded(splashAnimation: m) =
        splashScreenView.showAnimatedSplash(splashAnimation.toString())

    private fun onSplashAnimationError(throwable: Throwable) {
        showFallbackSplash()
    }

    /**
     * Returns true only on SUCCESS. A user-resolvable problem shows the Play services error dialog
     * with the request code below, and any other failure shows nothing. Both cases return false.
     */
    private fun checkPlayServices(): Boolean {
        val errorCode = googleApiAvailability.isGooglePlayServicesAvailable(application)
        return if (errorCode == ConnectionResult.SUCCESS)
            true
        else {
            if (googleApiAvailability.isUserResolvableError(errorCode))
                dialogHelper.showGooglePlayErrorDialog(
                    googleApiAvailability,
                    errorCode,
                    GOOGLE_PLAY_SERVICES_REQUEST_CODE_ERROR_DIALOG
                )
            false
        }
    }

    private fun onDeprecationFetchErrorAction() {
        fetchDeprecation()
    }

    /**
     * Used for a deprecation notice that links a package. The download button opens the intent
     * built for that package; any other result, including dismissal, closes the activity.
     */
    private fun showDeprecationLinkDialog(
        title: String,
        message: String,
        androidPackageName: String
    ) {

        val intent = intentHelper.createPackageIntent(androidPackageName)

        dialogHelper.showOneButtonDialog(title, message,
            positiveButtonRes = R.string.download
        ).subscribe { onDeprecationLinkDialogResult(intent, it) }
            .disposeWith()
    }

    private fun onDeprecationLinkDialogResult(intent: Intent, dialogEvent: DialogEvent?) {
        if (dialogEvent == DialogEvent.POSITIVE) {
            splashScreenView.openActivity(intent)
        } else {
            dialogHelper.finishActivity()
        }
    }

    /**
     * Used for a notice without a usable link; whatever the user chooses, the activity closes and
     * start-up does not continue.
     */
    private fun showDeprecationDialog(title: String, message: String) {
        dialogHelper.showOneButtonDialog(title, message
        ).subscribe { onDeprecationDialogResult(it) }
            .disposeWith()
    }

    private fun onDeprecationDialogResult(dialogEvent: DialogEvent?) {
        dialogHelper.finishActivity()
    }

    private fun showFallbackSplash() {
        // getIdentifier returns 0 when no raw resource named splash_animation exists in this
        // package, which selects the static splash.
        val resId = resources.getIdentifier(
            "splash_animation",
            "raw",
            application.packageName
        )

        if (resId == 0)
            splashScreenView.showNonAnimatedSplash()
        else
            splashScreenView.showAnimatedSplash(resId)
    }

    /**
     * The returned Disposable is not registered with disposeWith; the caller owns it.
     */
    private fun createRetryDialog(
        model: ErrorViewModel,
        tryAgainBlock: () -> Unit,
        backgroundResId: Int = android.R.color.transparent
    ): Disposable {
        return dialogHelper.showOneButtonDialog(model.title, model.description,
            backgroundResId, R.string.try_again
        ).subscribe { onTryAgainDialogResult(it, tryAgainBlock) }
    }

    /**
     * POSITIVE runs the caller's retry block, CANCEL closes the activity, and other events,
     * including null, do nothing.
     */
    private fun onTryAgainDialogResult(dialogEvent: DialogEvent?, tryAgainBlock: () -> Unit) {
        when (dialogEvent) {
            DialogEvent.POSITIVE -> tryAgainBlock.invoke()
            DialogEvent.CANCEL -> dialogHelper.finishActivity()
            else -> {}
        }
    }

    /**
     * Errors retry this same call through onDeprecationFetchErrorAction. subscribeOn applies to
     * the upstream wherever it stands, so the request still runs on the io scheduler even though
     * it follows observeOn.
     */
    private fun fetchDeprecation() {
        connectApi.getDeprecationNotice()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(::onDeprecationFetched, ::onDeprecationFetchError)
            .disposeWith()
    }

    /**
     * A failed sync retries only the sync; success moves on to the wallet request.
     */
    private fun fetchLoggedInUser() {
        userAccountInteractor
            .syncLoggedInUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onUserFetched, ::onUserFetchError)
            .disposeWith()
    }

    /**
     * A deprecated answer never calls handleAppStarted2, so start-up continues only for
     * non-deprecated clients.
     */
    private fun onDeprecationFetched(deprecation: Deprecation) {
        if (deprecation.deprecated)
            showDeprecationNotice(deprecation)
        else handleAppStarted2()
    }

    private fun onUserFetched(user: User) {
        requestWalletThenOpenMain()
    }

    private fun onDeprecationFetchError(throwable: Throwable) {
        showError(
            errorMapper.mapThrowable(throwable),
            ::onDeprecationFetchErrorAction
        )
    }

    private fun onWalletError(throwable: Throwable) {
        showError(errorMapper.mapThrowable(throwable)) { requestWalletThenOpenMain() }
    }

    private fun onUserFetchError(throwable: Throwable) {
        showError(errorMapper.mapThrowable(throwable)) { fetchLoggedInUser() }
    }

    private fun onLatestConfigError(throwable: Throwable) {
        showError(errorMapper.mapThrowable(throwable)) { fetchLatestConfiguration() }
    }

    /**
     * Each emission from observeConfigChanges pushes into userSubject. The first one opens that
     * gate and later ones route again; an error retries only this subscription.
     */
    private fun fetchLatestConfiguration() {
        appConfiguration.observeConfigChanges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::emitUserChanged, ::onLatestConfigError)
            .disposeWith()
    }

    /**
     * When notice is null nothing is shown. A link without androidPackageName is treated the same
     * as no link.
     */
    private fun showDeprecationNotice(deprecation: Deprecation) {
        deprecation.notice
            ?.let { notice ->
                val androidPackageName = notice.link?.androidPackageName
                if (notice.link == null || androidPackageName == null) {
                    showDeprecationDialog(notice.title, notice.description)
                } else {
                    showDeprecationLinkDialog(
                        notice.title,
                        notice.description,
                        androidPackageName
                    )
                }
            }
    }

    companion object {
        private const val GOOGLE_PLAY_SERVICES_REQUEST_CODE_ERROR_DIALOG =
            7000 // request code for the Google Play services error dialog
    }
}
