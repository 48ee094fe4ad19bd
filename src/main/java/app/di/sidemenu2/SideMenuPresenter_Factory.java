package app.di.sidemenu2;

import app.analytics.AnalyticsSender;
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

/**
 * Builds a SideMenuPresenterImpl from seventeen providers; each get resolves all seventeen and
 * returns a new presenter.
 */
public final class SideMenuPresenter_Factory implements g.a.a {
    private final g.a.a<SideMenuView> sideMenuView;

    private final g.a.a<AppState> appState;

    private final g.a.a<IntentHelper> intentHelper;

    private final g.a.a<AppConfig> appConfig;

    private final g.a.a<SharedPreferencesStore> sharedPreferencesStore;

    private final g.a.a<AppRestarter> appRestarter;

    private final g.a.a<ServerConfig> serverConfig;

    private final g.a.a<UserAccountApi> userAccountApi;

    private final g.a.a<UserAccountPersisterHelper> userAccountPersisterHelper;

    private final g.a.a<ConnectSession> connectSession;

    private final g.a.a<PaymentDataSource> paymentDataSource;

    private final g.a.a<ErrorMapper> errorMapper;

    private final g.a.a<ConnectApi> connectApi;

    private final g.a.a<FeatureToggle> featureToggle;

    private final g.a.a<MainScreenRouter> mainScreenRouter;

    private final g.a.a<AnalyticsSender> analyticsSender;

    private final g.a.a<DialogController> dialogController;

    /**
     * Parameter order is the contract shared by the constructor, create, provideSideMenuPresenter
     * and the presenter constructor; several types are distinct, but adding or reordering one
     * means changing all four together.
     */
    public SideMenuPresenter_Factory(g.a.a<SideMenuView> sideMenuView, g.a.a<AppState> appState, g.a.a<IntentHelper> intentHelper, g.a.a<AppConfig> appConfig, g.a.a<SharedPreferencesStore> sharedPreferencesStore, g.a.a<AppRestarter> appRestarter, g.a.a<ServerConfig> serverConfig, g.a.a<UserAccountApi> userAccountApi, g.a.a<UserAccountPersisterHelper> userAccountPersisterHelper, g.a.a<ConnectSession> connectSession, g.a.a<PaymentDataSource> paymentDataSource, g.a.a<ErrorMapper> errorMapper, g.a.a<ConnectApi> connectApi, g.a.a<FeatureToggle> featureToggle, g.a.a<MainScreenRouter> mainScreenRouter, g.a.a<AnalyticsSender> analyticsSender, g.a.a<DialogController> dialogController) {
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
     * Static creator that keeps the same seventeen-argument order as the constructor.
     */
    public static SideMenuPresenter_Factory create(g.a.a<SideMenuView> sideMenuView, g.a.a<AppState> appState, g.a.a<IntentHelper> intentHelper, g.a.a<AppConfig> appConfig, g.a.a<SharedPreferencesStore> sharedPreferencesStore, g.a.a<AppRestarter> appRestarter, g.a.a<ServerConfig> serverConfig, g.a.a<UserAccountApi> userAccountApi, g.a.a<UserAccountPersisterHelper> userAccountPersisterHelper, g.a.a<ConnectSession> connectSession, g.a.a<PaymentDataSource> paymentDataSource, g.a.a<ErrorMapper> errorMapper, g.a.a<ConnectApi> connectApi, g.a.a<FeatureToggle> featureToggle, g.a.a<MainScreenRouter> mainScreenRouter, g.a.a<AnalyticsSender> analyticsSender, g.a.a<DialogController> dialogController) {
        return new SideMenuPresenter_Factory(sideMenuView, appState, intentHelper, appConfig, sharedPreferencesStore, appRestarter, serverConfig, userAccountApi, userAccountPersisterHelper, connectSession, paymentDataSource, errorMapper, connectApi, featureToggle, mainScreenRouter, analyticsSender, dialogController);
    }

    /**
     * Returns the concrete SideMenuPresenterImpl, not an interface, so callers get the
     * implementation type.
     */
    public static SideMenuPresenterImpl provideSideMenuPresenter(SideMenuView sideMenuView, AppState appState, IntentHelper intentHelper, AppConfig appConfig, SharedPreferencesStore sharedPreferencesStore, AppRestarter appRestarter, ServerConfig serverConfig, UserAccountApi userAccountApi, UserAccountPersisterHelper userAccountPersisterHelper, ConnectSession connectSession, PaymentDataSource paymentDataSource, ErrorMapper errorMapper, ConnectApi connectApi, FeatureToggle featureToggle, MainScreenRouter mainScreenRouter, AnalyticsSender analyticsSender, DialogController dialogController) {
        return new SideMenuPresenterImpl(sideMenuView, appState, intentHelper, appConfig, sharedPreferencesStore, appRestarter, serverConfig, userAccountApi, userAccountPersisterHelper, connectSession, paymentDataSource, errorMapper, connectApi, featureToggle, mainScreenRouter, analyticsSender, dialogController);
    }

    @Override
    public SideMenuPresenterImpl get() {
        // Resolution follows argument order, so if a provider fails, the ones after it are never
        // asked; nothing here caches results, so each call can trigger seventeen lookups.
        return provideSideMenuPresenter(sideMenuView.get(), appState.get(), intentHelper.get(), appConfig.get(), sharedPreferencesStore.get(), appRestarter.get(), serverConfig.get(), userAccountApi.get(), userAccountPersisterHelper.get(), connectSession.get(), paymentDataSource.get(), errorMapper.get(), connectApi.get(), featureToggle.get(), mainScreenRouter.get(), analyticsSender.get(), dialogController.get());
    }
}
