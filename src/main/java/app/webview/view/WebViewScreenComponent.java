/*
 * Assembles the object graph for the web view screen and injects its presenter into
 * WebViewScreenActivity. The Builder collects a WebViewScreenModule, a ConnectFlowFactory and the
 * app-wide AppComponent, then creates one component whose initialize chains the providers: the
 * view comes from the module, the dialog controller from GatewayFactory with app-level helpers,
 * the presenter from both plus AppConfig, and the contract from the module wrapping that
 * presenter. bindActivity hands the cached contract to the activity, so every activity bound
 * through one component shares one presenter.
 */
package app.webview.view;

import android.app.Application;
import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.config.AppConfig;
import app.connect.session.ConnectSession;
import app.webview.presenter.WebViewPresenterFactory;
import app.webview.presenter.WebViewScreenContract;
import app.webview.presenter.WebViewScreenPresenter;

import javax.inject.Provider;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;
import io.dortatia.connect.webViewScreen.view.WebViewScreenActivity;
import io.dortatia.connect.webViewScreen.view.WebViewScreenInjector;
import io.dortatia.connect.webViewScreen.view.WebViewScreenView;

/**
 * Wires the dependencies of the web view screen.
 */
public final class WebViewScreenComponent {
  /**
   * Each build on a returned builder makes a separate component with its own cached instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the provider chain for one screen; the three DoubleCheck-wrapped providers return the
   * same instance for this object's lifetime, while the others resolve again on each request.
   */
  private static final class WebViewScreenComponentImpl implements WebViewScreenHost {
    private final WebViewScreenComponentImpl componentImpl = this;

    private Provider<WebViewScreenView> webViewViewProvider;

    private Provider<AppConfig> appConfigProvider;

    private Provider<Application> applicationProvider;

    private Provider<IntentHelper> intentHelperProvider;

    private Provider<ConnectSession> connectSessionProvider;

    private Provider<UserAccountApi> userAccountApiProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<DialogController> dialogControllerProvider;

    private Provider<WebViewScreenPresenter> webViewPresenterProvider;

    private Provider<WebViewScreenContract> webViewScreenContractProvider;

    private WebViewScreenComponentImpl(
        WebViewScreenModule webViewScreenModuleParam,
        ConnectFlowFactory connectFlowFactoryParam,
        AppComponent appComponentParam) {

      initialize(webViewScreenModuleParam, connectFlowFactoryParam, appComponentParam);
    }

    /**
     * Order matters: each provider is passed into later ones when they are created, so a
     * dependency must be assigned before it is used, or its consumer would capture null.
     */
    private void initialize(
        final WebViewScreenModule webViewScreenModuleParam,
        final ConnectFlowFactory connectFlowFactoryParam,
        final AppComponent appComponentParam) {

      this.webViewViewProvider = dagger.internal.DoubleCheck.provider(WebViewViewModule.create(webViewScreenModuleParam));
      this.appConfigProvider = new AppConfigProvider(appComponentParam);
      this.applicationProvider = new ApplicationProvider(appComponentParam);
      this.intentHelperProvider = ApplicationHelperFactory.create(applicationProvider);
      this.connectSessionProvider = new ConnectSessionProvider(appComponentParam);
      this.userAccountApiProvider = new UserAccountApiProvider(appComponentParam);
      this.resourcesProvider = new ResourcesProvider(appComponentParam);
      // Memoized so the presenter and any later consumer within this component share one dialog
      // controller.
      this.dialogControllerProvider = dagger.internal.DoubleCheck.provider(GatewayFactory.create(connectFlowFactoryParam, intentHelperProvider, connectSessionProvider, userAccountApiProvider, resourcesProvider));
      this.webViewPresenterProvider = WebViewPresenterFactory.create(webViewViewProvider, appConfigProvider, dialogControllerProvider);
      // Caching here also fixes the presenter: webViewPresenterProvider is read only through this
      // provider, so it runs once per component even though it is not cached itself.
      this.webViewScreenContractProvider = dagger.internal.DoubleCheck.provider(WebViewPresenterInjector.create(webViewScreenModuleParam, webViewPresenterProvider));
    }

    /**
     * Injection runs each time an activity is bound, and every call passes the same cached
     * contract.
     */
    private WebViewScreenActivity injectActivity(WebViewScreenActivity instance) {
      WebViewScreenInjector.injectPresenter(instance, webViewScreenContractProvider.get());
      return instance;
    }

    @Override
    public void bindActivity(WebViewScreenActivity activity) {
      injectActivity(activity);
    }

    /**
     * Adapters from AppComponent getters to Provider; none of them caches, so each get re-queries
     * the app component and throws NullPointerException if it returns null.
     */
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

    private static final class ConnectSessionProvider implements Provider<ConnectSession> {
      private final AppComponent appComponent;

      ConnectSessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        // Supplies the ConnectSession from AppComponent.getMediaPlayerWrapper; the GatewayFactory
        // for the dialog controller is its only consumer here.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMediaPlayerWrapper());
      }
    }

    private static final class UserAccountApiProvider implements Provider<UserAccountApi> {
      private final AppComponent appComponent;

      UserAccountApiProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        // Backs the UserAccountApi given to GatewayFactory with
        // AppComponent.getUserAccountInteractor.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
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

    private static final class AppConfigProvider implements Provider<AppConfig> {
      private final AppComponent appComponent;

      AppConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppConfig get() {
        // AppConfig is read from getApiConfiguration and feeds only the presenter factory.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApiConfiguration());
      }
    }
  }

  /**
   * Collects the three required inputs; each setter rejects null at once with NullPointerException
   * and returns the builder for chaining, and calling a setter again replaces the earlier value.
   */
  public static final class Builder {
    private WebViewScreenModule webViewScreenModule;

    private ConnectFlowFactory connectFlowFactory;

    private AppComponent appComponent;

    private Builder() {}

    public WebViewScreenHost build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class if its
      // setter was never called, so build fails before any provider is wired.
      dagger.internal.Preconditions.checkBuilderRequirement(webViewScreenModule, WebViewScreenModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(connectFlowFactory, ConnectFlowFactory.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new WebViewScreenComponentImpl(webViewScreenModule, connectFlowFactory, appComponent);
    }

    public Builder webViewScreenModule(WebViewScreenModule webViewScreenModule) {
      this.webViewScreenModule = dagger.internal.Preconditions.checkNotNull(webViewScreenModule);
      return this;
    }

    public Builder connectFlowFactory(ConnectFlowFactory connectFlowFactory) {
      this.connectFlowFactory = dagger.internal.Preconditions.checkNotNull(connectFlowFactory);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
