package app.di.addpayment;

import android.app.Application;
import android.content.res.Resources;

import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.payments.braintree.BraintreeErrorHelper;
import app.payments.braintree.BraintreeWrapper;
import app.payments.braintree.presenter.AddPaymentScreenContract;
import app.payments.braintree.presenter.AddPaymentState;
import app.payments.braintree.presenter.AddPaymentStateFactory;
import app.payments.data.PaymentDataSource;
import app.payments.di.ApiServiceProvider;
import app.payments.di.PaymentListViewProvider;
import app.payments.di.PaymentModule;
import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.payments.braintree.addPaymentScreen.view.AddPaymentInjector;
import io.dortatia.connect.payments.braintree.addPaymentScreen.view.AddPaymentScreenActivity;
import io.dortatia.connect.payments.braintree.addPaymentScreen.view.AddPaymentScreenView;
import io.dortatia.connect.utils.helper.ApplicationHelperFactory;
import io.dortatia.connect.utils.helper.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

/**
 * Builds the injector for the add-payment screen from one screen module, one payment module, one
 * ConnectFlowFactory and the app component.
 */
public final class AddPaymentComponent {
  public static AddPaymentComponentBuilder builder() {
    return new AddPaymentComponentBuilder();
  }

  public static final class AddPaymentComponentBuilder {
    private AddPaymentScreenModule addPaymentModule;

    private PaymentModule interactorModule;

    private ConnectFlowFactory networkModule;

    private AppComponent coreComponent;

    private AddPaymentComponentBuilder() {}

    /**
     * All four parts must be set before build. Each one is checked with e.a.b.a against its class,
     * so a missing setter call stops the build here.
     */
    public AddPaymentScreenInjector build() {
      e.a.b.a(addPaymentModule, AddPaymentScreenModule.class);
      e.a.b.a(interactorModule, PaymentModule.class);
      e.a.b.a(networkModule, ConnectFlowFactory.class);
      e.a.b.a(coreComponent, AppComponent.class);
      return new AddPaymentComponentImpl(addPaymentModule, interactorModule, networkModule, coreComponent);
    }

    public AddPaymentComponentBuilder setAddPaymentModule(AddPaymentScreenModule module) {
      // Every setter passes its argument through e.a.b.b before storing it. Calling a setter again
      // replaces the earlier value.
      this.addPaymentModule = e.a.b.b(module);
      return this;
    }

    public AddPaymentComponentBuilder setInteractorModule(PaymentModule paymentModule) {
      this.interactorModule = e.a.b.b(paymentModule);
      return this;
    }

    public AddPaymentComponentBuilder setNetworkModule(ConnectFlowFactory connectFlowFactory) {
      this.networkModule = e.a.b.b(connectFlowFactory);
      return this;
    }

    public AddPaymentComponentBuilder setCoreComponent(AppComponent component) {
      this.coreComponent = e.a.b.b(component);
      return this;
    }
  }

  /**
   * Holds the provider graph for one built component. The presenter and the single-wrapped
   * providers are created once, when the component is constructed.
   */
  private static final class AddPaymentComponentImpl implements AddPaymentScreenInjector {
    private final AddPaymentComponentImpl self = this;

    private g.a.a<AddPaymentScreenView> viewProvider;

    private g.a.a<PaymentDataSource> navigationManagerProvider;

    private g.a.a<UserAccountPersisterHelper> preferencesProvider;

    private g.a.a<FirebaseAnalyticsWrapper> repositoryProvider;

    private g.a.a<IntentHelper> settingsProvider;

    private g.a.a<ConnectSession> configProvider;

    private g.a.a<UserAccountApi> apiClientProvider;

    private g.a.a<Resources> resourcesProvider;

    private g.a.a<DialogController> paymentGatewayProvider;

    private g.a.a<BraintreeWrapper> dataSourceProvider;

    private g.a.a<BraintreeErrorHelper> paymentMapperProvider;

    private g.a.a<ErrorMapper> appSettingsProvider;

    private g.a.a<AddPaymentState> stateProvider;

