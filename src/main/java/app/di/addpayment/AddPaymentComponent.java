/*
 * Builds the object graph for the add-payment screen and injects it into AddPaymentScreenActivity.
 * A caller passes three modules and the app-wide AppComponent to the builder, and build() checks
 * that all four were set. The resulting injector wires its providers once in initialize. On
 * inject, the presenter is resolved through a chain that builds the view, the Braintree wrapper,
 * the error helper and the dialog controller, combines them into an AddPaymentState, and hands
 * that state to the screen module's providePresenter. Providers wrapped in DoubleCheck keep their
 * first value for the life of one injector, while the AppComponent adapters call back into
 * AppComponent on every get().
 */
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
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

public final class AddPaymentComponent {
  /**
   * Each call returns a fresh builder, so separate screens can get separate injectors, each with
   * its own cached view and presenter.
   */
  public static AddPaymentComponentBuilder builder() {
    return new AddPaymentComponentBuilder();
  }

  /**
   * Collects the four inputs that build() needs; each starts null, has no default and must be set
   * through its setter.
   */
  public static final class AddPaymentComponentBuilder {
    private AddPaymentScreenModule addPaymentModule;

    private PaymentModule interactorModule;

    private ConnectFlowFactory networkModule;

    private AppComponent coreComponent;

    private AddPaymentComponentBuilder() {}

