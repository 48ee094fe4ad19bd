/*
 * Wires the dependencies for the splash screen and injects a SplashPresenter into
 * SplashScreenActivity. The Builder collects a SplashScreenModule, a ConnectFlowFactory and the
 * parent AppComponent; build() checks all three and creates SplashScreenComponentImpl, whose
 * constructor runs initialize once to link every Provider. Most bindings are read straight from
 * AppComponent through small nested providers. Four are wrapped in DoubleCheck (the splash view,
 * the DialogController, GoogleApiAvailability and the final SplashPresenter) and so are created
 * once per component instance. injectSplashScreen then pulls that cached SplashPresenter and hands
 * it to SplashScreenActivityHelper.inject.
 */
package app.splash.di;

import android.app.Application;
import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.config.AppConfig;
import app.config.ServerConfig;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.network.api.ConnectApi;
import app.payments.data.PaymentDataSource;
import app.splash.presenter.SplashPresenter;
import app.splash.presenter.SplashPresenterImpl;
import app.splash.presenter.SplashScreenFactory;

import com.google.android.gms.common.GoogleApiAvailability;

import javax.inject.Provider;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.splashScreen.view.SplashScreenActivity;
import io.dortatia.connect.splashScreen.view.SplashScreenActivityHelper;
import io.dortatia.connect.splashScreen.view.SplashScreenView;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

public final class SplashScreenComponent {
  /**
   * Starts an empty Builder; all three setters must be called, in any order, before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until splashModule() is called; build() rejects a null here.
     */
    private SplashScreenModule splashModule;

    private ConnectFlowFactory utilsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException at once on a null argument, so the error shows at
     * the setter rather than at build(); calling a setter twice keeps the last value.
     */
    public Builder splashModule(SplashScreenModule splashModule) {
      this.splashModule = dagger.internal.Preconditions.checkNotNull(splashModule);
      return this;
    }

