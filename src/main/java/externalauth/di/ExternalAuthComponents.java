/*
 * Wires the objects ExternalAuthActivity needs: a Builder collects four inputs, build creates a
 * component whose initialize links providers together, and injectInto hands the activity its
 * ExternalAuthPresenter. Most inputs come from AppComponent through small nested providers that
 * call one getter on each get and reject a null result. The view, OauthLauncher, DialogController
 * and presenter providers are wrapped in DoubleCheck, so each component makes those four at most
 * once and reuses them. Initialize only links providers; nothing is fetched from AppComponent or
 * the modules until the first injectInto calls presenterProvider.get.
 */
package externalauth.di;

import android.app.Application;
import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.config.AppConfig;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.auth.repository.UserAccountApi;
import app.auth.factory.OauthLauncherFactory;
import app.auth.factory.PreferencesProviderFactory;
import app.auth.session.OauthLauncher;
import app.auth.session.UserAccountPersisterHelper;
import externalauth.presenter.ExternalAuthPresenter;
import externalauth.presenter.ExternalAuthPresenterImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthActivity;
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthActivityMembersInjector;
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthView;
import io.dortatia.connect.utils.helpers.AppState;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;
import javax.inject.Provider;

public final class ExternalAuthComponents {
  /**
   * Each builder, and each build call on it, yields a separate component with its own memoized
   * instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every provider field below is assigned once in initialize and only read after that.
   */
  private static final class ExternalAuthComponentImpl implements ExternalAuthActivityInjector {
    private final ExternalAuthComponentImpl self = this;

    private Provider<AnalyticsSender> apiClientProvider;

    private Provider<ExternalAuthView> activityProvider;

    private Provider<Application> applicationProvider;

    private Provider<UserAccountApi> sessionProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<IntentHelper> dispatcherProvider;

    private Provider<DialogController> networkProvider;

    private Provider<ConnectSession> userRepositoryProvider;

    /**
     * Not memoized itself, so each get builds a new ExternalAuthPresenterImpl; presenterProvider
     * is its only reader in this component and keeps the first one.
     */
    private Provider<ExternalAuthPresenterImpl> presenterDependencyProvider;

    /**
     * Memoized by DoubleCheck, so repeated injectInto calls on one component give every activity
     * the same presenter.
     */
    private Provider<ExternalAuthPresenter> presenterProvider;

    private Provider<UserAccountPersisterHelper> loginServiceProvider;

    private Provider<AppConfig> preferencesProvider;

    private Provider<AppState> utilsProvider;

    private Provider<OauthLauncher> authRepositoryProvider;

    private Provider<ErrorMapper> analyticsProvider;

    /**
     * Reached only from Builder.build, which has already checked that all four arguments are
     * non-null.
     */
    private ExternalAuthComponentImpl(ExternalAuthModule externalAuthModuleParam, ConnectFlowFactory userAuthModuleParam, OauthLauncherFactory networkModuleParam, AppComponent appComponentParam) {

      initialize(externalAuthModuleParam, userAuthModuleParam, networkModuleParam, appComponentParam);

    }

    /**
     * Assignment order matters because each create call receives the field's current value: a
     * provider must be assigned before any line that passes it on, or the factory would capture
     * null and fail on its first get. For example, userRepositoryProvider is set before the
     * OauthLauncher and DialogController providers that take it, and presenterDependencyProvider
     * is set just before presenterProvider wraps it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ExternalAuthModule externalAuthModuleParam, final ConnectFlowFactory userAuthModuleParam, final OauthLauncherFactory networkModuleParam, final AppComponent appComponentParam) {
      // Memoized so provideExternalAuthView runs once per component and the presenter is built
      // around that single view.
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(externalAuthModuleParam));
      // None of the nested AppComponent providers caches; each get calls the AppComponent getter
      // again.
      this.userRepositoryProvider = new UserRepositoryProvider(appComponentParam);
      this.loginServiceProvider = new PreferencesProvider(appComponentParam);
      this.preferencesProvider = new ConfigProvider(appComponentParam);
      this.resourcesProvider = new ResourcesProvider(appComponentParam);
      this.apiClientProvider = new ApiClientProvider(appComponentParam);
      this.utilsProvider = new UtilsProvider(appComponentParam);
      // The OauthLauncher is built from the OauthLauncherFactory module and the ConnectSession
      // provider, then memoized per component.
      this.authRepositoryProvider = DoubleCheck.provider(PreferencesProviderFactory.create(networkModuleParam, userRepositoryProvider));
      this.analyticsProvider = new AnalyticsProvider(appComponentParam);
      this.applicationProvider = new ApplicationProvider(appComponentParam);
      // IntentHelper is derived from the Application provider rather than read from AppComponent,
      // and is not wrapped in DoubleCheck here.
      this.dispatcherProvider = ApplicationHelperFactory.create(applicationProvider);
      this.sessionProvider = new SessionProvider(appComponentParam);
      // Needs the IntentHelper, ConnectSession, UserAccountApi and Resources providers already
      // assigned; the UserAccountApi and Application providers reach the presenter only through
      // this memoized DialogController.
      this.networkProvider = DoubleCheck.provider(GatewayFactory.create(userAuthModuleParam, dispatcherProvider, userRepositoryProvider, sessionProvider, resourcesProvider));
      // The ten providers all have different element types, so the compiler rejects any one passed
      // in the wrong position; the DialogController provider goes last.
      this.presenterDependencyProvider = externalauth.presenter.ExternalAuthPresenterFactory.create(activityProvider, userRepositoryProvider, loginServiceProvider, preferencesProvider, resourcesProvider, apiClientProvider, utilsProvider, authRepositoryProvider, analyticsProvider, networkProvider);
      // The module maps the impl to the ExternalAuthPresenter interface; DoubleCheck keeps that
      // result, so the impl provider above is asked at most once per component.
      this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(externalAuthModuleParam, presenterDependencyProvider));
    }

    /**
     * The first call on a component triggers building the view, the presenter and everything it
     * depends on; later calls reuse them.
     */
    @Override
    public void injectInto(ExternalAuthActivity activity) {
      injectActivity(activity);
    }

