package app.userAccount.deepLink.di;

import android.app.Application;
import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.userAccount.deepLink.presenter.DeepLinkInteractorFactory;
import app.userAccount.deepLink.presenter.DeepLinkPresenter;
import app.userAccount.deepLink.presenter.DeepLinkPresenterContract;

import g.a.a;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.userAccount.deepLink.view.DeepLinkActivity;
import io.dortatia.connect.userAccount.deepLink.view.DeepLinkActivityMembersInjector;
import io.dortatia.connect.userAccount.deepLink.view.DeepLinkView;
import io.dortatia.connect.utils.navigation.ApplicationHelperFactory;
import io.dortatia.connect.utils.navigation.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

/**
 * Entry point for wiring DeepLinkActivity. All three inputs must be supplied through the builder
 * before build().
 */
public final class DeepLinkComponent {
  public static SettingsProvider builder() {
    return new SettingsProvider();
  }

  /**
   * Builder despite its name. Each setter passes the value through e.a.b.b before storing it, and
   * build() checks all three with e.a.b.a.
   */
  public static final class SettingsProvider {
    private DeepLinkModule deepLinkModule;

    private ConnectFlowFactory connectFlowFactory;

    private AppComponent appComponent;

    private SettingsProvider() {
    }

    public SettingsProvider componentModule(DeepLinkModule deepLinkModule) {
      this.deepLinkModule = e.a.b.b(deepLinkModule);
      return this;
    }

    public SettingsProvider viewModule(ConnectFlowFactory connectFlowFactory) {
      this.connectFlowFactory = e.a.b.b(connectFlowFactory);
      return this;
    }

    public SettingsProvider moduleProvider(AppComponent appComponent) {
      this.appComponent = e.a.b.b(appComponent);
      return this;
    }

    /**
     * The order of the checks matches the order the values are passed on. A missing module is
     * reported here, at build, and not later at injection.
     */
    public DeepLinkInjector build() {
      e.a.b.a(deepLinkModule, DeepLinkModule.class);
      e.a.b.a(connectFlowFactory, ConnectFlowFactory.class);
      e.a.b.a(appComponent, AppComponent.class);
      return new DeepLinkComponentImpl(deepLinkModule, connectFlowFactory, appComponent);
    }
  }

  /**
   * Holds the provider graph for one deep-link injection scope, created once per build().
   */
  private static final class DeepLinkComponentImpl implements DeepLinkInjector {
    private a<IntentHelper> utilsProvider;

    private a<ConnectSession> settingsProvider;

    private a<UserAccountApi> userProvider;

    private a<Resources> resourcesProvider;

    private a<ErrorMapper> contextProvider;

    private a<DialogController> viewModelProvider;

    private a<Application> applicationProvider;

    private a<DeepLinkView> deepLinkViewProvider;

    private a<DeepLinkPresenter> interactorProvider;

    private a<DeepLinkPresenterContract> activityPresenterProvider;

    private final DeepLinkComponentImpl self = this;

    private DeepLinkComponentImpl(DeepLinkModule deepLinkModule, ConnectFlowFactory connectFlowFactory,
        AppComponent appComponent) {

      initialize(deepLinkModule, connectFlowFactory, appComponent);
    }

    /**
     * Order matters: every provider must be assigned before a later factory captures it. For
     * example, utilsProvider needs applicationProvider, and interactorProvider needs
     * viewModelProvider.
     */
    private void initialize(final DeepLinkModule deepLinkModule,
        final ConnectFlowFactory connectFlowFactory, final AppComponent appComponent) {
      // The view, the dialog controller and the presenter contract are wrapped with e.a.a.a. Other
      // providers, such as interactorProvider, are passed in unwrapped.
      this.deepLinkViewProvider = e.a.a.a(DeepLinkViewFactory.create(deepLinkModule));
      this.userProvider = new UserProvider(appComponent);
      this.settingsProvider = new ConnectSessionProvider(appComponent);
      this.resourcesProvider = new ResourcesProvider(appComponent);
      this.contextProvider = new ContextProvider(appComponent);
      this.applicationProvider = new ApplicationProvider(appComponent);
      this.utilsProvider = ApplicationHelperFactory.create(applicationProvider);
      // GatewayFactory receives connectFlowFactory plus the helper, session, account and resources
      // providers.
      this.viewModelProvider =
          e.a.a.a(GatewayFactory.create(connectFlowFactory, utilsProvider, settingsProvider, userProvider, resourcesProvider));
      // DeepLinkInteractorFactory builds a new DeepLinkPresenter on each get(). Only the contract
      // wrapper below stands between it and the activity.
      this.interactorProvider =
          DeepLinkInteractorFactory.create(deepLinkViewProvider, userProvider, settingsProvider, resourcesProvider, contextProvider, viewModelProvider);
      this.activityPresenterProvider =
          e.a.a.a(DeepLinkRepositoryFactory.create(deepLinkModule, interactorProvider));
    }

    @Override
    public void inject(DeepLinkActivity activity) {
      injectActivity(activity);
    }

    /**
     * Only the presenter field is injected, taking whatever activityPresenterProvider returns.
     */
    private DeepLinkActivity injectActivity(DeepLinkActivity instance) {
      DeepLinkActivityMembersInjector.injectPresenter(instance, activityPresenterProvider.get());
      return instance;
    }

    /**
     * The adapters below read from AppComponent on each get(). Each result passes through e.a.b.c
     * before it is returned.
     */
    private static final class UserProvider implements a<UserAccountApi> {
      private final AppComponent appComponent;

      UserProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        return e.a.b.c(appComponent.getUserAccountInteractor());
      }
    }

    /**
     * The ConnectSession comes from getMediaPlayerWrapper. The method name differs from the type,
     * so trust the return type.
     */
    private static final class ConnectSessionProvider implements a<ConnectSession> {
      private final AppComponent appComponent;

      ConnectSessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        return e.a.b.c(appComponent.getMediaPlayerWrapper());
      }
    }

    private static final class ResourcesProvider implements a<Resources> {
      private final AppComponent appComponent;

      ResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return e.a.b.c(appComponent.getResources());
      }
    }

    /**
     * The ErrorMapper is taken from getStringProvider.
     */
    private static final class ContextProvider implements a<ErrorMapper> {
      private final AppComponent appComponent;

      ContextProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ErrorMapper get() {
        return e.a.b.c(appComponent.getStringProvider());
      }
    }

    private static final class ApplicationProvider implements a<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return e.a.b.c(appComponent.getApplication());
      }
    }
  }
}
