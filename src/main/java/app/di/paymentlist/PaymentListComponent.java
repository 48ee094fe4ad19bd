/*
 * Builds the object graph for the payment-method list screen and injects its presenter into
 * PaymentListScreenActivity. The builder takes a screen module, a payment module, a
 * ConnectFlowFactory and AppComponent, and build() will not proceed unless all four are set.
 * initialize wires the providers once. The presenter chain feeds a card-type mapper into a
 * payment-item mapper, then combines it with the list view, the Braintree wrapper, the dialog
 * controller and several AppComponent services into a PaymentListPresenterImpl, which the screen
 * module turns into the PaymentListPresenter. DoubleCheck providers keep their first value per
 * injector, and the AppComponent adapters query AppComponent on each call.
 */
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
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

import java.util.List;

public final class PaymentListComponent {
  /**
   * Each call returns an independent builder, so each list screen can get its own injector with
   * its own cached view and presenter.
   */
  public static PaymentListComponentBuilder builder() {
    return new PaymentListComponentBuilder();
  }

  /**
   * All four fields start null and must be set through the setters before build().
   */
  public static final class PaymentListComponentBuilder {
    private PaymentListScreenModule paymentListModule;

    private PaymentModule interactorModule;

    private ConnectFlowFactory networkModule;

    private AppComponent coreComponent;

    private PaymentListComponentBuilder() {}

