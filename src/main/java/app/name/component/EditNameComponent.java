/*
 * Builds the dependency graph that injects a presenter into EditNameFragment. The builder collects
 * an EditNameModule and a parent AccountManagementComponent, refuses to build until both are set,
 * and passes them to the private implementation. That implementation wires the module-supplied
 * view and six objects fetched from the parent component into the presenter factory. It then wraps
 * the module's presenter method in a memoized provider. Each inject call hands that presenter to
 * EditNameFragmentInjector, so every fragment injected through one component instance receives the
 * same presenter.
 */
package app.name.component;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.di.booking.component.AccountManagementComponent;
import app.error.mapper.ErrorMapper;

import editname.factories.EditNamePresenter;
import editname.factories.EditNamePresenterFactory;
import editname.factories.EditNamePresenterImp;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editName.view.EditNameFragment;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editName.view.EditNameFragmentInjector;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editName.view.EditNameView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class EditNameComponent {
  /**
   * Each call starts a fresh builder; nothing is shared between builders.
   */
  public static UtilsProvider builder() {
    return new UtilsProvider();
  }

  /**
   * Both setters must be called, in either order, before build(); each returns this so the calls
   * can be chained.
   */
  public static final class UtilsProvider {
    private EditNameModule module;

    private AccountManagementComponent accountManagementComponent;

    private UtilsProvider() {}

    /**
     * Stores the module that supplies the view and the final presenter; a null argument throws
     * NullPointerException here rather than at build time.
     */
    public UtilsProvider component(EditNameModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Stores the parent component that every non-module dependency is read from; null is rejected
     * here the same way.
     */
    public UtilsProvider appModule(AccountManagementComponent accountManagementComponent) {
      this.accountManagementComponent = dagger.internal.Preconditions.checkNotNull(accountManagementComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing class if either
     * setter was skipped, so a half-configured graph is never built.
     */
    public EditNameInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(module, EditNameModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(accountManagementComponent, AccountManagementComponent.class);
      return new EditNameComponentImpl(module, accountManagementComponent);
    }
  }

  /**
   * Holds one provider per dependency; the fields are assigned once in initialize and only read
   * afterwards.
   */
  private static final class EditNameComponentImpl implements EditNameInjector {
    private final EditNameComponentImpl self = this;

    /**
     * Memoized, so the module's getEditNameView() is called at most once for this component.
     */
    private javax.inject.Provider<EditNameView> editNameViewProvider;

    private javax.inject.Provider<AnalyticsSender> analyticsSenderProvider;

    private javax.inject.Provider<UserAccountApi> userAccountApiProvider;

    private javax.inject.Provider<UserAccountPersisterHelper> userAccountPersisterProvider;

    private javax.inject.Provider<ErrorMapper> errorMapperProvider;

    private javax.inject.Provider<Resources> resourcesProvider;

    private javax.inject.Provider<DialogController> dialogControllerProvider;

    /**
     * Not memoized itself, but it is only reached through presenterProvider, so in this class its
     * get() runs at most once.
     */
    private javax.inject.Provider<EditNamePresenterImp> presenterImpProvider;

    /**
     * Memoized, so repeated injections from this component share one presenter.
     */
    private javax.inject.Provider<EditNamePresenter> presenterProvider;

    private EditNameComponentImpl(EditNameModule module,
        AccountManagementComponent accountManagementComponentParam) {
      initialize(module, accountManagementComponentParam);
    }

    // Wires the view and parent-component dependencies into the presenter providers.
    @SuppressWarnings("unchecked")
    private void initialize(final EditNameModule module,
        final AccountManagementComponent accountManagementComponent) {
      this.editNameViewProvider = dagger.internal.DoubleCheck.provider(FragmentViewProvider.create(module));
      // These adapters only hold the parent component; nothing is fetched from it until the
      // factory calls get().
      this.analyticsSenderProvider = new ApiProvider(accountManagementComponent);
      this.userAccountApiProvider = new PreferencesProvider(accountManagementComponent);
      this.userAccountPersisterProvider = new SessionProvider(accountManagementComponent);
      this.errorMapperProvider = new AnalyticsProvider(accountManagementComponent);
      this.resourcesProvider = new ResourcesProvider(accountManagementComponent);
      this.dialogControllerProvider = new DialogControllerProvider(accountManagementComponent);
      // Must run after the seven providers above are assigned; placed earlier, the factory would
      // receive null providers.
      this.presenterImpProvider = EditNamePresenterFactory.create(editNameViewProvider, analyticsSenderProvider, userAccountApiProvider, userAccountPersisterProvider, errorMapperProvider, resourcesProvider, dialogControllerProvider);
      // On first get() this builds one EditNamePresenterImp, lets the module map it to an
      // EditNamePresenter, and caches the result for later calls.
      this.presenterProvider = dagger.internal.DoubleCheck.provider(PresenterProvider.create(module, presenterImpProvider));
    }

    /**
     * Calling this again, even with a different fragment, reuses the cached presenter.
     */
    @Override
    public void inject(EditNameFragment resetFragment) {
      injectFragment(resetFragment);
    }

    private EditNameFragment injectFragment(EditNameFragment instance) {
      // The presenter is created here, not in the constructor, so the view and parent dependencies
      // are first fetched at the first injection.
      EditNameFragmentInjector.inject(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Supplies the AnalyticsSender from the parent's getAnalytics(); a null result throws
     * NullPointerException with a message blaming the component method.
     */
    private static final class ApiProvider implements javax.inject.Provider<AnalyticsSender> {
      private final AccountManagementComponent accountManagementComponent;

      ApiProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public AnalyticsSender get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(accountManagementComponent.getAnalytics());
      }
    }

    /**
     * Supplies the UserAccountApi from the parent's getUserSession(), with the same null check.
     */
    private static final class PreferencesProvider implements javax.inject.Provider<UserAccountApi> {
      private final AccountManagementComponent accountManagementComponent;

      PreferencesProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public UserAccountApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(accountManagementComponent.getUserSession());
      }
    }

    /**
     * Supplies the UserAccountPersisterHelper from the parent's getNavigator(), with the same null
     * check.
     */
    private static final class SessionProvider implements javax.inject.Provider<UserAccountPersisterHelper> {
      private final AccountManagementComponent accountManagementComponent;

      SessionProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public UserAccountPersisterHelper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(accountManagementComponent.getNavigator());
      }
    }

    /**
     * Supplies the ErrorMapper from the parent's getCatalog(), with the same null check.
     */
    private static final class AnalyticsProvider implements javax.inject.Provider<ErrorMapper> {
      private final AccountManagementComponent accountManagementComponent;

      AnalyticsProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public ErrorMapper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(accountManagementComponent.getCatalog());
      }
    }

    /**
     * Supplies Resources from the parent; each get() asks the parent again, because none of these
     * adapters caches.
     */
    private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
      private final AccountManagementComponent accountManagementComponent;

      ResourcesProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public Resources get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(accountManagementComponent.getResources());
      }
    }

    /**
     * Supplies the DialogController from the parent's getDialogController(), with the same null
     * check.
     */
    private static final class DialogControllerProvider implements javax.inject.Provider<DialogController> {
      private final AccountManagementComponent accountManagementComponent;

      DialogControllerProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public DialogController get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(accountManagementComponent.getDialogController());
      }
    }
  }
}
