/*
 * Builds SideMenuHeaderPresenter instances from eight dependency providers. The component creates
 * it through create, passing the providers in constructor-parameter order. Each get then resolves
 * every provider and passes the results to the presenter constructor through
 * newSideMenuHeaderPresenter. It caches nothing, so each get produces a new presenter.
 */
package app.sidemenu.header.presenter;

import app.config.AppConfig;
import app.connect.session.ConnectSession;
import app.analytics.events.AnalyticsSender;
import app.mainscreen.presenter.MainScreenRouter;
import app.auth.session.UserAccountPersisterHelper;
import app.auth.repository.UserAccountApi;

import io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view.SideMenuHeaderView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Stores providers rather than values, so dependencies are looked up only when a presenter is
 * requested, not when the factory is built.
 */
public final class SideMenuHeaderPresenterFactory implements javax.inject.Provider<SideMenuHeaderPresenter> {
  private final javax.inject.Provider<UserAccountApi> userAccountApiProvider;

  private final javax.inject.Provider<ConnectSession> connectSessionProvider;

  private final javax.inject.Provider<MainScreenRouter> mainScreenRouterProvider;

  private final javax.inject.Provider<AppConfig> appConfigProvider;

  private final javax.inject.Provider<SideMenuHeaderView> viewProvider;

  private final javax.inject.Provider<UserAccountPersisterHelper> persisterProvider;

  private final javax.inject.Provider<AnalyticsSender> analyticsSenderProvider;

  private final javax.inject.Provider<DialogController> dialogControllerProvider;

  /**
   * Callers must follow this parameter order, not the field order; because all eight types differ,
   * a swapped argument fails to compile rather than miswiring silently.
   */
  public SideMenuHeaderPresenterFactory(javax.inject.Provider<SideMenuHeaderView> viewProvider,
      javax.inject.Provider<UserAccountApi> userAccountApiProvider,
      javax.inject.Provider<ConnectSession> connectSessionProvider,
      javax.inject.Provider<UserAccountPersisterHelper> persisterProvider,
      javax.inject.Provider<AnalyticsSender> analyticsSenderProvider, javax.inject.Provider<AppConfig> appConfigProvider,
      javax.inject.Provider<MainScreenRouter> mainScreenRouterProvider,
      javax.inject.Provider<DialogController> dialogControllerProvider) {
    this.viewProvider = viewProvider;
    this.userAccountApiProvider = userAccountApiProvider;
    this.connectSessionProvider = connectSessionProvider;
    this.persisterProvider = persisterProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.appConfigProvider = appConfigProvider;
    this.mainScreenRouterProvider = mainScreenRouterProvider;
    this.dialogControllerProvider = dialogControllerProvider;
  }

  /**
   * Static factory mirroring the constructor; the component's initialize uses it.
   */
  public static SideMenuHeaderPresenterFactory create(javax.inject.Provider<SideMenuHeaderView> viewProvider,
      javax.inject.Provider<UserAccountApi> userAccountApiProvider,
      javax.inject.Provider<ConnectSession> connectSessionProvider,
      javax.inject.Provider<UserAccountPersisterHelper> persisterProvider,
      javax.inject.Provider<AnalyticsSender> analyticsSenderProvider, javax.inject.Provider<AppConfig> appConfigProvider,
      javax.inject.Provider<MainScreenRouter> mainScreenRouterProvider,
      javax.inject.Provider<DialogController> dialogControllerProvider) {
    return new SideMenuHeaderPresenterFactory(viewProvider, userAccountApiProvider, connectSessionProvider, persisterProvider, analyticsSenderProvider, appConfigProvider, mainScreenRouterProvider, dialogControllerProvider);
  }

  /**
   * Wraps the presenter constructor so a presenter can be built from ready values without any
   * providers.
   */
  public static SideMenuHeaderPresenter newSideMenuHeaderPresenter(SideMenuHeaderView view,
      UserAccountApi userAccountApi, ConnectSession connectSession,
      UserAccountPersisterHelper persister, AnalyticsSender analyticsSender,
      AppConfig appConfig, MainScreenRouter mainScreenRouter, DialogController dialogController) {
    return new SideMenuHeaderPresenter(view, userAccountApi, connectSession, persister, analyticsSender, appConfig, mainScreenRouter, dialogController);
  }

  /**
   * Providers are called left to right in constructor order, starting with the view. If one
   * throws, the ones after it are not called and no presenter is made. Each call returns a new
   * presenter and triggers fresh lookups on any uncached provider.
   */
  @Override
  public SideMenuHeaderPresenter get() {
    return newSideMenuHeaderPresenter(viewProvider.get(), userAccountApiProvider.get(), connectSessionProvider.get(), persisterProvider.get(), analyticsSenderProvider.get(), appConfigProvider.get(), mainScreenRouterProvider.get(), dialogControllerProvider.get());
  }
}
