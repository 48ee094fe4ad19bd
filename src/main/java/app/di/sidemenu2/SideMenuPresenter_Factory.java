/*
 * Supplies SideMenuPresenterImpl instances from seventeen held providers covering the view, app
 * state, configuration, storage, account, session, payment, error, network, feature toggle,
 * routing, analytics and dialog dependencies. The constructor and create only store them. Each
 * get() resolves all seventeen in declared order and passes the values to the static
 * provideSideMenuPresenter, which calls the SideMenuPresenterImpl constructor with the same
 * positional order. Nothing is cached, so each get() yields a fresh presenter.
 */
package app.di.sidemenu2;

import app.analytics.events.AnalyticsSender;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.config.AppConfig;
import app.config.ServerConfig;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.mainscreen.presenter.MainScreenRouter;
import app.network.api.ConnectApi;
import app.payments.data.PaymentDataSource;
import io.dortatia.connect.mainScreen.features.sidemenu.view.SideMenuView;
import io.dortatia.connect.utils.AppRestarter;
import io.dortatia.connect.utils.FeatureToggle;
import io.dortatia.connect.utils.helpers.AppState;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.helpers.SharedPreferencesStore;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class SideMenuPresenter_Factory implements javax.inject.Provider {
    /**
     * The first argument to the presenter. It and the sixteen fields below keep the exact order of
     * the constructor parameters, which get() relies on when it passes values positionally.
     */
    private final javax.inject.Provider<SideMenuView> sideMenuView;

    private final javax.inject.Provider<AppState> appState;

    private final javax.inject.Provider<IntentHelper> intentHelper;

    private final javax.inject.Provider<AppConfig> appConfig;

    private final javax.inject.Provider<SharedPreferencesStore> sharedPreferencesStore;

    private final javax.inject.Provider<AppRestarter> appRestarter;

    private final javax.inject.Provider<ServerConfig> serverConfig;

    private final javax.inject.Provider<UserAccountApi> userAccountApi;

    private final javax.inject.Provider<UserAccountPersisterHelper> userAccountPersisterHelper;

    private final javax.inject.Provider<ConnectSession> connectSession;

    private final javax.inject.Provider<PaymentDataSource> paymentDataSource;

    private final javax.inject.Provider<ErrorMapper> errorMapper;

    private final javax.inject.Provider<ConnectApi> connectApi;

    private final javax.inject.Provider<FeatureToggle> featureToggle;

    private final javax.inject.Provider<MainScreenRouter> mainScreenRouter;

    private final javax.inject.Provider<AnalyticsSender> analyticsSender;

    private final javax.inject.Provider<DialogController> dialogController;

    /**
     * Performs no null checks and resolves nothing. A missing binding therefore surfaces only at
     * the first get(), not here.
     */
    public SideMenuPresenter_Factory(javax.inject.Provider<SideMenuView> sideMenuView, javax.inject.Provider<AppState> appState, javax.inject.Provider<IntentHelper> intentHelper, javax.inject.Provider<AppConfig> appConfig, javax.inject.Provider<SharedPreferencesStore> sharedPreferencesStore, javax.inject.Provider<AppRestarter> appRestarter, javax.inject.Provider<ServerConfig> serverConfig, javax.inject.Provider<UserAccountApi> userAccountApi, javax.inject.Provider<UserAccountPersisterHelper> userAccountPersisterHelper, javax.inject.Provider<ConnectSession> connectSession, javax.inject.Provider<PaymentDataSource> paymentDataSource, javax.inject.Provider<ErrorMapper> errorMapper, javax.inject.Provider<ConnectApi> connectApi, javax.inject.Provider<FeatureToggle> featureToggle, javax.inject.Provider<MainScreenRouter> mainScreenRouter, javax.inject.Provider<AnalyticsSender> analyticsSender, javax.inject.Provider<DialogController> dialogController) {
        this.sideMenuView = sideMenuView;
        this.appState = appState;
        this.intentHelper = intentHelper;
        this.appConfig = appConfig;
        this.sharedPreferencesStore = sharedPreferencesStore;
        this.appRestarter = appRestarter;
        this.serverConfig = serverConfig;
        this.userAccountApi = userAccountApi;
        this.userAccountPersisterHelper = userAccountPersisterHelper;
        this.connectSession = connectSession;
        this.paymentDataSource = paymentDataSource;
        this.errorMapper = errorMapper;
        this.connectApi = connectApi;
        this.featureToggle = featureToggle;
        this.mainScreenRouter = mainScreenRouter;
        this.analyticsSender = analyticsSender;
        this.dialogController = dialogController;
    }

    /**
     * Static alternative to the constructor with the identical parameter list. When adding or
     * removing a dependency, the fields, this method, the constructor, provideSideMenuPresenter
     * and get() must all change together, because every one of them relies on position.
     */
    public static SideMenuPresenter_Factory create(javax.inject.Provider<SideMenuView> sideMenuView, javax.inject.Provider<AppState> appState, javax.inject.Provider<IntentHelper> intentHelper, javax.inject.Provider<AppConfig> appConfig, javax.inject.Provider<SharedPreferencesStore> sharedPreferencesStore, javax.inject.Provider<AppRestarter> appRestarter, javax.inject.Provider<ServerConfig> serverConfig, javax.inject.Provider<UserAccountApi> userAccountApi, javax.inject.Provider<UserAccountPersisterHelper> userAccountPersisterHelper, javax.inject.Provider<ConnectSession> connectSession, javax.inject.Provider<PaymentDataSource> paymentDataSource, javax.inject.Provider<ErrorMapper> errorMapper, javax.inject.Provider<ConnectApi> connectApi, javax.inject.Provider<FeatureToggle> featureToggle, javax.inject.Provider<MainScreenRouter> mainScreenRouter, javax.inject.Provider<AnalyticsSender> analyticsSender, javax.inject.Provider<DialogController> dialogController) {
        return new SideMenuPresenter_Factory(sideMenuView, appState, intentHelper, appConfig, sharedPreferencesStore, appRestarter, serverConfig, userAccountApi, userAccountPersisterHelper, connectSession, paymentDataSource, errorMapper, connectApi, featureToggle, mainScreenRouter, analyticsSender, dialogController);
    }

    /**
     * Builds a presenter from ready values without going through providers. Its return type is the
     * implementation class, not an interface. Two arguments of the same type would compile if
     * swapped, so the order must be checked against the SideMenuPresenterImpl constructor by hand.
     */
    public static SideMenuPresenterImpl provideSideMenuPresenter(SideMenuView sideMenuView, AppState appState, IntentHelper intentHelper, AppConfig appConfig, SharedPreferencesStore sharedPreferencesStore, AppRestarter appRestarter, ServerConfig serverConfig, UserAccountApi userAccountApi, UserAccountPersisterHelper userAccountPersisterHelper, ConnectSession connectSession, PaymentDataSource paymentDataSource, ErrorMapper errorMapper, ConnectApi connectApi, FeatureToggle featureToggle, MainScreenRouter mainScreenRouter, AnalyticsSender analyticsSender, DialogController dialogController) {
        return new SideMenuPresenterImpl(sideMenuView, appState, intentHelper, appConfig, sharedPreferencesStore, appRestarter, serverConfig, userAccountApi, userAccountPersisterHelper, connectSession, paymentDataSource, errorMapper, connectApi, featureToggle, mainScreenRouter, analyticsSender, dialogController);
    }

    @Override
    public SideMenuPresenterImpl get() {
        // Calls each provider's get() left to right, from sideMenuView through dialogController.
        // Any side effects of resolution therefore happen in that order. If one provider throws,
        // the ones after it are never asked and no presenter is constructed.
        return provideSideMenuPresenter(sideMenuView.get(), appState.get(), intentHelper.get(), appConfig.get(), sharedPreferencesStore.get(), appRestarter.get(), serverConfig.get(), userAccountApi.get(), userAccountPersisterHelper.get(), connectSession.get(), paymentDataSource.get(), errorMapper.get(), connectApi.get(), featureToggle.get(), mainScreenRouter.get(), analyticsSender.get(), dialogController.get());
    }
}
