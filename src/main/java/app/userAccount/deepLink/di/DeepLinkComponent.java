/*
 * Assembles the dependency graph for DeepLinkActivity. A builder collects a DeepLinkModule, a
 * ConnectFlowFactory and an AppComponent and verifies all three, and then creates the component.
 * The component wires providers from those three sources once in initialize. inject then writes a
 * single memoized DeepLinkPresenterContract into the activity. Values coming from the AppComponent
 * are fetched through small adapter providers on every request, while the view, the
 * DialogController and the presenter contract are created at most once per component.
 */
package app.userAccount.deepLink.di;

import android.app.Application;
import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.userAccount.deepLink.presenter.DeepLinkInteractorFactory;
import app.userAccount.deepLink.presenter.DeepLinkPresenter;
import app.userAccount.deepLink.presenter.DeepLinkPresenterContract;

import javax.inject.Provider;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.userAccount.deepLink.view.DeepLinkActivity;
import io.dortatia.connect.userAccount.deepLink.view.DeepLinkActivityMembersInjector;
import io.dortatia.connect.userAccount.deepLink.view.DeepLinkView;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

public final class DeepLinkComponent {
  /**
   * Each call returns a new, empty builder, so components built from separate builders share no
   * memoized instances.
   */
  public static SettingsProvider builder() {
    return new SettingsProvider();
  }

  public static final class SettingsProvider {
    private DeepLinkModule deepLinkModule;

    private ConnectFlowFactory connectFlowFactory;

    private AppComponent appComponent;

    private SettingsProvider() {
    }

    /**
     * checkNotNull rejects a null module at the moment it is set, not later in build(). Calling
     * the setter again replaces the earlier value.
     */
    public SettingsProvider componentModule(DeepLinkModule deepLinkModule) {
      this.deepLinkModule = dagger.internal.Preconditions.checkNotNull(deepLinkModule);
      return this;
    }

    /**
     * Rejects a null immediately, like the other setters, and the last value set wins.
     */
    public SettingsProvider viewModule(ConnectFlowFactory connectFlowFactory) {
      this.connectFlowFactory = dagger.internal.Preconditions.checkNotNull(connectFlowFactory);
      return this;
    }

    /**
     * The AppComponent is the source of the user API, session, resources, ErrorMapper and
     * Application used below.
     */
    public SettingsProvider moduleProvider(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws an IllegalStateException naming the missing class if any of
     * the three setters was never called. Each build() creates a separate component, with its own
     * memoized view, DialogController and presenter.
     */
    public DeepLinkInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(deepLinkModule, DeepLinkModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(connectFlowFactory, ConnectFlowFactory.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DeepLinkComponentImpl(deepLinkModule, connectFlowFactory, appComponent);
    }
  }

  /**
   * Provider fields are assigned in initialize rather than being final, and must all be set before
   * inject is called.
   */
  private static final class DeepLinkComponentImpl implements DeepLinkInjector {
    private Provider<IntentHelper> utilsProvider;

    private Provider<ConnectSession> settingsProvider;

    private Provider<UserAccountApi> userProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<ErrorMapper> contextProvider;

    private Provider<DialogController> viewModelProvider;

    private Provider<Application> applicationProvider;

    private Provider<DeepLinkView> deepLinkViewProvider;

    private Provider<DeepLinkPresenter> interactorProvider;

    private Provider<DeepLinkPresenterContract> activityPresenterProvider;

    private final DeepLinkComponentImpl self = this;

    private DeepLinkComponentImpl(DeepLinkModule deepLinkModule, ConnectFlowFactory connectFlowFactory,
        AppComponent appComponent) {

      initialize(deepLinkModule, connectFlowFactory, appComponent);
    }

    /**
     * Order matters: each factory captures the provider references it is given at creation, so a
     * provider used as an argument must already be assigned. For example, applicationProvider is
     * set before utilsProvider, and viewModelProvider before interactorProvider, or a null would
     * be captured.
     */
    private void initialize(final DeepLinkModule deepLinkModule,
        final ConnectFlowFactory connectFlowFactory, final AppComponent appComponent) {
      // DoubleCheck.provider memoizes the first result with thread-safe lazy initialization, so
      // getDeepLinkView is called at most once per component.
      this.deepLinkViewProvider = dagger.internal.DoubleCheck.provider(DeepLinkViewFactory.create(deepLinkModule));
      this.userProvider = new UserProvider(appComponent);
      this.settingsProvider = new ConnectSessionProvider(appComponent);
      this.resourcesProvider = new ResourcesProvider(appComponent);
      this.contextProvider = new ContextProvider(appComponent);
      this.applicationProvider = new ApplicationProvider(appComponent);
      this.utilsProvider = ApplicationHelperFactory.create(applicationProvider);
      // Memoized, so every DeepLinkPresenter created through interactorProvider would receive the
      // same DialogController.
      this.viewModelProvider =
          dagger.internal.DoubleCheck.provider(GatewayFactory.create(connectFlowFactory, utilsProvider, settingsProvider, userProvider, resourcesProvider));
      // Not memoized: each get() builds a new DeepLinkPresenter. In practice it is called only
      // once, because activityPresenterProvider below caches its result.
      this.interactorProvider =
          DeepLinkInteractorFactory.create(deepLinkViewProvider, userProvider, settingsProvider, resourcesProvider, contextProvider, viewModelProvider);
      // The single memoized contract here is why repeated inject calls on one component hand every
      // activity the same presenter.
      this.activityPresenterProvider =
          dagger.internal.DoubleCheck.provider(DeepLinkRepositoryFactory.create(deepLinkModule, interactorProvider));
    }

    @Override
    public void inject(DeepLinkActivity activity) {
      injectActivity(activity);
    }

    /**
     * Uses the members injector to set the activity's presenter field. The first call triggers the
     * whole lazy chain: contract, presenter, view and DialogController.
     */
    private DeepLinkActivity injectActivity(DeepLinkActivity instance) {
      DeepLinkActivityMembersInjector.injectPresenter(instance, activityPresenterProvider.get());
      return instance;
    }

    /**
     * Unscoped adapter: every get() calls getUserAccountInteractor again, and
     * checkNotNullFromComponent throws a NullPointerException if the AppComponent returns null.
     * The four adapters below follow the same pattern.
     */
    private static final class UserProvider implements Provider<UserAccountApi> {
      private final AppComponent appComponent;

      UserProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
      }
    }

    private static final class ConnectSessionProvider implements Provider<ConnectSession> {
      private final AppComponent appComponent;

      ConnectSessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        // Supplies the ConnectSession from appComponent.getMediaPlayerWrapper(), the getter whose
        // return type matches this provider.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMediaPlayerWrapper());
      }
    }

    private static final class ResourcesProvider implements Provider<Resources> {
      private final AppComponent appComponent;

      ResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getResources());
      }
    }

    private static final class ContextProvider implements Provider<ErrorMapper> {
      private final AppComponent appComponent;

      ContextProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ErrorMapper get() {
        // The ErrorMapper comes from appComponent.getStringProvider() and is fetched again on each
        // request.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getStringProvider());
      }
    }

    private static final class ApplicationProvider implements Provider<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication());
      }
    }
  }
}
