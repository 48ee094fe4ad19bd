/*
 * Builds the object graph that injects the delete-account-success fragment. The builder collects a
 * DeleteAccountSuccessModule and an AccountManagementComponent, and build() checks that both are
 * present before creating the private implementation. On each inject call, the implementation
 * builds a DeleteAccountSuccessPresenter from the user session, booking interactor and dialog
 * controller of the AccountManagementComponent, plus the module's view. It passes that presenter
 * through the module's providePresenter and stores the resulting DeleteAccountSuccessActions on
 * the fragment. The view is created once per component, but a new presenter is created on every
 * injection.
 */
package app.deleteaccountsuccess.di;

import app.deleteaccountsuccess.presenter.DeleteAccountSuccessActions;
import app.deleteaccountsuccess.presenter.DeleteAccountSuccessPresenter;
import app.di.booking.component.AccountManagementComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccountSuccess.view.DeleteAccountSuccessFragment;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccountSuccess.view.DeleteAccountSuccessFragmentInjector;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccountSuccess.view.DeleteAccountSuccessView;

public final class DaggerDeleteAccountSuccessComponent {
  /**
   * The returned builder needs both setModule and setAppComponent before build succeeds.
   */
  public static DeleteAccountSuccessComponentBuilder newBuilder() {
    return new DeleteAccountSuccessComponentBuilder();
  }

  public static final class DeleteAccountSuccessComponentBuilder {
    private DeleteAccountSuccessModule module;

    private AccountManagementComponent appComponent;

    private DeleteAccountSuccessComponentBuilder() {}

    public DeleteAccountSuccessComponentBuilder setModule(DeleteAccountSuccessModule module) {
      // checkNotNull throws NullPointerException right away, so a null argument fails here while a
      // setter that is never called fails later in build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public DeleteAccountSuccessComponentBuilder setAppComponent(
        AccountManagementComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing type; each
     * successful call returns a separate component with its own cached view.
     */
    public DeleteAccountSuccessInjector build() {
      Preconditions.checkBuilderRequirement(module, DeleteAccountSuccessModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AccountManagementComponent.class);
      return new DeleteAccountSuccessComponentImpl(module, appComponent);
    }
  }

  private static final class DeleteAccountSuccessComponentImpl
      implements DeleteAccountSuccessInjector {
    private final DeleteAccountSuccessModule deleteAccountModule;

    private final AccountManagementComponent applicationComponent;

    private final DeleteAccountSuccessComponentImpl self = this;

    /**
     * Wrapped in DoubleCheck, so the module's getView runs at most once per component and every
     * presenter built by it shares that view.
     */
    private Provider<DeleteAccountSuccessView> viewComponentProvider;

    private DeleteAccountSuccessComponentImpl(
        DeleteAccountSuccessModule deleteAccountModuleParam,
        AccountManagementComponent appComponentParam) {
      this.deleteAccountModule = deleteAccountModuleParam;
      this.applicationComponent = appComponentParam;
      // initialize must run here, because getDeleteAccountSuccessPresenter reads
      // viewComponentProvider and would fail on a null field.
      initialize(deleteAccountModuleParam, appComponentParam);
    }

    private DeleteAccountSuccessActions getDeleteAccountSuccessActions() {
      // Passes a freshly built presenter to the module, so the fragment receives whatever
      // DeleteAccountSuccessActions the module returns for it.
      return DeleteAccountSuccessPresenterFactory.providePresenter(
          deleteAccountModule, getDeleteAccountSuccessPresenter());
    }

    /**
     * The three component getters are null-checked and throw NullPointerException if the parent
     * component returns null; nothing here is cached.
     */
    private DeleteAccountSuccessPresenter getDeleteAccountSuccessPresenter() {
      return new DeleteAccountSuccessPresenter(
          Preconditions.checkNotNullFromComponent(applicationComponent.getUserSession()),
          viewComponentProvider.get(),
          Preconditions.checkNotNullFromComponent(applicationComponent.getBookingInteractor()),
          Preconditions.checkNotNullFromComponent(applicationComponent.getDialogController()));
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final DeleteAccountSuccessModule deleteAccountModuleParam,
        final AccountManagementComponent appComponentParam) {
      this.viewComponentProvider =
          DoubleCheck.provider(
              DeleteAccountSuccessViewFactory.create(deleteAccountModuleParam));
    }

    @Override
    public void inject(DeleteAccountSuccessFragment deleteAccountSuccessFragment) {
      injectDeleteAccountSuccessFragment(deleteAccountSuccessFragment);
    }

    private DeleteAccountSuccessFragment injectDeleteAccountSuccessFragment(
        DeleteAccountSuccessFragment deleteAccountSuccessFragment) {
      // The presenter is resolved at injection time, so each inject call gives the fragment a new
      // instance.
      DeleteAccountSuccessFragmentInjector.injectPresenter(
          deleteAccountSuccessFragment, getDeleteAccountSuccessActions());
      return deleteAccountSuccessFragment;
    }
  }
}
