/*
 * Builds the dependency graph that injects a presenter into SelleLixFragment. The builder requires
 * a SelleLixModule and a parent AccountManagementComponent before build() will run. The
 * implementation wires the module's view, plus an IntentHelper and a DialogController from the
 * parent, into PresenterFactory. It then memoizes the module's presenter method, so every fragment
 * injected through one component instance gets the same presenter.
 */
package app.sellelix.di;

import app.di.booking.component.AccountManagementComponent;
import app.sellelix.presenter.SelleLixPresenter;
import app.sellelix.presenter.SelleLixPresenterImp;
import app.sellelix.presenter.PresenterFactory;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.selleLix.view.SelleLixFragment;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.selleLix.view.SelleLixFragmentInjector;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.selleLix.view.SelleLixView;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class SelleLixComponent {
  public static UtilsTokenProvider builder() {
    return new UtilsTokenProvider();
  }

  /**
   * Both setters are required and chainable, and a null argument to either throws
   * NullPointerException at once.
   */
  public static final class UtilsTokenProvider {
    private SelleLixModule module;

    private AccountManagementComponent accountManagementComponent;

    private UtilsTokenProvider() {}

    public UtilsTokenProvider component(SelleLixModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public UtilsTokenProvider appModule(AccountManagementComponent accountManagementComponent) {
      this.accountManagementComponent = dagger.internal.Preconditions.checkNotNull(accountManagementComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming whichever of the two inputs was never set.
     */
    public SelleLixInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(module, SelleLixModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(accountManagementComponent, AccountManagementComponent.class);
      return new SelleLixComponentImpl(module, accountManagementComponent);
    }
  }

  /**
   * Provider fields are assigned once in initialize; the view and presenter providers are
   * memoized, while the parent adapters are not.
   */
  private static final class SelleLixComponentImpl implements SelleLixInjector {
    private final SelleLixComponentImpl self = this;

    private javax.inject.Provider<SelleLixView> selleLixViewProvider;

    private javax.inject.Provider<IntentHelper> intentHelperProvider;

    private javax.inject.Provider<DialogController> dialogControllerProvider;

    /**
     * Not memoized, but only read through presenterProvider, so its get() runs at most once here.
     */
    private javax.inject.Provider<SelleLixPresenterImp> presenterImpProvider;

    private javax.inject.Provider<SelleLixPresenter> presenterProvider;

    private SelleLixComponentImpl(SelleLixModule module,
        AccountManagementComponent accountManagementComponentParam) {
      initialize(module, accountManagementComponentParam);
    }

    // Wires the view and parent-component dependencies into the presenter providers.
    @SuppressWarnings("unchecked")
    private void initialize(final SelleLixModule module,
        final AccountManagementComponent accountManagementComponent) {
      // DoubleCheck caches the first result, so the module's getSelleLixView() is consulted at
      // most once per component.
      this.selleLixViewProvider = dagger.internal.DoubleCheck.provider(FragmentViewProvider.create(module));
      this.intentHelperProvider = new IntentHelperProvider(accountManagementComponent);
      this.dialogControllerProvider = new UtilsProvider(accountManagementComponent);
      // Needs the three providers above already assigned; moving it earlier would hand
      // PresenterFactory null providers.
      this.presenterImpProvider = PresenterFactory.create(selleLixViewProvider, intentHelperProvider, dialogControllerProvider);
      // First get() builds one SelleLixPresenterImp, passes it through the module's
      // providePresenter, and caches the outcome for later injections.
      this.presenterProvider = dagger.internal.DoubleCheck.provider(PresenterProvider.create(module, presenterImpProvider));
    }

    /**
     * Every call, with any fragment, reuses the cached presenter; the first call is what triggers
     * creating the view and the presenter.
     */
    @Override
    public void inject(SelleLixFragment resetFragment) {
      injectFragment(resetFragment);
    }

    private SelleLixFragment injectFragment(SelleLixFragment instance) {
      SelleLixFragmentInjector.inject(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Returns the parent's getDialogHelper() result as the IntentHelper. It is fetched anew on
     * each get() and rejected with NullPointerException if null.
     */
    private static final class IntentHelperProvider implements javax.inject.Provider<IntentHelper> {
      private final AccountManagementComponent accountManagementComponent;

      IntentHelperProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public IntentHelper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(accountManagementComponent.getDialogHelper());
      }
    }

    /**
     * Supplies the DialogController from the parent's getDialogController(), with the same
     * per-call fetch and null check.
     */
    private static final class UtilsProvider implements javax.inject.Provider<DialogController> {
      private final AccountManagementComponent accountManagementComponent;

      UtilsProvider(AccountManagementComponent accountManagementComponent) {
        this.accountManagementComponent = accountManagementComponent;
      }

      @Override
      public DialogController get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(accountManagementComponent.getDialogController());
      }
    }
  }
}
