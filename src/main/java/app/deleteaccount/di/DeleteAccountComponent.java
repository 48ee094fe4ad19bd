/*
 * Builds the injector for the delete-account screen, with the same shape as the account overview
 * one. The builder needs a DeleteAccountModule and an AccountManagementComponent. Each inject call
 * creates a DeleteAccountPresenter from the module's view plus five dependencies from the parent
 * component, turns it into a contract through the module's providePresenter, and sets that
 * contract on the fragment. Only the view is cached for each component; the presenter and contract
 * are rebuilt on every injection.
 */
package app.deleteaccount.di;

import app.di.booking.component.AccountManagementComponent;
import app.deleteaccount.presenter.DeleteAccountPresenter;
import app.deleteaccount.presenter.DeleteAccountPresenterContract;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccount.view.DeleteAccountFragment;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccount.view.DeleteAccountFragmentMembersInjector;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccount.view.DeleteAccountView;

import javax.inject.Provider;

public final class DeleteAccountComponent {
    public static DeleteAccountComponentBuilder builder() {
        return new DeleteAccountComponentBuilder();
    }

    /**
     * Setters reject null immediately. A dependency that is never set only surfaces in build().
     */
    public static final class DeleteAccountComponentBuilder {
        private DeleteAccountModule deleteAccountModule;

        private AccountManagementComponent appComponent;

        private DeleteAccountComponentBuilder() {
        }

        public DeleteAccountComponentBuilder withDeleteAccountModule(
                DeleteAccountModule deleteAccountModule) {
            this.deleteAccountModule = Preconditions.checkNotNull(deleteAccountModule);
            return this;
        }

        public DeleteAccountComponentBuilder withAppComponent(
                AccountManagementComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Returns the DeleteAccountComponent2 interface and throws IllegalStateException if either
         * dependency was not supplied.
         */
        public DeleteAccountComponent2 build() {
            Preconditions.checkBuilderRequirement(deleteAccountModule, DeleteAccountModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AccountManagementComponent.class);
            return new DeleteAccountComponentImpl(deleteAccountModule, appComponent);
        }
    }

    private static final class DeleteAccountComponentImpl implements DeleteAccountComponent2 {
        private final AccountManagementComponent appComponent;

        private final DeleteAccountComponentImpl self = this;

        private Provider<DeleteAccountView> presenterProvider;

        private final DeleteAccountModule deleteAccountModule;

        private DeleteAccountComponentImpl(DeleteAccountModule deleteAccountModuleParam,
                AccountManagementComponent appComponentParam) {
            this.deleteAccountModule = deleteAccountModuleParam;
            this.appComponent = appComponentParam;
            initialize(deleteAccountModuleParam, appComponentParam);
        }

        private void initialize(final DeleteAccountModule deleteAccountModuleParam,
                final AccountManagementComponent appComponentParam) {
            // The memoized provider calls getDeleteAccountView() once, on first use, and then
            // returns that view for every injection from this component.
            this.presenterProvider = DoubleCheck.provider(DeleteAccountPresenterFactory.create(deleteAccountModuleParam));
        }

        private DeleteAccountPresenter createPresenter() {
            // Argument order follows the DeleteAccountPresenter constructor: view, user session,
            // navigator, dialog controller, catalog, analytics. Each parent getter is null-checked
            // here.
            return new DeleteAccountPresenter(presenterProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getUserSession()), Preconditions.checkNotNullFromComponent(appComponent.getNavigator()), Preconditions.checkNotNullFromComponent(appComponent.getDialogController()), Preconditions.checkNotNullFromComponent(appComponent.getCatalog()), Preconditions.checkNotNullFromComponent(appComponent.getAnalytics()));
        }

        /**
         * Despite its name, this returns the presenter contract built by the module from a new
         * DeleteAccountPresenter.
         */
        private DeleteAccountPresenterContract createModule() {
            return DeleteAccountFactory.create(deleteAccountModule, createPresenter());
        }

        @Override
        public void inject(DeleteAccountFragment view) {
            injectFragment(view);
        }

        /**
         * A repeated injection overwrites the fragment's presenter with a newly built one that
         * shares the cached view.
         */
        private DeleteAccountFragment injectFragment(DeleteAccountFragment instance) {
            DeleteAccountFragmentMembersInjector.injectDeleteAccountPresenter(instance, createModule());
            return instance;
        }
    }
}
