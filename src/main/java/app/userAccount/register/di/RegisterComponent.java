/*
 * Wires the object graph for the registration screen, following the same pattern as the login
 * wiring but with a fourth builder input, an OauthLauncherFactory. build() checks all four inputs
 * and creates RegisterComponentImpl. Its initialize links adapters over the AppComponent,
 * factories, and DoubleCheck-cached providers for the view, DialogController, OauthLauncher and
 * RegisterPresenterContract. inject(RegisterActivity) gives the activity that cached presenter
 * contract.
 */
package app.userAccount.register.di;

import android.app.Application;
import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.auth.factory.OauthLauncherFactory;
import app.auth.factory.PreferencesProviderFactory;
import app.auth.repository.UserAccountApi;
import app.auth.session.OauthLauncher;
import f.a.a.n.register.presenter.RegisterPresenter;
import f.a.a.n.register.presenter.RegisterPresenterContract;
import f.a.a.n.register.presenter.RegisterPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.userAccount.register.view.RegisterActivity;
import io.dortatia.connect.userAccount.register.view.RegisterActivity_MembersInjector;
import io.dortatia.connect.userAccount.register.view.RegisterView;
import io.dortatia.connect.utils.helpers.AppState;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

import javax.inject.Provider;

public final class RegisterComponent {
    public static RegisterComponentBuilder builder() {
        return new RegisterComponentBuilder();
    }

    public static final class RegisterComponentBuilder {
        private RegisterModule registerModule;
        private ConnectFlowFactory connectFlowFactory;
        private OauthLauncherFactory oauthLauncherFactory;
        private AppComponent appComponent;

        /**
         * Throws IllegalStateException naming whichever of the four inputs was never set. All four
         * setters must run before build(), in any order.
         */
        public RegisterInjector build() {
            Preconditions.checkBuilderRequirement(this.registerModule, RegisterModule.class);
            Preconditions.checkBuilderRequirement(this.connectFlowFactory, ConnectFlowFactory.class);
            Preconditions.checkBuilderRequirement(this.oauthLauncherFactory, OauthLauncherFactory.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new RegisterComponentImpl(this.registerModule, this.connectFlowFactory, this.oauthLauncherFactory, this.appComponent);
        }

        /**
         * A null argument fails immediately with NullPointerException; calling a setter twice
         * keeps the last value.
         */
        public RegisterComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public RegisterComponentBuilder registerModule(RegisterModule registerModule) {
            this.registerModule = Preconditions.checkNotNull(registerModule);
            return this;
        }

        /**
         * Stores the ConnectFlowFactory that GatewayFactory uses to build the DialogController.
         */
        public RegisterComponentBuilder utilsModule(ConnectFlowFactory connectFlowFactory) {
            this.connectFlowFactory = Preconditions.checkNotNull(connectFlowFactory);
            return this;
        }

        /**
         * Stores the factory that PreferencesProviderFactory combines with the ConnectSession
         * provider to build the OauthLauncher.
         */
        public RegisterComponentBuilder oauthLauncherFactory(OauthLauncherFactory oauthLauncherFactory) {
            this.oauthLauncherFactory = Preconditions.checkNotNull(oauthLauncherFactory);
            return this;
        }

        private RegisterComponentBuilder() {
        }
    }

    /**
     * Holds one set of cached providers per built component, so separate components never share
     * the cached view, DialogController, OauthLauncher or presenter contract.
     */
    private static final class RegisterComponentImpl implements RegisterInjector {
        private Provider<RegisterView> registerView;
        private Provider<UserAccountApi> repository;
        private Provider<ConnectSession> appConfig;
        private Provider<AnalyticsSender> analyticsSender;
        private Provider<ErrorMapper> navigator;
        private Provider<Application> application;
        private Provider<IntentHelper> errorHandler;
        private Provider<Resources> resources;
        private Provider<DialogController> utils;
        private Provider<AppState> appState;
        private Provider<OauthLauncher> oauthLauncher;
        private Provider<RegisterPresenter> registerPresenter;
        private Provider<RegisterPresenterContract> presenterView;
        private final RegisterComponentImpl component;

