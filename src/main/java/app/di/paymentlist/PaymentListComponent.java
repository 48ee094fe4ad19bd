package app.di.paymentlist;

import android.app.Application;
import android.content.res.Resources;

import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.payments.braintree.BraintreeWrapper;
import app.payments.braintree.CardTypeMapper;
import app.payments.data.PaymentDataSource;
import app.payments.di.PaymentListViewProvider;
import app.payments.di.PaymentMapperProvider;
import app.payments.di.PaymentModule;
import app.payments.di.PaymentRouterProvider;
import app.payments.list.di.PaymentListPresenter;
import app.payments.list.di.PaymentListPresenterImpl;
import app.payments.list.di.PaymentListPresenterProvider;
import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.data.payments.BasePaymentMapper;
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel;
import io.dortatia.connect.payments.braintree.paymentListScreen.view.PaymentListInjector;
import io.dortatia.connect.payments.braintree.paymentListScreen.view.PaymentListScreenActivity;
import io.dortatia.connect.payments.braintree.paymentListScreen.view.PaymentMethodListView;
import io.dortatia.connect.utils.helper.ApplicationHelperFactory;
import io.dortatia.connect.utils.helper.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

import java.util.List;

/**
 * Builds the injector for the payment list screen. It has the same four required parts as the
 * add-payment component.
 */
public final class PaymentListComponent {
  public static PaymentListComponentBuilder builder() {
    return new PaymentListComponentBuilder();
  }

  public static final class PaymentListComponentBuilder {
    private PaymentListScreenModule paymentListModule;

    private PaymentModule interactorModule;

    private ConnectFlowFactory networkModule;

    private AppComponent coreComponent;

    private PaymentListComponentBuilder() {}

    /**
     * All four parts must be set. Each is checked with e.a.b.a against its class before the
     * component is created.
     */
    public PaymentListScreenInjector build() {
      e.a.b.a(paymentListModule, PaymentListScreenModule.class);
      e.a.b.a(interactorModule, PaymentModule.class);
      e.a.b.a(networkModule, ConnectFlowFactory.class);
      e.a.b.a(coreComponent, AppComponent.class);
      return new PaymentListComponentImpl(paymentListModule, interactorModule, networkModule, coreComponent);
    }

    public PaymentListComponentBuilder setPaymentListModule(PaymentListScreenModule module) {
      // Every setter passes its argument through e.a.b.b before storing it and returns the builder
      // for chaining.
      this.paymentListModule = e.a.b.b(module);
      return this;
    }

    public PaymentListComponentBuilder setInteractorModule(PaymentModule paymentModule) {
      this.interactorModule = e.a.b.b(paymentModule);
      return this;
    }

    public PaymentListComponentBuilder setNetworkModule(ConnectFlowFactory connectFlowFactory) {
      this.networkModule = e.a.b.b(connectFlowFactory);
      return this;
    }

    public PaymentListComponentBuilder setCoreComponent(AppComponent component) {
      this.coreComponent = e.a.b.b(component);
      return this;
    }
  }

  /**
   * Holds the provider graph for the payment list screen. Unlike the add-payment component, it
   * keeps no reference to the app component after initialize.
   */
  private static final class PaymentListComponentImpl implements PaymentListScreenInjector {
    private final PaymentListComponentImpl self = this;

    private g.a.a<PaymentMethodListView> paymentListViewProvider;

    private g.a.a<PaymentDataSource> navigationManagerProvider;

    private g.a.a<UserAccountPersisterHelper> preferencesProvider;

    private g.a.a<FirebaseAnalyticsWrapper> repositoryProvider;

    private g.a.a<IntentHelper> settingsProvider;

    private g.a.a<ConnectSession> configProvider;

    private g.a.a<UserAccountApi> apiClientProvider;

    private g.a.a<Resources> resourcesProvider;

    private g.a.a<DialogController> paymentGatewayProvider;

    private g.a.a<BraintreeWrapper> dataSourceProvider;

    private g.a.a<ErrorMapper> appSettingsProvider;

    private g.a.a<CardTypeMapper> paymentListScreenDataProvider;

    private g.a.a<BasePaymentMapper<List<PaymentMethodItemModel>>> paymentMapperProvider;

    private g.a.a<PaymentListPresenterImpl> stateProvider;

    private g.a.a<PaymentListPresenter> presenterProvider;

    private g.a.a<Application> applicationProvider;

    private PaymentListComponentImpl(
        PaymentListScreenModule paymentListModule,
        PaymentModule interactorModule,
        ConnectFlowFactory networkModule,
        AppComponent coreComponent) {
      initialize(paymentListModule, interactorModule, networkModule, coreComponent);
    }