    /**
     * Returns the same activity it was given, after the members injector has stored the presenter
     * on it.
     */
    private ExternalAuthActivity injectActivity(ExternalAuthActivity instance) {
      ExternalAuthActivityMembersInjector.injectMembers(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Each nested provider holds only the AppComponent and calls one of its getters per get;
     * checkNotNullFromComponent throws a NullPointerException when that getter returns null.
     */
    private static final class PreferencesProvider implements Provider<UserAccountPersisterHelper> {
      private final AppComponent appComponent;

      PreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountPersisterHelper get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getUserAccountPersister());
      }
    }

    private static final class ApiClientProvider implements Provider<AnalyticsSender> {
      private final AppComponent appComponent;

      ApiClientProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsSender get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsSender());
      }
    }

    /**
     * Read only by the DialogController factory, not by the presenter factory.
     */
    private static final class SessionProvider implements Provider<UserAccountApi> {
      private final AppComponent appComponent;

      SessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
      }
    }

    /**
     * Read only by ApplicationHelperFactory to derive the IntentHelper.
     */
    private static final class ApplicationProvider implements Provider<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getApplication());
      }
    }

    /**
     * Shared by three consumers: the OauthLauncher factory, the DialogController factory and the
     * presenter factory.
     */
    private static final class UserRepositoryProvider implements Provider<ConnectSession> {
      private final AppComponent appComponent;

      UserRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getMediaPlayerWrapper());
      }
    }

    private static final class UtilsProvider implements Provider<AppState> {
      private final AppComponent appComponent;

      UtilsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppState get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAppSettings());
      }
    }

    /**
     * Read by both the DialogController factory and the presenter factory.
     */
    private static final class ResourcesProvider implements Provider<Resources> {
      private final AppComponent appComponent;

      ResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getResources());
      }
    }

    private static final class AnalyticsProvider implements Provider<ErrorMapper> {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ErrorMapper get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getStringProvider());
      }
    }

    private static final class ConfigProvider implements Provider<AppConfig> {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getApiConfiguration());
      }
    }
  }

  /**
   * Every setter rejects null at once with a NullPointerException; calling a setter again replaces
   * the earlier value.
   */
  public static final class Builder {
    private ExternalAuthModule externalAuthModule;

    private ConnectFlowFactory userAuthModule;

    private OauthLauncherFactory networkModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder externalAuthModule(ExternalAuthModule externalAuthModule) {
      this.externalAuthModule = Preconditions.checkNotNull(externalAuthModule);
      return this;
    }

    public Builder userAuthModule(ConnectFlowFactory userAuthModule) {
      this.userAuthModule = Preconditions.checkNotNull(userAuthModule);
      return this;
    }

    public Builder networkModule(OauthLauncherFactory networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the first unset input, checked in this order, so the
     * component is created only when all four are present.
     */
    public ExternalAuthActivityInjector build() {
      Preconditions.checkBuilderRequirement(externalAuthModule, ExternalAuthModule.class);
      Preconditions.checkBuilderRequirement(userAuthModule, ConnectFlowFactory.class);
      Preconditions.checkBuilderRequirement(networkModule, OauthLauncherFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ExternalAuthComponentImpl(externalAuthModule, userAuthModule, networkModule, appComponent);
    }
  }
}
