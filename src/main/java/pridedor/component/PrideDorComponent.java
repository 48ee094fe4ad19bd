/*
 * Wires the presenter that is injected into PrideDorFragment, using a three-link chain. First, a
 * DialogController is read from the parent AccountManagementComponent; next, PrideDorModuleFactory
 * builds a PrideDorPresenterImp from it; last, the module's providePresenter picks the
 * PrideDorPresenter that is exposed. The builder needs both the module and the parent component
 * before build(). Only the last link is memoized, so all fragments injected through one component
 * share one presenter.
 */
package pridedor.component;

import app.di.booking.component.AccountManagementComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import pridedor.presenter.PrideDorModuleFactory;
import pridedor.presenter.PrideDorPresenter;
import pridedor.presenter.PrideDorPresenterImp;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.prideDor.view.PrideDorFragment;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.prideDor.view.PrideDorFragmentMembersInjector;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Builds the injector for PrideDorFragment from a module instance and the parent
 * AccountManagementComponent.
 */
public final class PrideDorComponent {
  public static PrideDorComponentBuilder builder() {
    return new PrideDorComponentBuilder();
  }

  public static final class PrideDorComponentBuilder {
    private PrideDorModule component;

    private AccountManagementComponent module;

    private PrideDorComponentBuilder() {
    }

    /**
     * A null argument throws immediately, and a repeated call overwrites the earlier value.
     */
    public PrideDorComponentBuilder module(AccountManagementComponent module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public PrideDorComponentBuilder component(PrideDorModule component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Throws IllegalStateException if either setter was never called, checking the PrideDorModule
     * first.
     */
    public PrideDorInjector build() {
      Preconditions.checkBuilderRequirement(component, PrideDorModule.class);
      Preconditions.checkBuilderRequirement(module, AccountManagementComponent.class);
      return new PrideDorComponentImpl(component, module);
    }
  }

  private static final class PrideDorComponentImpl implements PrideDorInjector {
    private final PrideDorComponentImpl self = this;

    private Provider<PrideDorPresenterImp> presenterSource;

    private Provider<DialogController> utilsProvider;

    private Provider<PrideDorPresenter> presenterProvider;

    private PrideDorComponentImpl(PrideDorModule component,
        AccountManagementComponent module) {

      initialize(component, module);
    }

    /**
     * The factories capture provider fields when they are created, so utilsProvider must exist
     * before presenterSource, and presenterSource before presenterProvider.
     */
    private void initialize(final PrideDorModule component,
        final AccountManagementComponent module) {
      this.utilsProvider = new UtilsProvider(module);
      this.presenterSource = PrideDorModuleFactory.create(utilsProvider);
      // Because of DoubleCheck, the PrideDorPresenterImp is built and the dialog controller is
      // fetched only on the first request.
      this.presenterProvider = DoubleCheck.provider(PrideDorPresenterFactory.create(component, presenterSource));
    }

    @Override
    public void inject(PrideDorFragment target) {
      injectFragment(target);
    }

    private PrideDorFragment injectFragment(PrideDorFragment instance) {
      // Each injected fragment receives the same cached presenter from this component.
      PrideDorFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    private static final class UtilsProvider implements Provider<DialogController> {
      private final AccountManagementComponent module;

      UtilsProvider(AccountManagementComponent module) {
        this.module = module;
      }

      @Override
      public DialogController get() {
        // The parent is asked on every get(), and a null result throws rather than reaching the
        // presenter.
        return Preconditions.checkNotNullFromComponent(module.getDialogController());
      }
    }
  }
}
