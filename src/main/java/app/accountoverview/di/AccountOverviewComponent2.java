/*
 * Builds the injector for the account overview screen. A builder collects an AccountOverviewModule
 * and an AccountManagementComponent, checks that both were set, and passes them to a private
 * implementation. Each inject call then builds an AccountOverviewPresenter from the module's view
 * and seven dependencies taken from the parent component. It runs that presenter through the
 * module's providePresenter to get the contract, and stores the contract on the fragment. The view
 * comes through a provider that is wrapped once per component, so every injection from one
 * component reuses the first view, while the presenter and contract are new each time.
 */
package app.accountoverview.di;

import app.di.booking.component.AccountManagementComponent;
import app.accountoverview.presenter.AccountOverviewPresenter;
import app.accountoverview.presenter.AccountOverviewPresenterContract;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.view.AccountOverviewFragment;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.view.AccountOverviewFragmentMembersInjector;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.view.AccountOverviewView;

import javax.inject.Provider;

public final class AccountOverviewComponent2 {
    public static AccountOverviewComponentBuilder builder() {
        return new AccountOverviewComponentBuilder();
    }

    /**
     * Each with method rejects null at once, but a setter that is never called is only caught when
     * build() runs.
     */
    public static final class AccountOverviewComponentBuilder {
        private AccountOverviewModule accountOverviewModule;

        private AccountManagementComponent appComponent;

        private AccountOverviewComponentBuilder() {
        }

        public AccountOverviewComponentBuilder withAccountOverviewModule(
                AccountOverviewModule accountOverviewModule) {
            this.accountOverviewModule = Preconditions.checkNotNull(accountOverviewModule);
            return this;
        }

        public AccountOverviewComponentBuilder withAppComponent(
                AccountManagementComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException naming the missing class if either setter was skipped.
         * Calling a setter twice keeps the last value.
         */
        public AccountOverviewComponent build() {
            Preconditions.checkBuilderRequirement(accountOverviewModule, AccountOverviewModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AccountManagementComponent.class);
            return new AccountOverviewComponentImpl(accountOverviewModule, appComponent);
        }
    }

    private static final class AccountOverviewComponentImpl implements AccountOverviewComponent {
        private final AccountManagementComponent appComponent;

        private final AccountOverviewComponentImpl self = this;

        private Provider<AccountOverviewView> presenterProvider;

        private final AccountOverviewModule accountOverviewModule;

        private AccountOverviewComponentImpl(AccountOverviewModule accountOverviewModuleParam,
                AccountManagementComponent appComponentParam) {
            this.accountOverviewModule = accountOverviewModuleParam;
            this.appComponent = appComponentParam;
            initialize(accountOverviewModuleParam, appComponentParam);
        }

        private void initialize(final AccountOverviewModule accountOverviewModuleParam,
                final AccountManagementComponent appComponentParam) {
            // DoubleCheck memoizes the factory, so module.getAccountOverviewView() runs at most
            // once for this component, on the first get(). Later calls return that same view.
            this.presenterProvider = DoubleCheck.provider(AccountOverviewPresenterFactory.create(accountOverviewModuleParam));
        }

        /**
         * Arguments must follow the AccountOverviewPresenter constructor order: view, navigator,
         * user session, booking interactor, resources, analytics, catalog, dialog controller. A
         * null from any parent getter fails here with NullPointerException instead of reaching the
         * presenter.
         */
        private AccountOverviewPresenter createViewDependencies() {
            return new AccountOverviewPresenter(presenterProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getNavigator()), Preconditions.checkNotNullFromComponent(appComponent.getUserSession()), Preconditions.checkNotNullFromComponent(appComponent.getBookingInteractor()), Preconditions.checkNotNullFromComponent(appComponent.getResources()), Preconditions.checkNotNullFromComponent(appComponent.getAnalytics()), Preconditions.checkNotNullFromComponent(appComponent.getCatalog()), Preconditions.checkNotNullFromComponent(appComponent.getDialogController()));
        }

        /**
         * The module decides which contract wraps the presenter it is given. A null result throws
         * NullPointerException inside AccountOverviewFactory.create.
         */
        private AccountOverviewPresenterContract createPresenter() {
            return AccountOverviewFactory.create(accountOverviewModule, createViewDependencies());
        }

        @Override
        public void inject(AccountOverviewFragment view) {
            injectFragment(view);
        }

        /**
         * Every call builds a fresh presenter and contract. Injecting the same fragment twice
         * replaces its presenter with a new one that shares the cached view.
         */
        private AccountOverviewFragment injectFragment(AccountOverviewFragment instance) {
            AccountOverviewFragmentMembersInjector.injectPresenter(instance, createPresenter());
            return instance;
        }
    }
}