    /**
     * Assignment order matters here as well, because each provider is built from fields assigned
     * above it.
     */
    private void initialize(
        final PaymentListScreenModule paymentListModule,
        final PaymentModule interactorModule,
        final ConnectFlowFactory networkModule,
        final AppComponent coreComponent) {
      this.paymentListViewProvider = e.a.a.a(PaymentListViewFactory.create(paymentListModule));
      this.navigationManagerProvider = new NavigationManagerProvider(coreComponent);
      this.preferencesProvider = new PreferencesProvider(coreComponent);
      this.repositoryProvider = new RepositoryProvider(coreComponent);
      // applicationProvider must precede settingsProvider, which is built from it.
      this.applicationProvider = new ApplicationProvider(coreComponent);
      this.settingsProvider = ApplicationHelperFactory.create(applicationProvider);
      this.configProvider = new ConfigProvider(coreComponent);
      this.apiClientProvider = new ApiClientProvider(coreComponent);
      this.resourcesProvider = new ResourcesProvider(coreComponent);
      // The gateway needs settings, config, API client and resources, so it follows them.
      this.paymentGatewayProvider = e.a.a.a(GatewayFactory.create(networkModule, settingsProvider, configProvider, apiClientProvider, resourcesProvider));
      // The data source depends on the gateway, so it must come after it.
      this.dataSourceProvider = e.a.a.a(PaymentListViewProvider.create(interactorModule, preferencesProvider, repositoryProvider, paymentGatewayProvider, resourcesProvider));
      this.appSettingsProvider = new AppSettingsProvider(coreComponent);
      // paymentListScreenDataProvider must exist before paymentMapperProvider, which takes it as
      // input.
      this.paymentListScreenDataProvider = e.a.a.a(PaymentRouterProvider.create(interactorModule));
      this.paymentMapperProvider = e.a.a.a(PaymentMapperProvider.create(interactorModule, configProvider, resourcesProvider, paymentListScreenDataProvider));
      // stateProvider takes seven providers. Resources and the mapper take positions that the
      // add-payment state gives to the error helper and config.
      this.stateProvider = PaymentListPresenterProvider.create(paymentListViewProvider, navigationManagerProvider, dataSourceProvider, resourcesProvider, appSettingsProvider, paymentMapperProvider, paymentGatewayProvider);
      // The presenter provider is wrapped with e.a.a.a, while stateProvider is not.
      this.presenterProvider = e.a.a.a(PaymentListPresenterFactory.create(paymentListModule, stateProvider));
    }

    @Override
    public void inject(PaymentListScreenActivity target) {
      injectPaymentListScreenActivity(target);
    }

    /**
     * Only the presenter is injected into the list activity.
     */
    private PaymentListScreenActivity injectPaymentListScreenActivity(
        PaymentListScreenActivity instance) {
      PaymentListInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Each provider below asks appComponent on every get() and passes the result through e.a.b.c.
     */
    private static final class NavigationManagerProvider implements g.a.a<PaymentDataSource> {
      private final AppComponent appComponent;

      NavigationManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PaymentDataSource get() {
        return e.a.b.c(appComponent.getPaymentsInteractor());
      }
    }

    private static final class PreferencesProvider implements g.a.a<UserAccountPersisterHelper> {
      private final AppComponent appComponent;

      PreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountPersisterHelper get() {
        return e.a.b.c(appComponent.getUserAccountPersister());
      }
    }

    private static final class RepositoryProvider implements g.a.a<FirebaseAnalyticsWrapper> {
      private final AppComponent appComponent;

      RepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FirebaseAnalyticsWrapper get() {
        return e.a.b.c(appComponent.getFirebaseAnalyticsWrapper());
      }
    }

    private static final class ApplicationProvider implements g.a.a<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return e.a.b.c(appComponent.getApplication());
      }
    }

    private static final class ConfigProvider implements g.a.a<ConnectSession> {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        // The ConnectSession is obtained from appComponent.getMediaPlayerWrapper().
        return e.a.b.c(appComponent.getMediaPlayerWrapper());
      }
    }

    private static final class ApiClientProvider implements g.a.a<UserAccountApi> {
      private final AppComponent appComponent;

      ApiClientProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        return e.a.b.c(appComponent.getUserAccountInteractor());
      }
    }

    private static final class ResourcesProvider implements g.a.a<Resources> {
      private final AppComponent appComponent;

      ResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return e.a.b.c(appComponent.getResources());
      }
    }

    private static final class AppSettingsProvider implements g.a.a<ErrorMapper> {
      private final AppComponent appComponent;

      AppSettingsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ErrorMapper get() {
        return e.a.b.c(appComponent.getStringProvider());
      }
    }
  }
}