        /**
         * Assignment order matters because factories capture provider fields when they are
         * created. appConfig must come before GatewayFactory and PreferencesProviderFactory,
         * errorHandler and resources must come before GatewayFactory, and registerPresenter must
         * exist before RegisterPresenterProvider wraps it. A reordered line passes null into a
         * factory.
         */
        private void initialize(RegisterModule registerModule, ConnectFlowFactory connectFlowFactory, OauthLauncherFactory oauthLauncherFactory, AppComponent appComponent) {
            this.registerView = DoubleCheck.provider(RegisterViewProvider.create(registerModule));
            // AnalyticsProvider here supplies the UserAccountApi repository through
            // getUserAccountInteractor, and ErrorProvider below supplies the AnalyticsSender.
            // Identify each adapter by the getter it calls.
            this.repository = new RegisterComponentImpl.AnalyticsProvider(appComponent);
            // appConfig feeds three consumers: GatewayFactory, PreferencesProviderFactory and
            // RegisterPresenterFactory.
            this.appConfig = new RegisterComponentImpl.AppContextProvider(appComponent);
            this.analyticsSender = new RegisterComponentImpl.ErrorProvider(appComponent);
            this.navigator = new RegisterComponentImpl.AppConfigProvider(appComponent);
            this.application = new RegisterComponentImpl.ApplicationProvider(appComponent);
            // The IntentHelper is built from the Application provider assigned just above, so
            // these two lines must keep their order.
            this.errorHandler = ApplicationHelperFactory.create(this.application);
            this.resources = new RegisterComponentImpl.ResourcesProvider(appComponent);
            // The DialogController is built from the five providers on the first get() and then
            // reused.
            this.utils = DoubleCheck.provider(GatewayFactory.create(connectFlowFactory, this.errorHandler, this.appConfig, this.repository, this.resources));
            this.appState = new RegisterComponentImpl.UtilsProvider(appComponent);
            // Cached, so at most one OauthLauncher is built per component from the factory and the
            // ConnectSession provider.
            this.oauthLauncher = DoubleCheck.provider(PreferencesProviderFactory.create(oauthLauncherFactory, this.appConfig));
            // This provider is not wrapped in DoubleCheck, but its only consumer below is. Its
            // get() is therefore reached only when the cached presenter contract is first created.
            this.registerPresenter = RegisterPresenterFactory.create(this.registerView, this.repository, this.appConfig, this.analyticsSender, this.navigator, this.utils, this.appState, this.oauthLauncher, this.resources);
            this.presenterView = DoubleCheck.provider(RegisterPresenterProvider.create(registerModule, this.registerPresenter));
        }

        private RegisterActivity injectRegisterActivity(RegisterActivity registerActivity) {
            // The first injection builds the whole chain. Later RegisterActivity instances
            // injected by the same component receive the same presenter contract.
            RegisterActivity_MembersInjector.injectPresenter(registerActivity, this.presenterView.get());
            return registerActivity;
        }

        @Override
        public void inject(RegisterActivity registerActivity) {
            this.injectRegisterActivity(registerActivity);
        }

        private RegisterComponentImpl(RegisterModule registerModule, ConnectFlowFactory connectFlowFactory, OauthLauncherFactory oauthLauncherFactory, AppComponent appComponent) {
            this.component = this;
            this.initialize(registerModule, connectFlowFactory, oauthLauncherFactory, appComponent);
        }

        /**
         * Each adapter below forwards one AppComponent getter and throws NullPointerException when
         * get() is called if that getter returns null. None of them caches, so repeated calls ask
         * the AppComponent again.
         */
        private static final class ErrorProvider implements Provider<AnalyticsSender> {
            private final AppComponent appComponent;

            ErrorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AnalyticsSender get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getAnalyticsSender());
            }
        }

        /**
         * Supplies the navigator, an ErrorMapper, from getStringProvider.
         */
        private static final class AppConfigProvider implements Provider<ErrorMapper> {
            private final AppComponent appComponent;

            AppConfigProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ErrorMapper get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getStringProvider());
            }
        }

        /**
         * Supplies the ConnectSession used as appConfig, read from getMediaPlayerWrapper.
         */
        private static final class AppContextProvider implements Provider<ConnectSession> {
            private final AppComponent appComponent;

            AppContextProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ConnectSession get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getMediaPlayerWrapper());
            }
        }

        /**
         * Supplies the AppState from getAppSettings; RegisterPresenterFactory is its only user
         * here.
         */
        private static final class UtilsProvider implements Provider<AppState> {
            private final AppComponent appComponent;

            UtilsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppState get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getAppSettings());
            }
        }

        private static final class ResourcesProvider implements Provider<Resources> {
            private final AppComponent appComponent;

            ResourcesProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Resources get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getResources());
            }
        }

        /**
         * Supplies the Application, which is used only to build the IntentHelper.
         */
        private static final class ApplicationProvider implements Provider<Application> {
            private final AppComponent appComponent;

            ApplicationProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Application get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getApplication());
            }
        }

        /**
         * Supplies the repository passed to both GatewayFactory and RegisterPresenterFactory.
         */
        private static final class AnalyticsProvider implements Provider<UserAccountApi> {
            private final AppComponent appComponent;

            AnalyticsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserAccountApi get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getUserAccountInteractor());
            }
        }
    }
}
