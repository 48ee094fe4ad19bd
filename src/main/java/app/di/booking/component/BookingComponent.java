/*
 * Builds the AccountManagementComponent that the feature injectors draw on. The builder requires a
 * ConnectFlowFactory and an AppComponent. Most getters forward to the AppComponent and check its
 * result for null on every call. Only the DialogController is built locally: GatewayFactory
 * combines the ConnectFlowFactory with providers for an IntentHelper, ConnectSession,
 * UserAccountApi and Resources, and DoubleCheck keeps the first result. As a result, one component
 * always hands out the same DialogController, while getDialogHelper creates a new IntentHelper on
 * every call.
 */
package app.di.booking.component;

import android.app.Application;
import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.analytics.events.AnalyticsSender;
import io.dortatia.connect.booking.interactor.BookingInteractor;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.view.AccountManagementActivity;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;
import app.auth.session.UserAccountPersisterHelper;
import io.dortatia.connect.utils.storage.KeyValueStore;

import javax.inject.Provider;

public final class BookingComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ConnectFlowFactory utilsModule;

        private AppComponent appModule;

        private Builder() {
        }

        @Deprecated
        public Builder withLegacyModule(AccountManagementPresenter legacyModule) {
            Preconditions.checkNotNull(legacyModule);
            return this;
        }

        public Builder withAppModule(AppComponent appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder withUtilsModule(ConnectFlowFactory utilsModule) {
            this.utilsModule = Preconditions.checkNotNull(utilsModule);
            return this;
        }

        /**
         * Both the utils and app modules are required. If either was not set, this throws
         * IllegalStateException naming its class.
         */
        public AccountManagementComponent build() {
            Preconditions.checkBuilderRequirement(utilsModule, ConnectFlowFactory.class);
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
            return new BookingComponentImpl(utilsModule, appModule);
        }
    }

    private static final class BookingComponentImpl implements AccountManagementComponent {
        private final AppComponent appComponent;

        private final BookingComponentImpl self = this;

        private Provider<Application> applicationProvider;

        private Provider<IntentHelper> utilsProvider;

        private Provider<ConnectSession> dataProvider;

        private Provider<UserAccountApi> serviceProvider;

        private Provider<Resources> resourcesProvider;

        private Provider<DialogController> userProvider;

        private BookingComponentImpl(ConnectFlowFactory utilsModuleParam, AppComponent appModuleParam) {
            this.appComponent = appModuleParam;
            initialize(utilsModuleParam, appModuleParam);
        }

        /**
         * Order matters here. utilsProvider wraps applicationProvider, and userProvider captures
         * the four providers before it, so each must be assigned before it is passed on. Only
         * Provider objects are handed over, and nothing is fetched from the AppComponent in this
         * method.
         */
        private void initialize(final ConnectFlowFactory utilsModuleParam,
                final AppComponent appModuleParam) {
            this.applicationProvider = new ApplicationProvider(appModuleParam);
            this.utilsProvider = ApplicationHelperFactory.create(applicationProvider);
            this.dataProvider = new DataProvider(appModuleParam);
            this.serviceProvider = new ServiceProvider(appModuleParam);
            this.resourcesProvider = new ResourcesProvider(appModuleParam);
            // DoubleCheck makes GatewayFactory run at most once for this component, on the first
            // getDialogController call. Every later call returns that cached DialogController.
            this.userProvider = DoubleCheck.provider(GatewayFactory.create(utilsModuleParam, utilsProvider, dataProvider, serviceProvider, resourcesProvider));
        }

        /**
         * This getter and the forwarding getters after it query the AppComponent on every call and
         * throw NullPointerException on null. Whether the same object comes back each time is up
         * to the AppComponent.
         */
        @Override
        public Clock getPriceFormatter() {
            return Preconditions.checkNotNullFromComponent(appComponent.getClock());
        }

        @Override
        public ErrorMapper getCatalog() {
            return Preconditions.checkNotNullFromComponent(appComponent.getStringProvider());
        }

        @Override
        public UserAccountPersisterHelper getNavigator() {
            return Preconditions.checkNotNullFromComponent(appComponent.getUserAccountPersister());
        }

        @Override
        public UserAccountApi getUserSession() {
            return Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
        }

        @Override
        public BookingInteractor getBookingInteractor() {
            return Preconditions.checkNotNullFromComponent(appComponent.getBookingInteractor());
        }

        @Override
        public Resources getResources() {
            return Preconditions.checkNotNullFromComponent(appComponent.getResources());
        }

        @Override
        public AnalyticsSender getAnalytics() {
            return Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsSender());
        }

        @Override
        public IntentHelper getDialogHelper() {
            // Unlike the memoized DialogController, this builds a new IntentHelper around the
            // Application on every call.
            return new IntentHelper(Preconditions.checkNotNullFromComponent(appComponent.getApplication()));
        }

        @Override
        public KeyValueStore getLocationProvider() {
            return Preconditions.checkNotNullFromComponent(appComponent.getPersister());
        }

        @Override
        public DialogController getDialogController() {
            // The first call builds the controller through the memoized GatewayFactory provider.
            // Later calls return the same instance.
            return userProvider.get();
        }

        @Override
        public void inject(AccountManagementActivity activity) {
        }

        /**
         * Adapts AppComponent.getApplication() to a Provider. Each get() asks again and fails with
         * NullPointerException on null.
         */
        private static final class ApplicationProvider implements Provider<Application> {
            private final AppComponent appComponent;

            ApplicationProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Application get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getApplication());
            }
        }

        /**
         * Exposes the ConnectSession that the AppComponent returns from getMediaPlayerWrapper,
         * re-queried on each get().
         */
        private static final class DataProvider implements Provider<ConnectSession> {
            private final AppComponent appComponent;

            DataProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ConnectSession get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getMediaPlayerWrapper());
            }
        }

        /**
         * Exposes AppComponent.getUserAccountInteractor() as a Provider, with a null check on each
         * get().
         */
        private static final class ServiceProvider implements Provider<UserAccountApi> {
            private final AppComponent appComponent;

            ServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserAccountApi get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
            }
        }

        /**
         * Exposes AppComponent.getResources() as a Provider for GatewayFactory, with a null check
         * on each get().
         */
        private static final class ResourcesProvider implements Provider<Resources> {
            private final AppComponent appComponent;

            ResourcesProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Resources get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getResources());
            }
        }
    }
}
