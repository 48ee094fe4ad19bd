/*
 * Wires the presenter that is injected into ObveVanFragment. The builder collects an ObveVanModule
 * and a parent AccountManagementComponent, refuses to build without both, and creates
 * ObveVanComponentImpl. Its initialize step chains providers: a module-backed view, six
 * dependencies read from the parent, an ObveVanPresenter factory, and finally the module's
 * providePresenter adapter. inject() gives the fragment the ObveVanActions produced by that chain.
 * Because the last link is memoized, every fragment injected through one component instance shares
 * one presenter.
 */
package obvevan.component;

import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.di.booking.component.AccountManagementComponent;
import app.obvevan.di.ObveVanActions;
import app.obvevan.di.ObveVanPresenter;
import app.error.mapper.ErrorMapper;

import app.analytics.events.AnalyticsSender;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.obveVan.view.ObveVanComponentHost;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.obveVan.view.ObveVanFragment;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.obveVan.view.ObveVanFragmentMembersInjector;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.storage.KeyValueStore;

/**
 * Builds the injector for ObveVanFragment; it needs both the module instance and the
 * parent AccountManagementComponent.
 */
public final class ObveVanComponent {
  public static ObveVanComponentBuilder builder() {
    return new ObveVanComponentBuilder();
  }

  public static final class ObveVanComponentBuilder {
    private ObveVanModule component;

    private AccountManagementComponent module;

    private ObveVanComponentBuilder() {
    }

    /**
     * A null argument throws at once from checkNotNull, so the failure does not surface later at
     * build(). Calling this setter again replaces the earlier value.
     */
    public ObveVanComponentBuilder module(AccountManagementComponent module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ObveVanComponentBuilder component(ObveVanModule component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Both setters must have been called first. checkBuilderRequirement throws
     * IllegalStateException for the first missing value, checking the ObveVanModule before the
     * parent component.
     */
    public ObveVanInjector build() {
      Preconditions.checkBuilderRequirement(component, ObveVanModule.class);
      Preconditions.checkBuilderRequirement(module, AccountManagementComponent.class);
      return new ObveVanComponentImpl(component, module);
    }
  }

  private static final class ObveVanComponentImpl implements ObveVanInjector {
    private final ObveVanComponentImpl self = this;

    private Provider<ObveVanComponentHost> viewProvider;

    private Provider<UserAccountPersisterHelper> repositoryProvider;

    private Provider<UserAccountApi> validatorProvider;

    private Provider<KeyValueStore> resourcesProvider;

    private Provider<ErrorMapper> networkProvider;

    private Provider<AnalyticsSender> configProvider;

    private Provider<DialogController> utilsProvider;

    private Provider<ObveVanPresenter> presenterSource;

    private Provider<ObveVanActions> presenterProvider;

    private ObveVanComponentImpl(ObveVanModule component,
        AccountManagementComponent module) {

      initialize(component, module);
    }

    /**
     * Order matters here because each create call captures the provider fields as they are at that
     * moment. The view and parent-backed providers must be assigned before presenterSource, and
     * presenterSource before presenterProvider. Reordering would pass nulls into the factories.
     */
    private void initialize(final ObveVanModule component,
        final AccountManagementComponent module) {
      // DoubleCheck memoizes the view, so the module's getObveVanView() runs at most once per
      // component, on first use. Later requests return the same host.
      this.viewProvider = DoubleCheck.provider(ObveVanViewFactory.create(component));
      // These six wrappers are not memoized, and each get() asks the parent component again. In
      // practice they are read only while the memoized presenter is first being built.
      this.repositoryProvider = new RepositoryProvider(module);
      this.validatorProvider = new ValidatorProvider(module);
      this.resourcesProvider = new ResourcesProvider(module);
      this.networkProvider = new NetworkProvider(module);
      this.configProvider = new ConfigProvider(module);
      this.utilsProvider = new UtilsProvider(module);
      this.presenterSource = app.obvevan.di.ObveVanPresenterFactory.create(viewProvider, repositoryProvider, validatorProvider, resourcesProvider, networkProvider, configProvider, utilsProvider);
      // Wrapping this in DoubleCheck means presenterSource.get() and the module's providePresenter
      // run only on the first request. Every later injection reuses that same ObveVanActions.
      this.presenterProvider = DoubleCheck.provider(ObveVanPresenterFactory.create(component, presenterSource));
    }

    @Override
    public void inject(ObveVanFragment target) {
      injectFragment(target);
    }

    private ObveVanFragment injectFragment(ObveVanFragment instance) {
      // The first injection triggers the whole provider chain. A null from any parent getter shows
      // up here as the exception thrown by checkNotNullFromComponent.
      ObveVanFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Each nested provider adapts one parent getter into a Provider. A null result is rejected
     * with an exception and never passed on.
     */
    private static final class UtilsProvider implements Provider<DialogController> {
      private final AccountManagementComponent module;

      UtilsProvider(AccountManagementComponent module) {
        this.module = module;
      }

      @Override
      public DialogController get() {
        return Preconditions.checkNotNullFromComponent(module.getDialogController());
      }
    }

    private static final class ConfigProvider implements Provider<AnalyticsSender> {
      private final AccountManagementComponent module;

      ConfigProvider(AccountManagementComponent module) {
        this.module = module;
      }

      @Override
      public AnalyticsSender get() {
        return Preconditions.checkNotNullFromComponent(module.getAnalytics());
      }
    }

    private static final class NetworkProvider implements Provider<ErrorMapper> {
      private final AccountManagementComponent module;

      NetworkProvider(AccountManagementComponent module) {
        this.module = module;
      }

      @Override
      public ErrorMapper get() {
        return Preconditions.checkNotNullFromComponent(module.getCatalog());
      }
    }

    private static final class ResourcesProvider implements Provider<KeyValueStore> {
      private final AccountManagementComponent module;

      ResourcesProvider(AccountManagementComponent module) {
        this.module = module;
      }

      @Override
      public KeyValueStore get() {
        // The KeyValueStore dependency is taken from the parent's getLocationProvider() result.
        return Preconditions.checkNotNullFromComponent(module.getLocationProvider());
      }
    }

    private static final class ValidatorProvider implements Provider<UserAccountApi> {
      private final AccountManagementComponent module;

      ValidatorProvider(AccountManagementComponent module) {
        this.module = module;
      }

      @Override
      public UserAccountApi get() {
        return Preconditions.checkNotNullFromComponent(module.getUserSession());
      }
    }

    private static final class RepositoryProvider implements Provider<UserAccountPersisterHelper> {
      private final AccountManagementComponent module;

      RepositoryProvider(AccountManagementComponent module) {
        this.module = module;
      }

      @Override
      public UserAccountPersisterHelper get() {
        return Preconditions.checkNotNullFromComponent(module.getNavigator());
      }
    }
  }
}
