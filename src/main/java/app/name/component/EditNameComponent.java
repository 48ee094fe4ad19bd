package app.name.component;

import android.content.res.Resources;

import app.analytics.AnalyticsSender;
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

/**
 * Entry point for building the edit-name injector from its module and the parent
 * account-management component.
 */
public final class EditNameComponent {
  public static UtilsProvider builder() {
    return new UtilsProvider();
  }

  /**
   * Builder for the injector. Both the module and the parent component must be supplied before
   * build() is called; a later call to either setter replaces the earlier value.
   */
  public static final class UtilsProvider {
    private EditNameModule module;

    private AccountManagementComponent accountManagementComponent;

    private UtilsProvider() {}

    public UtilsProvider component(EditNameModule module) {
      this.module = e.a.b.b(module);
      return this;
    }

    public UtilsProvider appModule(AccountManagementComponent accountManagementComponent) {
      this.accountManagementComponent = e.a.b.b(accountManagementComponent);
      return this;
    }

    /**
     * The component is created only after both values have been passed along.
     */
    public EditNameInjector build() {
      e.a.b.a(module, EditNameModule.class);
      e.a.b.a(accountManagementComponent, AccountManagementComponent.class);
      return new EditNameComponentImpl(module, accountManagementComponent);
    }
  }

  /**
   * Holds the provider graph for one edit-name screen and injects its fragment.
   */
  private static final class EditNameComponentImpl implements EditNameInjector {
    private final EditNameComponentImpl self = this;

    private g.a.a<EditNameView> editNameViewProvider;

    private g.a.a<AnalyticsSender> analyticsSenderProvider;

    private g.a.a<UserAccountApi> userAccountApiProvider;

    private g.a.a<UserAccountPersisterHelper> userAccountPersisterProvider;

    private g.a.a<ErrorMapper> errorMapperProvider;

    private g.a.a<Resources> resourcesProvider;

    private g.a.a<DialogController> dialogControllerProvider;

    private g.a.a<EditNamePresenterImp> presenterImpProvider;

    private g.a.a<EditNamePresenter> presenterProvider;

    private EditNameComponentImpl(EditNameModule module,
        AccountManagementComponent accountManagementComponentParam) {
      // The graph is built once, in the constructor; inject() only reads the finished providers.
      initialize(module, accountManagementComponentParam);
    }

    // Wires the view and parent-component dependencies into the presenter providers.
    @SuppressWarnings("unchecked")
    private void initialize(final EditNameModule module,
        final AccountManagementComponent accountManagementComponent) {
      // The view is taken from the module instance the builder received.
      this.editNameViewProvider = e.a.a.a(FragmentViewProvider.create(module));
      // Each of the following adapters reads its value from the parent component when its get() is
      // called, not when it is wired. The adapter class names do not match the types they return,
      // so rely on the generic types instead.
      this.analyticsSenderProvider = new ApiProvider(accountManagementComponent);
      this.userAccountApiProvider = new PreferencesProvider(accountManagementComponent);
      this.userAccountPersisterProvider = new SessionProvider(accountManagementComponent);
      // The ErrorMapper is obtained through the parent component's getCatalog.
      this.errorMapperProvider = new AnalyticsProvider(accountManagementComponent);
      this.resourcesProvider = new ResourcesProvider(accountManagementComponent);
      this.dialogControllerProvider = new DialogControllerProvider(accountManagementComponent);
      // Argument order must match the factory's parameter order: view, analytics, account API,
      // persister, error mapper, resources, dialog controller. All seven must be assigned before
      // this line runs.
      this.presenterImpProvider = EditNamePresenterFactory.create(editNameViewProvider, analyticsSenderProvider, userAccountApiProvider, userAccountPersisterProvider, errorMapperProvider, resourcesProvider, dialogControllerProvider);
      // Must come after presenterImpProvider is assigned; the module decides which presenter type
      // is exposed.
      this.presenterProvider = e.a.a.a(PresenterProvider.create(module, presenterImpProvider));
    }

    @Override
    public void inject(EditNameFragment resetFragment) {
      injectFragment(resetFragment);
    }

    private EditNameFragment injectFragment(EditNameFragment instance) {
      // The presenter is resolved when the fragment is injected, not when the component is built.
      EditNameFragmentInjector.inject(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Supplies the parent component's AnalyticsSender through getAnalytics.
     */
    private static final class ApiProvider implements g.a.a<AnalyticsSender> {
      private final AccountManagementComponent accountManagementComponent;

      ApiProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public AnalyticsSender get() {
        return e.a.b.c(accountManagementComponent.getAnalytics());
      }
    }

    /**
     * Supplies the UserAccountApi through the parent component's getUserSession.
     */
    private static final class PreferencesProvider implements g.a.a<UserAccountApi> {
      private final AccountManagementComponent accountManagementComponent;

      PreferencesProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public UserAccountApi get() {
        return e.a.b.c(accountManagementComponent.getUserSession());
      }
    }

    /**
     * Supplies the UserAccountPersisterHelper through the parent component's getNavigator.
     */
    private static final class SessionProvider implements g.a.a<UserAccountPersisterHelper> {
      private final AccountManagementComponent accountManagementComponent;

      SessionProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public UserAccountPersisterHelper get() {
        return e.a.b.c(accountManagementComponent.getNavigator());
      }
    }

    private static final class AnalyticsProvider implements g.a.a<ErrorMapper> {
      private final AccountManagementComponent accountManagementComponent;

      AnalyticsProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public ErrorMapper get() {
        return e.a.b.c(accountManagementComponent.getCatalog());
      }
    }

    /**
     * Passes the parent component's Resources through on each get() call.
     */
    private static final class ResourcesProvider implements g.a.a<Resources> {
      private final AccountManagementComponent accountManagementComponent;

      ResourcesProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public Resources get() {
        return e.a.b.c(accountManagementComponent.getResources());
      }
    }

    private static final class DialogControllerProvider implements g.a.a<DialogController> {
      private final AccountManagementComponent accountManagementComponent;

      DialogControllerProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public DialogController get() {
        return e.a.b.c(accountManagementComponent.getDialogController());
      }
    }
  }
}