    private g.a.a<AddPaymentScreenContract> presenterProvider;

    private final AppComponent appComponent;

    private g.a.a<Application> applicationProvider;

    private AddPaymentComponentImpl(
        AddPaymentScreenModule addPaymentModule,
        PaymentModule interactorModule,
        ConnectFlowFactory networkModule,
        AppComponent coreComponent) {
      // appComponent is kept as a field because the activity injection reads the input method
      // manager from it after construction.
      appComponent = coreComponent;

      initialize(addPaymentModule, interactorModule, networkModule, coreComponent);
    }

    /**
     * The order of these assignments matters. Each provider is built from fields assigned above
     * it, so moving a line above one of its inputs would pass a field that has not been assigned
     * yet.
     */
    private void initialize(
        final AddPaymentScreenModule addPaymentModule,
        final PaymentModule interactorModule,
        final ConnectFlowFactory networkModule,
        final AppComponent coreComponent) {
      // The view provider is wrapped with e.a.a.a, as are the gateway, Braintree, error-helper and
      // presenter providers. The app-component providers and stateProvider are not wrapped.
      this.viewProvider = e.a.a.a(AddPaymentViewFactory.create(addPaymentModule));
      this.navigationManagerProvider = new NavigationManagerProvider(coreComponent);
      this.preferencesProvider = new PreferencesProvider(coreComponent);
      this.repositoryProvider = new RepositoryProvider(coreComponent);
      // applicationProvider must exist before settingsProvider, which is built from it on the next
      // line.
      this.applicationProvider = new ApplicationProvider(coreComponent);
      this.settingsProvider = ApplicationHelperFactory.create(applicationProvider);
      this.configProvider = new ConfigProvider(coreComponent);
      this.apiClientProvider = new ApiClientProvider(coreComponent);
      this.resourcesProvider = new ResourcesProvider(coreComponent);
      // paymentGatewayProvider needs settings, config, API client and resources, so it comes after
      // all four.
      this.paymentGatewayProvider = e.a.a.a(GatewayFactory.create(networkModule, settingsProvider, configProvider, apiClientProvider, resourcesProvider));
      // dataSourceProvider depends on paymentGatewayProvider, so it must follow it.
      this.dataSourceProvider = e.a.a.a(PaymentListViewProvider.create(interactorModule, preferencesProvider, repositoryProvider, paymentGatewayProvider, resourcesProvider));
      this.paymentMapperProvider = e.a.a.a(ApiServiceProvider.create(interactorModule));
      this.appSettingsProvider = new AppSettingsProvider(coreComponent);
      // The state takes seven providers, in the order of AddPaymentStateFactory's constructor. All
      // of them must already be assigned at this point.
      this.stateProvider = AddPaymentStateFactory.create(viewProvider, navigationManagerProvider, dataSourceProvider, paymentMapperProvider, appSettingsProvider, configProvider, paymentGatewayProvider);
      // The presenter provider wraps the state factory. The presenter is therefore built from
      // whatever state stateProvider yields when the presenter is first requested.
      this.presenterProvider = e.a.a.a(AddPaymentPresenterFactory.create(addPaymentModule, stateProvider));
    }

    @Override
    public void inject(AddPaymentScreenActivity target) {
      injectAddPaymentScreenActivity(target);
    }

    /**
     * The presenter is injected first, then the input method manager taken from the app component.
     */
    private AddPaymentScreenActivity injectAddPaymentScreenActivity(
        AddPaymentScreenActivity instance) {
      AddPaymentInjector.injectPresenter(instance, presenterProvider.get());
      // The app component's value is passed through e.a.b.c before it is injected.
      AddPaymentInjector.injectInputMethodManager(instance, e.a.b.c(appComponent.getInputMethodManager()));
      return instance;
    }

    /**
     * This provider and the similar ones below ask appComponent on every get() and pass the result
     * through e.a.b.c. Nothing is stored at this level.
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
        // The ErrorMapper is obtained from appComponent.getStringProvider().
        return e.a.b.c(appComponent.getStringProvider());
      }
    }
  }
}