    /**
     * Checks the inputs in field order and throws IllegalStateException for the first one still
     * null; if both the network module and the core component were omitted, the error names
     * ConnectFlowFactory. Each call creates a new injector, so two build() calls on one builder
     * share the same module instances but not their cached providers.
     */
    public AddPaymentScreenInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(addPaymentModule, AddPaymentScreenModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(interactorModule, PaymentModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(networkModule, ConnectFlowFactory.class);
      dagger.internal.Preconditions.checkBuilderRequirement(coreComponent, AppComponent.class);
      return new AddPaymentComponentImpl(addPaymentModule, interactorModule, networkModule, coreComponent);
    }

    /**
     * Null is rejected here with NullPointerException rather than at build(), and the builder is
     * returned for chaining; calling a setter twice keeps only the last value.
     */
    public AddPaymentComponentBuilder setAddPaymentModule(AddPaymentScreenModule module) {
      this.addPaymentModule = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * This module feeds the two cached providers built from PaymentListViewProvider and
     * ApiServiceProvider in initialize.
     */
    public AddPaymentComponentBuilder setInteractorModule(PaymentModule paymentModule) {
      this.interactorModule = dagger.internal.Preconditions.checkNotNull(paymentModule);
      return this;
    }

    /**
     * This value is only passed to GatewayFactory to create the DialogController.
     */
    public AddPaymentComponentBuilder setNetworkModule(ConnectFlowFactory connectFlowFactory) {
      this.networkModule = dagger.internal.Preconditions.checkNotNull(connectFlowFactory);
      return this;
    }

    /**
     * The core component backs every adapter provider and is also kept in a field for the input
     * method manager lookup during injection.
     */
    public AddPaymentComponentBuilder setCoreComponent(AppComponent component) {
      this.coreComponent = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Holds the provider graph for one screen; initialize fills each provider field once and nothing
   * reassigns them afterwards.
   */
  private static final class AddPaymentComponentImpl implements AddPaymentScreenInjector {
    private final AddPaymentComponentImpl self = this;

    private javax.inject.Provider<AddPaymentScreenView> viewProvider;

    private javax.inject.Provider<PaymentDataSource> navigationManagerProvider;

    private javax.inject.Provider<UserAccountPersisterHelper> preferencesProvider;

    private javax.inject.Provider<FirebaseAnalyticsWrapper> repositoryProvider;

    private javax.inject.Provider<IntentHelper> settingsProvider;

    private javax.inject.Provider<ConnectSession> configProvider;

    private javax.inject.Provider<UserAccountApi> apiClientProvider;

    private javax.inject.Provider<Resources> resourcesProvider;

    private javax.inject.Provider<DialogController> paymentGatewayProvider;

    private javax.inject.Provider<BraintreeWrapper> dataSourceProvider;

    private javax.inject.Provider<BraintreeErrorHelper> paymentMapperProvider;

    private javax.inject.Provider<ErrorMapper> appSettingsProvider;

    private javax.inject.Provider<AddPaymentState> stateProvider;

    private javax.inject.Provider<AddPaymentScreenContract> presenterProvider;

    /**
     * Kept so that injectAddPaymentScreenActivity can fetch the input method manager directly; the
     * other AppComponent lookups go through the adapter providers.
     */
    private final AppComponent appComponent;

    private javax.inject.Provider<Application> applicationProvider;

    private AddPaymentComponentImpl(
        AddPaymentScreenModule addPaymentModule,
        PaymentModule interactorModule,
        ConnectFlowFactory networkModule,
        AppComponent coreComponent) {
      appComponent = coreComponent;

      initialize(addPaymentModule, interactorModule, networkModule, coreComponent);
    }

    /**
     * Assignment order matters because each factory stores the provider references it receives at
     * creation time. A provider must therefore be assigned before any line that passes it on;
     * moving the applicationProvider line below settingsProvider would give
     * ApplicationHelperFactory a null provider that fails only later, when get() is called.
     */
    private void initialize(
        final AddPaymentScreenModule addPaymentModule,
        final PaymentModule interactorModule,
        final ConnectFlowFactory networkModule,
        final AppComponent coreComponent) {
      // DoubleCheck caches the first view returned by the module, so every consumer in this
      // injector shares one view instance.
      this.viewProvider = dagger.internal.DoubleCheck.provider(AddPaymentViewFactory.create(addPaymentModule));
      // This and the other AppComponent adapters are not cached here; any reuse of their values
      // comes from AppComponent itself.
      this.navigationManagerProvider = new NavigationManagerProvider(coreComponent);
      this.preferencesProvider = new PreferencesProvider(coreComponent);
      this.repositoryProvider = new RepositoryProvider(coreComponent);
      this.applicationProvider = new ApplicationProvider(coreComponent);
      this.settingsProvider = ApplicationHelperFactory.create(applicationProvider);
      this.configProvider = new ConfigProvider(coreComponent);
      this.apiClientProvider = new ApiClientProvider(coreComponent);
      this.resourcesProvider = new ResourcesProvider(coreComponent);
      // Cached, so the single DialogController built here is the same object later given both to
      // the Braintree wrapper and to AddPaymentState.
      this.paymentGatewayProvider = dagger.internal.DoubleCheck.provider(GatewayFactory.create(networkModule, settingsProvider, configProvider, apiClientProvider, resourcesProvider));
      this.dataSourceProvider = dagger.internal.DoubleCheck.provider(PaymentListViewProvider.create(interactorModule, preferencesProvider, repositoryProvider, paymentGatewayProvider, resourcesProvider));
      this.paymentMapperProvider = dagger.internal.DoubleCheck.provider(ApiServiceProvider.create(interactorModule));
      this.appSettingsProvider = new AppSettingsProvider(coreComponent);
      // Not wrapped in DoubleCheck, so each get() builds a new AddPaymentState; here it is read
      // only through the cached presenter provider below, which asks for it once.
      this.stateProvider = AddPaymentStateFactory.create(viewProvider, navigationManagerProvider, dataSourceProvider, paymentMapperProvider, appSettingsProvider, configProvider, paymentGatewayProvider);
      // Cached: the first inject resolves the whole chain, and later inject calls on the same
      // injector reuse that presenter.
      this.presenterProvider = dagger.internal.DoubleCheck.provider(AddPaymentPresenterFactory.create(addPaymentModule, stateProvider));
    }

    @Override
    public void inject(AddPaymentScreenActivity target) {
      injectAddPaymentScreenActivity(target);
    }

    /**
     * The presenter lookup runs before anything is set, so a failure there leaves the activity
     * untouched. The input method manager comes straight from AppComponent, and
     * checkNotNullFromComponent throws NullPointerException if it is null, after the presenter has
     * already been set.
     */
    private AddPaymentScreenActivity injectAddPaymentScreenActivity(
        AddPaymentScreenActivity instance) {
      AddPaymentInjector.injectPresenter(instance, presenterProvider.get());
      AddPaymentInjector.injectInputMethodManager(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getInputMethodManager()));
      return instance;
    }

    /**
     * Adapts one AppComponent getter to a Provider; the classes below follow the same pattern,
     * calling their getter on every get() and throwing NullPointerException when it returns null.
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
     * The ConnectSession comes from getMediaPlayerWrapper and reaches both GatewayFactory and
     * AddPaymentState through this provider.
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
     * The ErrorMapper comes from getStringProvider and is used only by AddPaymentState.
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
