package app.launcher.router;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.connect.session.ConnectSession;
import app.launcher.presenter.LaunchNavigator;
import app.launcher.presenter.LauncherPresenter;
import app.launcher.presenter.LauncherPresenterFactory;
import app.splash.di.LauncherModule;
import app.splash.di.LauncherViewProvider;
import app.splash.di.SplashNavigatorProvider;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.launcher.view.LauncherActivity;
import io.dortatia.connect.launcher.view.LauncherActivityInjector;
import io.dortatia.connect.launcher.view.LauncherView;
import io.dortatia.connect.utils.MainScreenLifecycleWrapper;
import io.dortatia.connect.utils.navigation.ApplicationHelperFactory;
import io.dortatia.connect.utils.navigation.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

/**
 * Builds the launcher object graph. Obtain an instance through builder() and set all three inputs
 * before build().
 */
public final class LauncherComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the provider chain for the launcher screen; inject(LauncherActivity) is its only
     * public entry point.
     */
    private static final class LauncherComponentImpl implements LauncherRouter {
        private g.a.a<LauncherView> launcherViewProvider;
        private g.a.a<SharedPreferences> sharedPreferencesProvider;
        private g.a.a<MainScreenLifecycleWrapper> lifecycleWrapperProvider;
        private g.a.a<Application> applicationProvider;
        private g.a.a<IntentHelper> intentHelperProvider;
        private g.a.a<ConnectSession> connectSessionProvider;
        private g.a.a<UserAccountApi> userAccountApiProvider;
        private g.a.a<Resources> resourcesProvider;
        private g.a.a<DialogController> dialogControllerProvider;
        private g.a.a<LauncherPresenter> launcherPresenterProvider;
        private g.a.a<LaunchNavigator> launchNavigatorProvider;
        /**
         * Self-reference; nothing in this class reads it.
         */
        private final LauncherComponentImpl launcherComponentImpl = this;

        /**
         * Order matters: each provider is handed to the factories below by reference at assignment
         * time, so any provider used as an argument must be assigned on an earlier line. If these
         * lines are reordered, factories capture null.
         */
        private void initialize(LauncherModule launcherModule, ConnectFlowFactory connectFlowFactory,
                AppComponent appComponent) {
            // scoped providers are wrapped so each instance is created only once
            launcherViewProvider = e.a.a.a(LauncherViewProvider.create(launcherModule));
            // These adapters keep no instance. Every get() calls the matching AppComponent
            // accessor again.
            sharedPreferencesProvider = new SharedPreferencesProvider(appComponent);
            lifecycleWrapperProvider = new MainScreenLifecycleWrapperProvider(appComponent);
            applicationProvider = new ApplicationProvider(appComponent);
            // Needs applicationProvider from the line above.
            intentHelperProvider = ApplicationHelperFactory.create(applicationProvider);
            connectSessionProvider = new ConnectSessionProvider(appComponent);
            userAccountApiProvider = new UserAccountApiProvider(appComponent);
            resourcesProvider = new ResourcesProvider(appComponent);
            // Wrapped like the view provider, so the presenter and the gateway inputs share a
            // single DialogController per component.
            dialogControllerProvider = e.a.a.a(GatewayFactory.create(connectFlowFactory, intentHelperProvider,
                    connectSessionProvider, userAccountApiProvider, resourcesProvider));
            // The presenter factory itself is not wrapped. Each get() builds a new
            // LauncherPresenter, so the one held by the navigator below is the only shared one.
            launcherPresenterProvider = LauncherPresenterFactory.create(launcherViewProvider, sharedPreferencesProvider,
                    lifecycleWrapperProvider, dialogControllerProvider);
            // Assigned last because it depends on the presenter provider. The launcherModule
            // passed here is the same one given to the view provider.
            launchNavigatorProvider = e.a.a.a(SplashNavigatorProvider.create(launcherModule, launcherPresenterProvider));
        }

        /**
         * The navigator is resolved on the first injection. Its wrapper returns that same
         * navigator on every later call.
         */
        private LauncherActivity injectLauncherActivity(LauncherActivity activity) {
            LauncherActivityInjector.injectNavigator(activity, launchNavigatorProvider.get());
            return activity;
        }

        @Override
        public void inject(LauncherActivity activity) {
            injectLauncherActivity(activity);
        }

        /**
         * Only Builder.build() calls this, after all three inputs have passed the presence checks.
         */
        private LauncherComponentImpl(LauncherModule launcherModule, ConnectFlowFactory connectFlowFactory,
                AppComponent appComponent) {
            initialize(launcherModule, connectFlowFactory, appComponent);
        }

        /**
         * The nested classes below adapt single AppComponent accessors, and each get() passes the
         * result through e.a.b.c.
         */
        private static final class ResourcesProvider implements g.a.a<Resources> {
            private final AppComponent appComponent;

            ResourcesProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Resources get() {
                return e.a.b.c(appComponent.resources());
            }
        }

        private static final class UserAccountApiProvider implements g.a.a<UserAccountApi> {
            private final AppComponent appComponent;

            UserAccountApiProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserAccountApi get() {
                return e.a.b.c(appComponent.userAccountApi());
            }
        }

        private static final class ConnectSessionProvider implements g.a.a<ConnectSession> {
            private final AppComponent appComponent;

            ConnectSessionProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ConnectSession get() {
                return e.a.b.c(appComponent.connectSession());
            }
        }

        private static final class ApplicationProvider implements g.a.a<Application> {
            private final AppComponent appComponent;

            ApplicationProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Application get() {
                return e.a.b.c(appComponent.application());
            }
        }

        private static final class MainScreenLifecycleWrapperProvider implements g.a.a<MainScreenLifecycleWrapper> {
            private final AppComponent appComponent;

            MainScreenLifecycleWrapperProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MainScreenLifecycleWrapper get() {
                return e.a.b.c(appComponent.mainScreenLifecycleWrapper());
            }
        }

        private static final class SharedPreferencesProvider implements g.a.a<SharedPreferences> {
            private final AppComponent appComponent;

            SharedPreferencesProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SharedPreferences get() {
                return e.a.b.c(appComponent.sharedPreferences());
            }
        }
    }

    /**
     * Setters may be called in any order. Calling one twice keeps the last value.
     */
    public static final class Builder {
        private LauncherModule launcherModule;
        private ConnectFlowFactory connectFlowFactory;
        private AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = e.a.b.b(appComponent);
            return this;
        }

        /**
         * Each input is checked for presence before construction, so a missing setter call fails
         * here rather than later during injection.
         */
        public LauncherRouter build() {
            e.a.b.a(launcherModule, LauncherModule.class);
            e.a.b.a(connectFlowFactory, ConnectFlowFactory.class);
            e.a.b.a(appComponent, AppComponent.class);
            return new LauncherComponentImpl(launcherModule, connectFlowFactory, appComponent);
        }

        public Builder connectFlowFactory(ConnectFlowFactory connectFlowFactory) {
            this.connectFlowFactory = e.a.b.b(connectFlowFactory);
            return this;
        }

        public Builder launcherModule(LauncherModule launcherModule) {
            this.launcherModule = e.a.b.b(launcherModule);
            return this;
        }

        /**
         * Private; use LauncherComponent.builder().
         */
        private Builder() {}
    }
}
