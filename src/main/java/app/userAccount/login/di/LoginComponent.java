/*
 * Wires the object graph for the login screen. A caller gives LoginComponentBuilder a LoginModule,
 * a ConnectFlowFactory (through utilsModule) and an AppComponent, and build() checks all three
 * before creating LoginComponentImpl. Its initialize links the providers: small adapters read
 * shared objects from the AppComponent, factories combine them, and DoubleCheck wraps the view,
 * the DialogController and the presenter so each is created once per component.
 * inject(LoginActivity) then hands the cached LoginPresenter to the activity.
 */
package app.userAccount.login.di;

import android.app.Application;
import android.content.res.Resources;

import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.auth.repository.UserAccountApi;
import f.a.a.n.e.login.presenter.LoginPresenter;
import f.a.a.n.e.login.presenter.LoginPresenterFactory;
import f.a.a.n.e.login.presenter.LoginPresenterImpl;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.userAccount.login.view.LoginActivity;
import io.dortatia.connect.userAccount.login.view.LoginActivity_MembersInjector;
import io.dortatia.connect.userAccount.login.view.LoginView;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

import javax.inject.Provider;

public final class LoginComponent {
    public static LoginComponentBuilder builder() {
        return new LoginComponentBuilder();
    }

    public static final class LoginComponentBuilder {
        private LoginModule loginModule;
        private ConnectFlowFactory connectFlowFactory;
        private AppComponent appComponent;

        /**
         * If any of the three setters was not called, this throws IllegalStateException naming the
         * missing class. The setters can run in any order, but all three must run before build().
         */
        public LoginInjector build() {
            Preconditions.checkBuilderRequirement(this.loginModule, LoginModule.class);
            Preconditions.checkBuilderRequirement(this.connectFlowFactory, ConnectFlowFactory.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new LoginComponentImpl(this.loginModule, this.connectFlowFactory, this.appComponent);
        }

        /**
         * Each setter rejects null at once with NullPointerException, so build() only ever sees
         * unset fields, never explicit nulls. Calling a setter again replaces the earlier value.
         */
        public LoginComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public LoginComponentBuilder loginModule(LoginModule loginModule) {
            this.loginModule = Preconditions.checkNotNull(loginModule);
            return this;
        }

        /**
         * Stores the ConnectFlowFactory that is later passed to GatewayFactory when the
         * DialogController is built.
         */
        public LoginComponentBuilder utilsModule(ConnectFlowFactory connectFlowFactory) {
            this.connectFlowFactory = Preconditions.checkNotNull(connectFlowFactory);
            return this;
        }

        private LoginComponentBuilder() {
        }
    }

    /**
     * Each instance owns its own DoubleCheck wrappers, so two built components never share a
     * cached view, DialogController or presenter.
     */
    private static final class LoginComponentImpl implements LoginInjector {
        private Provider<LoginView> loginView;
        private Provider<UserAccountApi> repository;
        private Provider<FirebaseAnalyticsWrapper> analyticsTracker;
        private Provider<ErrorMapper> navigator;
        private Provider<Application> application;
        private Provider<IntentHelper> errorHandler;
        private Provider<ConnectSession> appConfig;
        private Provider<Resources> resources;
        private Provider<DialogController> utils;
        private Provider<LoginPresenterImpl> interactor;
        private Provider<LoginPresenter> presenter;
        private final LoginComponentImpl component;

        private LoginComponentImpl(LoginModule loginModule, ConnectFlowFactory connectFlowFactory, AppComponent appComponent) {
            this.component = this;
            this.initialize(loginModule, connectFlowFactory, appComponent);
        }

        /**
         * Order matters here. Each factory stores the provider references it is given at creation
         * time, so every provider must be assigned before the factory that captures it. For
         * example, moving the errorHandler line below the utils line would hand GatewayFactory a
         * null provider.
         */
        private void initialize(LoginModule loginModule, ConnectFlowFactory connectFlowFactory, AppComponent appComponent) {
            // DoubleCheck caches the value from the first successful get(), so
            // LoginModule.provideView runs at most once per component.
            this.loginView = DoubleCheck.provider(LoginViewProvider.create(loginModule));
            // The AppComponent adapters are not cached: every get() asks the AppComponent again,
            // so whether those objects are shared depends on the AppComponent itself.
            this.repository = new ConfigProvider(appComponent);
            this.analyticsTracker = new AnalyticsProvider(appComponent);
            this.navigator = new AppStateProvider(appComponent);
            this.application = new ApplicationProvider(appComponent);
            // errorHandler is an IntentHelper built from the Application provider, which is why
            // application must be assigned first.
            this.errorHandler = ApplicationHelperFactory.create(this.application);
            this.appConfig = new AppContextProvider(appComponent);
            this.resources = new ResourcesProvider(appComponent);
            // GatewayFactory receives providers, not values, so the DialogController is built on
            // first use and then kept.
            this.utils = DoubleCheck.provider(GatewayFactory.create(connectFlowFactory, this.errorHandler, this.appConfig, this.repository, this.resources));
            // This factory is not cached itself, but its only consumer below is wrapped in
            // DoubleCheck, so in practice one LoginPresenterImpl is built per component.
            this.interactor = LoginPresenterFactory.create(this.loginView, this.repository, this.analyticsTracker, this.navigator, this.utils);
            this.presenter = DoubleCheck.provider(LoginInteractorProvider.create(loginModule, this.interactor));
        }

        private LoginActivity injectLoginActivity(LoginActivity loginActivity) {
            // The first inject call builds the presenter chain (view, DialogController,
            // LoginPresenterImpl). Later activities injected by the same component receive the
            // same presenter instance.
            LoginActivity_MembersInjector.injectPresenter(loginActivity, this.presenter.get());
            return loginActivity;
        }

        @Override
        public void inject(LoginActivity loginActivity) {
            this.injectLoginActivity(loginActivity);
        }

        /**
         * Each nested adapter turns one AppComponent getter into a Provider and throws
         * NullPointerException if that getter returns null. A missing app-level object therefore
         * fails when get() is called, not at build().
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
         * Supplies the navigator, an ErrorMapper, from getStringProvider.
         */
        private static final class AppStateProvider implements Provider<ErrorMapper> {
            private final AppComponent appComponent;

            AppStateProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ErrorMapper get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getStringProvider());
            }
        }

        private static final class AnalyticsProvider implements Provider<FirebaseAnalyticsWrapper> {
            private final AppComponent appComponent;

            AnalyticsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FirebaseAnalyticsWrapper get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getFirebaseAnalyticsWrapper());
            }
        }

        /**
         * Supplies the repository used by both GatewayFactory and LoginPresenterFactory, read from
         * getUserAccountInteractor.
         */
        private static final class ConfigProvider implements Provider<UserAccountApi> {
            private final AppComponent appComponent;

            ConfigProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserAccountApi get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.getUserAccountInteractor());
            }
        }
    }
}