    public Builder utilsModule(ConnectFlowFactory utilsModule) {
      this.utilsModule = dagger.internal.Preconditions.checkNotNull(utilsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Every call creates a separate component, so DoubleCheck-cached objects are never shared
     * between two build() results; a missing value makes checkBuilderRequirement throw
     * IllegalStateException naming the class.
     */
    public SplashScreenInjector build() {
      // every module and the parent component must have been set
      dagger.internal.Preconditions.checkBuilderRequirement(splashModule, SplashScreenModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(utilsModule, ConnectFlowFactory.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SplashScreenComponentImpl(splashModule, utilsModule, appComponent);
    }
  }

  /**
   * Holds one Provider per binding; each field is set once in initialize and never reassigned, so
   * the object graph stays fixed for the component's lifetime.
   */
  private static final class SplashScreenComponentImpl implements SplashScreenInjector {
    private final SplashScreenComponentImpl self = this;

    /**
     * DialogController built by GatewayFactory and cached once per component.
     */
    private Provider<DialogController> eventBus;

    /**
     * IntentHelper built by ApplicationHelperFactory from the application provider; it is not
     * wrapped in DoubleCheck here.
     */
    private Provider<IntentHelper> networkUtils;

    private Provider<GoogleApiAvailability> googleApi;

    private Provider<SplashScreenView> splashView;

    private Provider<ConnectApi> tracking;

    private Provider<ConnectSession> session;

    private Provider<UserAccountApi> remoteConfig;

    private Provider<ServerConfig> preferences;

    private Provider<PaymentDataSource> launchData;

    private Provider<AppConfig> settings;

    private Provider<Application> application;

    private Provider<Resources> resources;

    private Provider<UserAccountPersisterHelper> userRepository;

    private Provider<ErrorMapper> appState;

    private Provider<SplashPresenterImpl> splashPresenter;

    /**
     * Cached SplashPresenter handed to the activity; repeated injections from one component
     * receive the same instance.
     */
    private Provider<SplashPresenter> splashActivityInjector;

    private SplashScreenComponentImpl(SplashScreenModule splashModule,
        ConnectFlowFactory utilsModule, AppComponent appComponent) {

      // initialize must finish before any injection, since every Provider field is null until it
      // runs.
      initialize(splashModule, utilsModule, appComponent);
    }

    // builds the provider graph; scoped bindings are wrapped so they are created once
    private void initialize(final SplashScreenModule splashModule,
        final ConnectFlowFactory utilsModule, final AppComponent appComponent) {
      // Cached, so every splashPresenter built from this component sees the same SplashScreenView.
      this.splashView = dagger.internal.DoubleCheck.provider(SplashViewProvider.create(splashModule));
      // Providers reading from AppComponent are assigned before the factories below because each
      // create() stores the field's current value; a provider assigned later would be captured as
      // null.
      this.remoteConfig = new UserAccountApiProvider(appComponent);
      this.session = new SessionProvider(appComponent);
      this.userRepository = new UserRepositoryProvider(appComponent);
      this.launchData = new LaunchDataProvider(appComponent);
      this.appState = new AppStateProvider(appComponent);
      this.application = new ApplicationProvider(appComponent);
      // Relies on application being assigned on the line above; the factory receives the Provider
      // object, not an Application.
      this.networkUtils = ApplicationHelperFactory.create(application);
      this.resources = new ResourcesProvider(appComponent);
      // Needs networkUtils, session, remoteConfig and resources already set; with DoubleCheck,
      // GatewayFactory builds the DialogController only on the first get() and reuses it
      // afterwards.
      this.eventBus = dagger.internal.DoubleCheck.provider(GatewayFactory.create(utilsModule, networkUtils, session, remoteConfig, resources));
      this.tracking = new TrackingProvider(appComponent);
      this.preferences = new PreferencesProvider(appComponent);
      // Cached, so provideGoogleApiAvailability runs at most once per component.
      this.googleApi = dagger.internal.DoubleCheck.provider(GoogleApiProvider.create(splashModule));
      this.settings = new SettingsProvider(appComponent);
      // Fourteen providers passed in a fixed positional order; each one has been assigned above,
      // so none is captured as null.
      this.splashPresenter = SplashScreenFactory.create(splashView, remoteConfig, session, userRepository, launchData, appState, eventBus, resources, application, tracking, preferences, networkUtils, googleApi, settings);
      // Assigned last because it captures splashPresenter; DoubleCheck makes
      // SplashScreenModule.provideSplashPresenter run at most once per component.
      this.splashActivityInjector = dagger.internal.DoubleCheck.provider(SplashPresenterProvider.create(splashModule, splashPresenter));
    }

    @Override
    public void injectSplashScreen(SplashScreenActivity activity) {
      injectSplashScreenActivity(activity);
    }

    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      // The first call builds the whole splash presenter chain; later calls on the same component
      // reuse the cached presenter.
      SplashScreenActivityHelper.inject(instance, splashActivityInjector.get());
      return instance;
    }

    /**
     * Each nested provider forwards to one AppComponent getter on every get() and adds no caching,
     * so any sharing comes from AppComponent itself.
     */
    private static final class UserRepositoryProvider implements Provider<UserAccountPersisterHelper> {
      private final AppComponent baseComponent;

      UserRepositoryProvider(AppComponent appComponent) {
        this.baseComponent = appComponent;
      }

      @Override
      public UserAccountPersisterHelper get() {
        // checkNotNullFromComponent throws NullPointerException if the parent component returns
        // null, so a misconfigured AppComponent fails at the first get() rather than later inside
        // the presenter.
        return dagger.internal.Preconditions.checkNotNullFromComponent(baseComponent.getUserAccountPersister());
      }
    }

    /**
     * Backs the session field, used by both GatewayFactory and SplashScreenFactory.
     */
    private static final class SessionProvider implements Provider<ConnectSession> {
      private final AppComponent baseComponent;

      SessionProvider(AppComponent appComponent) {
        this.baseComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(baseComponent.getMediaPlayerWrapper());
      }
    }

    /**
     * Backs the tracking field, which only SplashScreenFactory consumes.
     */
    private static final class TrackingProvider implements Provider<ConnectApi> {
      private final AppComponent baseComponent;

      TrackingProvider(AppComponent appComponent) {
        this.baseComponent = appComponent;
      }

      @Override
      public ConnectApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(baseComponent.getNetworkManager());
      }
    }

    /**
     * Backs launchData, consumed only by SplashScreenFactory.
     */
    private static final class LaunchDataProvider implements Provider<PaymentDataSource> {
      private final AppComponent baseComponent;

      LaunchDataProvider(AppComponent appComponent) {
        this.baseComponent = appComponent;
      }

      @Override
      public PaymentDataSource get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(baseComponent.getPaymentsInteractor());
      }
    }

    /**
     * Backs appState, consumed only by SplashScreenFactory.
     */
    private static final class AppStateProvider implements Provider<ErrorMapper> {
      private final AppComponent baseComponent;

      AppStateProvider(AppComponent appComponent) {
        this.baseComponent = appComponent;
      }

      @Override
      public ErrorMapper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(baseComponent.getStringProvider());
      }
    }

    /**
     * Backs remoteConfig, shared by GatewayFactory and SplashScreenFactory.
     */
    private static final class UserAccountApiProvider implements Provider<UserAccountApi> {
      private final AppComponent baseComponent;

      UserAccountApiProvider(AppComponent appComponent) {
        this.baseComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(baseComponent.getUserAccountInteractor());
      }
    }

    /**
     * Backs resources, shared by GatewayFactory and SplashScreenFactory.
     */
    private static final class ResourcesProvider implements Provider<Resources> {
      private final AppComponent baseComponent;

      ResourcesProvider(AppComponent appComponent) {
        this.baseComponent = appComponent;
      }

      @Override
      public Resources get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(baseComponent.getResources());
      }
    }

    /**
     * Backs settings, consumed only by SplashScreenFactory.
     */
    private static final class SettingsProvider implements Provider<AppConfig> {
      private final AppComponent baseComponent;

      SettingsProvider(AppComponent appComponent) {
        this.baseComponent = appComponent;
      }

      @Override
      public AppConfig get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(baseComponent.getApiConfiguration());
      }
    }

    /**
     * Backs application, which feeds both ApplicationHelperFactory and SplashScreenFactory.
     */
    private static final class ApplicationProvider implements Provider<Application> {
      private final AppComponent baseComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.baseComponent = appComponent;
      }

      @Override
      public Application get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(baseComponent.getApplication());
      }
    }

    /**
     * Backs preferences, consumed only by SplashScreenFactory.
     */
    private static final class PreferencesProvider implements Provider<ServerConfig> {
      private final AppComponent baseComponent;

      PreferencesProvider(AppComponent appComponent) {
        this.baseComponent = appComponent;
      }

      @Override
      public ServerConfig get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(baseComponent.getEnvironmentProvider());
      }
    }
  }
}
