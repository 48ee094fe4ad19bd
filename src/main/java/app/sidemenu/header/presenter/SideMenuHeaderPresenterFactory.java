package app.sidemenu.header.presenter;

import app.config.AppConfig;
import app.connect.session.ConnectSession;
import f.a.a.c.AnalyticsSender;
import app.mainscreen.presenter.MainScreenRouter;
import app.auth.session.UserAccountPersisterHelper;
import app.auth.repository.UserAccountApi;

import io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view.SideMenuHeaderView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Builds SideMenuHeaderPresenter instances from eight providers, one for each constructor
 * argument.
 */
public final class SideMenuHeaderPresenterFactory implements g.a.a<SideMenuHeaderPresenter> {
  private final g.a.a<UserAccountApi> userAccountApiProvider;

  private final g.a.a<ConnectSession> connectSessionProvider;

  private final g.a.a<MainScreenRouter> mainScreenRouterProvider;

  private final g.a.a<AppConfig> appConfigProvider;

  private final g.a.a<SideMenuHeaderView> viewProvider;

  private final g.a.a<UserAccountPersisterHelper> persisterProvider;

  private final g.a.a<AnalyticsSender> analyticsSenderProvider;

  private final g.a.a<DialogController> dialogControllerProvider;

  /**
   * The parameter order differs from the field declaration order. Callers must pass providers in
   * this parameter order, because all eight are plain provider types and are matched only by
   * generic type.
   */
  public SideMenuHeaderPresenterFactory(g.a.a<SideMenuHeaderView> viewProvider,
      g.a.a<UserAccountApi> userAccountApiProvider,
      g.a.a<ConnectSession> connectSessionProvider,
      g.a.a<UserAccountPersisterHelper> persisterProvider,
      g.a.a<AnalyticsSender> analyticsSenderProvider, g.a.a<AppConfig> appConfigProvider,
      g.a.a<MainScreenRouter> mainScreenRouterProvider,
      g.a.a<DialogController> dialogControllerProvider) {
    this.viewProvider = viewProvider;
    this.userAccountApiProvider = userAccountApiProvider;
    this.connectSessionProvider = connectSessionProvider;
    this.persisterProvider = persisterProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.appConfigProvider = appConfigProvider;
    this.mainScreenRouterProvider = mainScreenRouterProvider;
    this.dialogControllerProvider = dialogControllerProvider;
  }

  public static SideMenuHeaderPresenterFactory create(g.a.a<SideMenuHeaderView> viewProvider,
      g.a.a<UserAccountApi> userAccountApiProvider,
      g.a.a<ConnectSession> connectSessionProvider,
      g.a.a<UserAccountPersisterHelper> persisterProvider,
      g.a.a<AnalyticsSender> analyticsSenderProvider, g.a.a<AppConfig> appConfigProvider,
      g.a.a<MainScreenRouter> mainScreenRouterProvider,
      g.a.a<DialogController> dialogControllerProvider) {
    return new SideMenuHeaderPresenterFactory(viewProvider, userAccountApiProvider, connectSessionProvider, persisterProvider, analyticsSenderProvider, appConfigProvider, mainScreenRouterProvider, dialogControllerProvider);
  }

  /**
   * Positional arguments must follow the SideMenuHeaderPresenter constructor order: view,
   * UserAccountApi, ConnectSession, persister, AnalyticsSender, AppConfig, MainScreenRouter,
   * DialogController.
   */
  public static SideMenuHeaderPresenter newSideMenuHeaderPresenter(SideMenuHeaderView view,
      UserAccountApi userAccountApi, ConnectSession connectSession,
      UserAccountPersisterHelper persister, AnalyticsSender analyticsSender,
      AppConfig appConfig, MainScreenRouter mainScreenRouter, DialogController dialogController) {
    return new SideMenuHeaderPresenter(view, userAccountApi, connectSession, persister, analyticsSender, appConfig, mainScreenRouter, dialogController);
  }

  /**
   * Every call constructs a new presenter and asks each of the eight providers for a value again;
   * nothing is kept between calls.
   */
  @Override
  public SideMenuHeaderPresenter get() {
    return newSideMenuHeaderPresenter(viewProvider.get(), userAccountApiProvider.get(), connectSessionProvider.get(), persisterProvider.get(), analyticsSenderProvider.get(), appConfigProvider.get(), mainScreenRouterProvider.get(), dialogControllerProvider.get());
  }
}