    /**
     * Checks the inputs in the order listed and throws IllegalStateException for the first one
     * still null; if setNetworkModule and setCoreComponent were both skipped, the message names
     * ConnectFlowFactory. Every call builds a new injector around the same module instances.
     */
    public PaymentListScreenInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(paymentListModule, PaymentListScreenModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(interactorModule, PaymentModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(networkModule, ConnectFlowFactory.class);
      dagger.internal.Preconditions.checkBuilderRequirement(coreComponent, AppComponent.class);
      return new PaymentListComponentImpl(paymentListModule, interactorModule, networkModule, coreComponent);
    }

    /**
     * Null is rejected immediately with NullPointerException; each setter returns the builder for
     * chaining, and a repeated call keeps only the last value.
     */
    public PaymentListComponentBuilder setPaymentListModule(PaymentListScreenModule module) {
      this.paymentListModule = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * The payment module feeds three cached providers in initialize: the Braintree wrapper, the
     * card-type mapper and the payment-item mapper.
     */
    public PaymentListComponentBuilder setInteractorModule(PaymentModule paymentModule) {
      this.interactorModule = dagger.internal.Preconditions.checkNotNull(paymentModule);
      return this;
    }

    /**
     * Used only to create the DialogController through GatewayFactory.
     */
    public PaymentListComponentBuilder setNetworkModule(ConnectFlowFactory connectFlowFactory) {
      this.networkModule = dagger.internal.Preconditions.checkNotNull(connectFlowFactory);
      return this;
    }

    /**
     * This core component is not kept in a field of the injector; only the adapter providers hold
     * references to it.
     */
    public PaymentListComponentBuilder setCoreComponent(AppComponent component) {
      this.coreComponent = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Holds the provider graph for one list screen; initialize assigns each provider field once.
   */
  private static final class PaymentListComponentImpl implements PaymentListScreenInjector {
    private final PaymentListComponentImpl self = this;

    private javax.inject.Provider<PaymentMethodListView> paymentListViewProvider;

    private javax.inject.Provider<PaymentDataSource> navigationManagerProvider;

    private javax.inject.Provider<UserAccountPersisterHelper> preferencesProvider;

    private javax.inject.Provider<FirebaseAnalyticsWrapper> repositoryProvider;

    private javax.inject.Provider<IntentHelper> settingsProvider;

    private javax.inject.Provider<ConnectSession> configProvider;

    private javax.inject.Provider<UserAccountApi> apiClientProvider;

    private javax.inject.Provider<Resources> resourcesProvider;

    private javax.inject.Provider<DialogController> paymentGatewayProvider;

    private javax.inject.Provider<BraintreeWrapper> dataSourceProvider;

    private javax.inject.Provider<ErrorMapper> appSettingsProvider;

    private javax.inject.Provider<CardTypeMapper> paymentListScreenDataProvider;

    /**
     * Produces a list of PaymentMethodItemModel and is built from the session, resources and
     * card-type mapper providers.
     */
    private javax.inject.Provider<BasePaymentMapper<List<PaymentMethodItemModel>>> paymentMapperProvider;

    private javax.inject.Provider<PaymentListPresenterImpl> stateProvider;

    private javax.inject.Provider<PaymentListPresenter> presenterProvider;

    private javax.inject.Provider<Application> applicationProvider;

    private PaymentListComponentImpl(
        PaymentListScreenModule paymentListModule,
        PaymentModule interactorModule,
        ConnectFlowFactory networkModule,
        AppComponent coreComponent) {
      initialize(paymentListModule, interactorModule, networkModule, coreComponent);
    }

    /**
     * Assignment order matters because each factory stores the provider references it receives
     * when it is created. For example, paymentListScreenDataProvider must be assigned before the
     * PaymentMapperProvider line; otherwise that factory would hold null and fail only when the
     * presenter is first resolved.
     */
    private void initialize(
        final PaymentListScreenModule paymentListModule,
        final PaymentModule interactorModule,
        final ConnectFlowFactory networkModule,
        final AppComponent coreComponent) {
      // DoubleCheck keeps the first list view from the module, so the presenter state and any
      // other consumer in this injector share it.
      this.paymentListViewProvider = dagger.internal.DoubleCheck.provider(PaymentListViewFactory.create(paymentListModule));
      // The AppComponent adapters are not cached here; every get() asks AppComponent again.
      this.navigationManagerProvider = new NavigationManagerProvider(coreComponent);
      this.preferencesProvider = new PreferencesProvider(coreComponent);
      this.repositoryProvider = new RepositoryProvider(coreComponent);
      this.applicationProvider = new ApplicationProvider(coreComponent);
      this.settingsProvider = ApplicationHelperFactory.create(applicationProvider);
      this.configProvider = new ConfigProvider(coreComponent);
      this.apiClientProvider = new ApiClientProvider(coreComponent);
      this.resourcesProvider = new ResourcesProvider(coreComponent);
      // Cached, so one DialogController is shared by the Braintree wrapper and the presenter
      // state.
      this.paymentGatewayProvider = dagger.internal.DoubleCheck.provider(GatewayFactory.create(networkModule, settingsProvider, configProvider, apiClientProvider, resourcesProvider));
      this.dataSourceProvider = dagger.internal.DoubleCheck.provider(PaymentListViewProvider.create(interactorModule, preferencesProvider, repositoryProvider, paymentGatewayProvider, resourcesProvider));
      this.appSettingsProvider = new AppSettingsProvider(coreComponent);
      // Cached card-type mapper, consumed only by the payment-item mapper created on the next
      // line.
      this.paymentListScreenDataProvider = dagger.internal.DoubleCheck.provider(PaymentRouterProvider.create(interactorModule));
      // Cached, so every use within this injector sees the same list-mapping object.
      this.paymentMapperProvider = dagger.internal.DoubleCheck.provider(PaymentMapperProvider.create(interactorModule, configProvider, resourcesProvider, paymentListScreenDataProvider));
      // Not cached: each get() constructs a new PaymentListPresenterImpl, but here it is read only
      // through the cached presenter provider below.
      this.stateProvider = PaymentListPresenterProvider.create(paymentListViewProvider, navigationManagerProvider, dataSourceProvider, resourcesProvider, appSettingsProvider, paymentMapperProvider, paymentGatewayProvider);
      // The first inject resolves the whole chain; later inject calls on this injector reuse the
      // same presenter.
      this.presenterProvider = dagger.internal.DoubleCheck.provider(PaymentListPresenterFactory.create(paymentListModule, stateProvider));
    }

    @Override
    public void inject(PaymentListScreenActivity target) {
      injectPaymentListScreenActivity(target);
    }

    /**
     * Only the presenter is set. It is resolved before injectPresenter runs, so if any provider in
     * the chain throws, the activity is left unchanged.
     */
    private PaymentListScreenActivity injectPaymentListScreenActivity(
        PaymentListScreenActivity instance) {
      PaymentListInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Adapts one AppComponent getter to a Provider; the classes below repeat this, calling their
     * getter on every get() and throwing NullPointerException on a null result.
     */
    private static final class NavigationManagerProvider implements javax.inject.Provider<PaymentDataSource> {
      private final AppComponent appComponent;

      NavigationManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PaymentDataSource get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPaymentsInteractor());
      }
    }

    private static final class PreferencesProvider implements javax.inject.Provider<UserAccountPersisterHelper> {
      private final AppComponent appComponent;

      PreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountPersisterHelper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getUserAccountPersister());
      }
    }

    private static final class RepositoryProvider implements javax.inject.Provider<FirebaseAnalyticsWrapper> {
      private final AppComponent appComponent;

      RepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FirebaseAnalyticsWrapper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFirebaseAnalyticsWrapper());
      }
    }

    private static final class ApplicationProvider implements javax.inject.Provider<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication());
      }
    }

    /**
     * The ConnectSession comes from getMediaPlayerWrapper and reaches GatewayFactory and
     * PaymentMapperProvider through this provider.
     */
    private static final class ConfigProvider implements javax.inject.Provider<ConnectSession> {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMediaPlayerWrapper());
      }
    }

    private static final class ApiClientProvider implements javax.inject.Provider<UserAccountApi> {
      private final AppComponent appComponent;

      ApiClientProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
      }
    }

    private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
      private final AppComponent appComponent;

      ResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getResources());
      }
    }

    /**
     * The ErrorMapper comes from getStringProvider and is consumed only by the presenter state.
     */
    private static final class AppSettingsProvider implements javax.inject.Provider<ErrorMapper> {
      private final AppComponent appComponent;

      AppSettingsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ErrorMapper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getStringProvider());
      }
    }
  }
}
