/*
 * Builds the injector for the edit-email fragment. The builder requires an EditEmailModule and an
 * AccountManagementComponent. initialize then wires ten providers into
 * EditEmailPresenterDependenciesFactory: the module's view, eight adapters that each forward one
 * getter of the AccountManagementComponent, and one from CacheProvider.create(). The resulting
 * EditEmailPresenterImpl is passed through the module's providePresenter. Both the view and the
 * final EditEmailPresenter are wrapped in DoubleCheck, so every fragment injected by one component
 * gets the same presenter instance.
 */
package app.editemail.di;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.cache.provider.CacheProvider;
import app.di.booking.component.AccountManagementComponent;
import app.editemail.presenter.EditEmailPresenter;
import app.editemail.presenter.EditEmailPresenterDependenciesFactory;
import app.editemail.presenter.EditEmailPresenterImpl;
import app.error.mapper.ErrorMapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editEmail.view.EditEmailFragment;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editEmail.view.EditEmailFragmentInjector;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editEmail.view.EditEmailView;
import io.dortatia.connect.utils.storage.KeyValueStore;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class DaggerEditEmailComponent {
  public static EditEmailComponentBuilder newBuilder() {
    return new EditEmailComponentBuilder();
  }

  public static final class EditEmailComponentBuilder {
    /**
     * Despite its name, this field holds the EditEmailModule.
     */
    private EditEmailModule component;

    private AccountManagementComponent appComponent;

    private EditEmailComponentBuilder() {}

    public EditEmailComponentBuilder setModule(EditEmailModule component) {
      // A null module is rejected here with NullPointerException, while a missing one is caught in
      // build.
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    public EditEmailComponentBuilder setAppComponent(AccountManagementComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming whichever of the two inputs was never set.
     */
    public EditEmailInjector build() {
      Preconditions.checkBuilderRequirement(component, EditEmailModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AccountManagementComponent.class);
      return new EditEmailComponentImpl(component, appComponent);
    }
  }

  private static final class EditEmailComponentImpl implements EditEmailInjector {
    private final EditEmailComponentImpl self = this;

    /**
     * Cached per component by DoubleCheck, so the module's getView is asked at most once.
     */
    private Provider<EditEmailView> viewProvider;

    private Provider<UserAccountPersisterHelper> repositoryProvider;

    private Provider<UserAccountApi> serviceProvider;

    private Provider<KeyValueStore> preferencesProvider;

    private Provider<Clock> schedulerProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<ErrorMapper> analyticsProvider;

    private Provider<AnalyticsSender> configProvider;

    private Provider<DialogController> userProvider;

    private Provider<EditEmailPresenterImpl> dependenciesProvider;

    /**
     * This is the only provider that inject reads; all the others are reached only through it.
     */
    private Provider<EditEmailPresenter> providePresenterProvider;

    private EditEmailComponentImpl(
        EditEmailModule componentParam, AccountManagementComponent appComponentParam) {
      // The builder has already guaranteed that both arguments are non-null.
      initialize(componentParam, appComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final EditEmailModule componentParam, final AccountManagementComponent appComponentParam) {
      this.viewProvider = DoubleCheck.provider(EditEmailViewFactory.create(componentParam));
      // Each adapter keeps the component and calls its getter on every get(), so nothing is read
      // from the parent until the presenter is first built.
      this.repositoryProvider = new RepositoryProvider(appComponentParam);
      this.serviceProvider = new ServiceProvider(appComponentParam);
      this.preferencesProvider = new PreferencesProvider(appComponentParam);
      this.schedulerProvider = new ClockProvider(appComponentParam);
      this.resourcesProvider = new ResourcesProvider(appComponentParam);
      this.analyticsProvider = new AnalyticsProvider(appComponentParam);
      this.configProvider = new ConfigProvider(appComponentParam);
      this.userProvider = new UserProvider(appComponentParam);
      // Argument order follows the factory's parameter list; every parameter has a distinct
      // Provider type, so swapped arguments do not compile.
      this.dependenciesProvider =
          EditEmailPresenterDependenciesFactory.create(
              viewProvider,
              repositoryProvider,
              serviceProvider,
              preferencesProvider,
              schedulerProvider,
              resourcesProvider,
              CacheProvider.create(),
              analyticsProvider,
              configProvider,
              userProvider);
      // The dependencies provider is not cached on its own, so the outer DoubleCheck is what
      // limits construction of EditEmailPresenterImpl and the module call to the first injection.
      this.providePresenterProvider =
          DoubleCheck.provider(
              EditEmailPresenterFactory.create(
                  componentParam,
                  dependenciesProvider));
    }

    @Override
    public void inject(EditEmailFragment editEmailFragment) {
      injectEditEmailFragment(editEmailFragment);
    }

    private EditEmailFragment injectEditEmailFragment(EditEmailFragment editEmailFragment) {
      // The first call builds the whole presenter graph; later calls, even for other fragments,
      // return the same cached presenter.
      EditEmailFragmentInjector.injectPresenter(editEmailFragment, providePresenterProvider.get());
      return editEmailFragment;
    }

    /**
     * Supplies UserAccountPersisterHelper by forwarding appComponent.getNavigator(), and throws
     * NullPointerException if that returns null; the other adapters below follow the same pattern.
     */
    private static final class RepositoryProvider
        implements Provider<UserAccountPersisterHelper> {
      private final AccountManagementComponent appComponent;

      RepositoryProvider(AccountManagementComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountPersisterHelper get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
      }
    }

    /**
     * Supplies UserAccountApi from appComponent.getUserSession().
     */
    private static final class ServiceProvider implements Provider<UserAccountApi> {
      private final AccountManagementComponent appComponent;

      ServiceProvider(AccountManagementComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getUserSession());
      }
    }

    /**
     * Supplies KeyValueStore from appComponent.getLocationProvider().
     */
    private static final class PreferencesProvider implements Provider<KeyValueStore> {
      private final AccountManagementComponent appComponent;

      PreferencesProvider(AccountManagementComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public KeyValueStore get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getLocationProvider());
      }
    }

    /**
     * Supplies Clock from appComponent.getPriceFormatter(); it is stored in the field
     * schedulerProvider.
     */
    private static final class ClockProvider implements Provider<Clock> {
      private final AccountManagementComponent appComponent;

      ClockProvider(AccountManagementComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Clock get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPriceFormatter());
      }
    }

    /**
     * Supplies Resources from appComponent.getResources().
     */
    private static final class ResourcesProvider implements Provider<Resources> {
      private final AccountManagementComponent appComponent;

      ResourcesProvider(AccountManagementComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getResources());
      }
    }

    /**
     * Supplies ErrorMapper from appComponent.getCatalog(); it is stored in the field
     * analyticsProvider.
     */
    private static final class AnalyticsProvider implements Provider<ErrorMapper> {
      private final AccountManagementComponent appComponent;

      AnalyticsProvider(AccountManagementComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ErrorMapper get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getCatalog());
      }
    }

    /**
     * Supplies AnalyticsSender from appComponent.getAnalytics(); it is stored in the field
     * configProvider.
     */
    private static final class ConfigProvider implements Provider<AnalyticsSender> {
      private final AccountManagementComponent appComponent;

      ConfigProvider(AccountManagementComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsSender get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAnalytics());
      }
    }

    /**
     * Supplies DialogController from appComponent.getDialogController(); it is stored in the field
     * userProvider.
     */
    private static final class UserProvider implements Provider<DialogController> {
      private final AccountManagementComponent appComponent;

      UserProvider(AccountManagementComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DialogController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getDialogController());
      }
    }
  }
}
