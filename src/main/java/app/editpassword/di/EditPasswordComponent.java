/*
 * Injects the edit-password presenter into an EditPasswordFragment. The builder takes an
 * EditPasswordModule and an AccountManagementComponent. The component pulls six dependencies
 * lazily from AccountManagementComponent getters and takes the view from the module. It builds an
 * EditPasswordPresenter through EditPasswordPresenterFactory and lets the module turn it into the
 * EditPasswordPresenterContract. Only the view and the contract are cached, so each built
 * component yields one presenter, created on the first inject call.
 */
package app.editpassword.di;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.di.booking.component.AccountManagementComponent;
import app.editpassword.presenter.EditPasswordPresenter;
import app.editpassword.presenter.EditPasswordPresenterContract;
import app.editpassword.presenter.EditPasswordPresenterFactory;
import app.error.mapper.ErrorMapper;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editpassword.view.EditPasswordFragment;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editpassword.view.EditPasswordFragmentInjector;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editpassword.view.EditPasswordView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class EditPasswordComponent {
    /**
     * Starts a builder; both setModule and setDependencies must be called before build().
     */
    public static EditPasswordComponentBuilder builder() {
        return new EditPasswordComponentBuilder();
    }

    /**
     * Keeps one provider graph per build; its fields are assigned once in initialize and
     * afterwards only read by injectFragment and the provider chain.
     */
    private static final class EditPasswordComponentImpl implements EditPasswordViewInjector {
        private javax.inject.Provider<EditPasswordView> viewProvider;
        private javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider;
        private javax.inject.Provider<UserAccountApi> routerProvider;
        private javax.inject.Provider<Resources> resourcesProvider;
        private javax.inject.Provider<ErrorMapper> gatewayProvider;
        private javax.inject.Provider<AnalyticsSender> storeProvider;
        private javax.inject.Provider<DialogController> clientProvider;
        private javax.inject.Provider<EditPasswordPresenter> presenterProvider;
        private javax.inject.Provider<EditPasswordPresenterContract> presenterProvider2;
        private final EditPasswordComponentImpl self = this;

        private EditPasswordComponentImpl(EditPasswordModule appComponentModule, AccountManagementComponent apiDependencies) {
            initialize(appComponentModule, apiDependencies);
        }

        private void initialize(final EditPasswordModule appComponentModule, final AccountManagementComponent apiDependencies) {
            // DoubleCheck keeps the first EditPasswordView from the module, so the presenter and
            // any later get() see the same view.
            this.viewProvider = dagger.internal.DoubleCheck.provider(EditPasswordViewProvider.create(appComponentModule));
            // The six AccountManagementComponent adapters below cache nothing: each get() calls
            // the getter again, and a null result throws NullPointerException.
            this.repositoryProvider = new app.editpassword.di.EditPasswordComponent.EditPasswordComponentImpl.RepositoryProvider(apiDependencies);
            this.routerProvider = new app.editpassword.di.EditPasswordComponent.EditPasswordComponentImpl.RouterProvider(apiDependencies);
            this.resourcesProvider = new app.editpassword.di.EditPasswordComponent.EditPasswordComponentImpl.ResourcesProvider(apiDependencies);
            this.gatewayProvider = new app.editpassword.di.EditPasswordComponent.EditPasswordComponentImpl.GatewayProvider(apiDependencies);
            this.storeProvider = new app.editpassword.di.EditPasswordComponent.EditPasswordComponentImpl.StoreProvider(apiDependencies);
            this.clientProvider = new app.editpassword.di.EditPasswordComponent.EditPasswordComponentImpl.ClientProvider(apiDependencies);
            // Assigned after all seven input providers because create() stores their current
            // values; placed earlier, it would store nulls and fail when get() first runs.
            this.presenterProvider = EditPasswordPresenterFactory.create(viewProvider, repositoryProvider, routerProvider, resourcesProvider, gatewayProvider, storeProvider, clientProvider);
            // Wrapping in DoubleCheck means EditPasswordPresenterFactory.get(), which builds a new
            // presenter on each call, runs only until one request succeeds, so every fragment
            // injected by this component shares one presenter contract.
            this.presenterProvider2 = dagger.internal.DoubleCheck.provider(EditPasswordPresenterProvider.create(appComponentModule, presenterProvider));
        }

        /**
         * Fetches the cached contract. On first use this builds the view first, then the six
         * account-management dependencies in constructor order, then the presenter and then the
         * module's contract, and the contract is stored via EditPasswordFragmentInjector.
         */
        private EditPasswordFragment injectFragment(EditPasswordFragment instance) {
            EditPasswordFragmentInjector.injectPresenter(instance, presenterProvider2.get());
            return instance;
        }

        @Override
        public void inject(EditPasswordFragment fragment) {
            injectFragment(fragment);
        }

        /**
         * Supplies the UserAccountPersisterHelper that AccountManagementComponent.getNavigator()
         * returns.
         */
        private static final class RepositoryProvider implements javax.inject.Provider<UserAccountPersisterHelper> {
            private final AccountManagementComponent component;

            RepositoryProvider(AccountManagementComponent component) {
                this.component = component;
            }

            @Override
            public UserAccountPersisterHelper get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getNavigator());
            }
        }

        /**
         * Supplies the UserAccountApi returned by getUserSession().
         */
        private static final class RouterProvider implements javax.inject.Provider<UserAccountApi> {
            private final AccountManagementComponent component;

            RouterProvider(AccountManagementComponent component) {
                this.component = component;
            }

            @Override
            public UserAccountApi get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getUserSession());
            }
        }

        private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
            private final AccountManagementComponent component;

            ResourcesProvider(AccountManagementComponent component) {
                this.component = component;
            }

            @Override
            public Resources get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getResources());
            }
        }

        /**
         * Supplies the ErrorMapper returned by getCatalog().
         */
        private static final class GatewayProvider implements javax.inject.Provider<ErrorMapper> {
            private final AccountManagementComponent component;

            GatewayProvider(AccountManagementComponent component) {
                this.component = component;
            }

            @Override
            public ErrorMapper get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getCatalog());
            }
        }

        /**
         * Supplies the AnalyticsSender from getAnalytics(), fetched anew on each get().
         */
        private static final class StoreProvider implements javax.inject.Provider<AnalyticsSender> {
            private final AccountManagementComponent component;

            StoreProvider(AccountManagementComponent component) {
                this.component = component;
            }

            @Override
            public AnalyticsSender get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getAnalytics());
            }
        }

        /**
         * The DialogController comes from the parent component here, unlike the contact screen,
         * which builds its own through GatewayFactory.
         */
        private static final class ClientProvider implements javax.inject.Provider<DialogController> {
            private final AccountManagementComponent component;

            ClientProvider(AccountManagementComponent component) {
                this.component = component;
            }

            @Override
            public DialogController get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getDialogController());
            }
        }
    }

    /**
     * Each setter throws NullPointerException on null. build() then checks the module before the
     * AccountManagementComponent and throws IllegalStateException for the first one unset.
     */
    public static final class EditPasswordComponentBuilder {
        private EditPasswordModule appComponentModule;
        private AccountManagementComponent accountManagementComponent;

        public EditPasswordViewInjector build() {
            dagger.internal.Preconditions.checkBuilderRequirement(appComponentModule, EditPasswordModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(accountManagementComponent, AccountManagementComponent.class);
            // Every build() returns a new component, so fragments injected through different
            // builds get separately built presenters.
            return new EditPasswordComponentImpl(appComponentModule, accountManagementComponent);
        }

        public EditPasswordComponentBuilder setModule(EditPasswordModule module) {
            this.appComponentModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public EditPasswordComponentBuilder setDependencies(AccountManagementComponent accountManagementComponent) {
            this.accountManagementComponent = dagger.internal.Preconditions.checkNotNull(accountManagementComponent);
            return this;
        }

        /**
         * Private, so builders come only from EditPasswordComponent.builder().
         */
        private EditPasswordComponentBuilder() {}

    }
}
