/*
 * Builds the dependency graph for the side menu header layout. A Builder takes a
 * SideMenuHeaderModule and a MainScreenComponent2. The component's initialize sets up seven
 * parent-backed providers and a cached view provider from the module, then passes all eight to
 * SideMenuHeaderPresenterFactory. It wraps the result with SideMenuHeaderInteractorProvider and
 * DoubleCheck. inject gives the layout a single cached SideMenuHeaderContract, and the presenter
 * is created on the first call.
 */
package app.sidemenu.header.di;

import app.analytics.events.AnalyticsSender;
import app.config.AppConfig;
import app.connect.session.ConnectSession;
import app.di.MainScreenComponent2;
import app.sidemenu.header.presenter.SideMenuHeaderContract;
import app.sidemenu.header.presenter.SideMenuHeaderPresenter;
import app.sidemenu.header.presenter.SideMenuHeaderPresenterFactory;
import app.mainscreen.presenter.MainScreenRouter;
import app.auth.session.UserAccountPersisterHelper;
import app.auth.repository.UserAccountApi;

import io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view.SideMenuHeaderLayout;
import io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view.SideMenuHeaderLayoutInjector;
import io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view.SideMenuHeaderView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class DaggerSideMenuHeaderComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned once in initialize, in the constructor, and never reassigned.
   */
  private static final class SideMenuHeaderComponentImpl implements SideMenuHeaderViewInjector {
    private final SideMenuHeaderComponentImpl componentSelf = this;

    private javax.inject.Provider<UserAccountApi> presenterProvider;

    private javax.inject.Provider<ConnectSession> analyticsProvider;

    private javax.inject.Provider<MainScreenRouter> menuProvider;

    private javax.inject.Provider<AppConfig> sessionProvider;

    /**
     * DoubleCheck keeps the first SideMenuHeaderView, so module.getView runs at most once per
     * component.
     */
    private javax.inject.Provider<SideMenuHeaderView> viewProvider;

    private javax.inject.Provider<UserAccountPersisterHelper> userProvider;

    private javax.inject.Provider<AnalyticsSender> configProvider;

    private javax.inject.Provider<DialogController> utilsProvider;

    private javax.inject.Provider<SideMenuHeaderPresenter> presenterFactory;

    /**
     * Cached contract given to the layout: the first get builds the presenter and wraps it, and
     * later gets return the same object.
     */
    private javax.inject.Provider<SideMenuHeaderContract> interactorProvider;

    private SideMenuHeaderComponentImpl(SideMenuHeaderModule sideMenuHeaderModuleParam,
        MainScreenComponent2 appComponentParam) {

      initialize(sideMenuHeaderModuleParam, appComponentParam);

    }

    private void initialize(final SideMenuHeaderModule sideMenuHeaderModuleParam,
        final MainScreenComponent2 appComponentParam) {
      // The view provider comes first since the presenter factory receives it; the seven parent
      // providers after it are plain forwarders with no caching.
      this.viewProvider = dagger.internal.DoubleCheck.provider(SideMenuHeaderViewProvider.create(sideMenuHeaderModuleParam));
      this.presenterProvider = new UserAccountApiProvider(appComponentParam);
      this.analyticsProvider = new ConnectSessionProvider(appComponentParam);
      this.userProvider = new UserAccountPersisterHelperProvider(appComponentParam);
      this.configProvider = new AnalyticsSenderProvider(appComponentParam);
      this.sessionProvider = new AppConfigProvider(appComponentParam);
      this.menuProvider = new MainScreenRouterProvider(appComponentParam);
      this.utilsProvider = new DialogControllerProvider(appComponentParam);
      // Arguments follow the factory's parameter order (view, UserAccountApi, ConnectSession,
      // UserAccountPersisterHelper, AnalyticsSender, AppConfig, MainScreenRouter,
      // DialogController), and each provider must already be assigned because the factory stores
      // the references it receives.
      this.presenterFactory =
          SideMenuHeaderPresenterFactory.create(viewProvider, presenterProvider, analyticsProvider, userProvider, configProvider, sessionProvider, menuProvider, utilsProvider);
      // Assigned last because it wraps presenterFactory; nothing is instantiated until the first
      // get.
      this.interactorProvider =
          dagger.internal.DoubleCheck.provider(SideMenuHeaderInteractorProvider.create(sideMenuHeaderModuleParam, presenterFactory));
    }

    /**
     * Getting the contract here creates the presenter on the first call, which pulls every
     * dependency; a null from the module or a parent getter surfaces here as NullPointerException.
     */
    private SideMenuHeaderLayout injectLayout(SideMenuHeaderLayout sideMenuHeaderLayout) {
      SideMenuHeaderLayoutInjector.inject(sideMenuHeaderLayout, interactorProvider.get());
      return sideMenuHeaderLayout;
    }

    @Override
    public void inject(SideMenuHeaderLayout view) {
      injectLayout(view);
    }

    /**
     * Like the other nested providers, this forwards to one parent getter on each get and rejects
     * null; the ConnectSession here comes from getDeviceInfo.
     */
    private static final class ConnectSessionProvider implements javax.inject.Provider<ConnectSession> {
      private final MainScreenComponent2 appComponent;

      ConnectSessionProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public ConnectSession get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo());
      }
    }

    private static final class DialogControllerProvider implements javax.inject.Provider<DialogController> {
      private final MainScreenComponent2 appComponent;

      DialogControllerProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public DialogController get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDialogHelper());
      }
    }

    private static final class MainScreenRouterProvider implements javax.inject.Provider<MainScreenRouter> {
      private final MainScreenComponent2 appComponent;

      MainScreenRouterProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public MainScreenRouter get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenRouter());
      }
    }

    private static final class UserAccountApiProvider implements javax.inject.Provider<UserAccountApi> {
      private final MainScreenComponent2 appComponent;

      UserAccountApiProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public UserAccountApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
      }
    }

    /**
     * The UserAccountPersisterHelper is taken from the parent's getBookingRepository.
     */
    private static final class UserAccountPersisterHelperProvider implements javax.inject.Provider<UserAccountPersisterHelper> {
      private final MainScreenComponent2 appComponent;

      UserAccountPersisterHelperProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public UserAccountPersisterHelper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getBookingRepository());
      }
    }

    private static final class AnalyticsSenderProvider implements javax.inject.Provider<AnalyticsSender> {
      private final MainScreenComponent2 appComponent;

      AnalyticsSenderProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public AnalyticsSender get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsSender());
      }
    }

    private static final class AppConfigProvider implements javax.inject.Provider<AppConfig> {
      private final MainScreenComponent2 appComponent;

      AppConfigProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public AppConfig get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppConfig());
      }
    }
  }

  /**
   * Both parts are mandatory: setters throw NullPointerException on null, build throws
   * IllegalStateException for an unset part, and a repeated setter call replaces the earlier
   * value.
   */
  public static final class Builder {
    private SideMenuHeaderModule sideMenuHeaderModule;

    private MainScreenComponent2 appComponent;

    private Builder() {
    }

    /**
     * Each call builds a fresh component with its own cached view and contract.
     */
    public SideMenuHeaderViewInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(sideMenuHeaderModule, SideMenuHeaderModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, MainScreenComponent2.class);
      return new SideMenuHeaderComponentImpl(sideMenuHeaderModule, appComponent);
    }

    public Builder appComponent(MainScreenComponent2 appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder sideMenuHeaderModule(SideMenuHeaderModule sideMenuHeaderModule) {
      this.sideMenuHeaderModule = dagger.internal.Preconditions.checkNotNull(sideMenuHeaderModule);
      return this;
    }
  }
}
