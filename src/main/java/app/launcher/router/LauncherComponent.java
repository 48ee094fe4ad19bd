/*
 * Wires the launcher screen's object graph in the form of a Dagger component. Builder collects a
 * LauncherModule, a ConnectFlowFactory and an AppComponent, checks that all three are set, and
 * builds LauncherComponentImpl. Its initialize() chains providers so each feeds the next:
 * app-level values come from the AppComponent through small adapter providers, and these feed the
 * dialog controller, then the presenter factory, then the LaunchNavigator. inject() hands that
 * navigator to a LauncherActivity as its presenter. Providers wrapped in DoubleCheck keep one
 * instance per component, while the others build again on each request.
 */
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
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

public final class LauncherComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The LauncherRouter that build() returns. Each built instance holds its own providers, so
     * single-instance values are shared only within one component.
     */
    private static final class LauncherComponentImpl implements LauncherRouter {
        private javax.inject.Provider<LauncherView> launcherViewProvider;
        private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
        private javax.inject.Provider<MainScreenLifecycleWrapper> lifecycleWrapperProvider;
        private javax.inject.Provider<Application> applicationProvider;
        private javax.inject.Provider<IntentHelper> intentHelperProvider;
        private javax.inject.Provider<ConnectSession> connectSessionProvider;
        private javax.inject.Provider<UserAccountApi> userAccountApiProvider;
        private javax.inject.Provider<Resources> resourcesProvider;
        private javax.inject.Provider<DialogController> dialogControllerProvider;
        private javax.inject.Provider<LauncherPresenter> launcherPresenterProvider;
        private javax.inject.Provider<LaunchNavigator> launchNavigatorProvider;
        private final LauncherComponentImpl launcherComponentImpl = this;

        /**
         * Assignment order matters because each factory captures the provider fields at creation.
         * For example, intentHelperProvider needs applicationProvider, and
         * launcherPresenterProvider needs the view, preferences, wrapper and dialog controller
         * providers. A field read before its assignment would hand null to a factory.
         */
        private void initialize(LauncherModule launcherModule, ConnectFlowFactory connectFlowFactory,
                AppComponent appComponent) {
            // scoped providers are wrapped so each instance is created only once
            launcherViewProvider = dagger.internal.DoubleCheck.provider(LauncherViewProvider.create(launcherModule));
            sharedPreferencesProvider = new SharedPreferencesProvider(appComponent);
            lifecycleWrapperProvider = new MainScreenLifecycleWrapperProvider(appComponent);
            applicationProvider = new ApplicationProvider(appComponent);
            // The intent helper is not read from the AppComponent. It is built by
            // ApplicationHelperFactory from the application provider.
            intentHelperProvider = ApplicationHelperFactory.create(applicationProvider);
            connectSessionProvider = new ConnectSessionProvider(appComponent);
            userAccountApiProvider = new UserAccountApiProvider(appComponent);
            resourcesProvider = new ResourcesProvider(appComponent);
            // The dialog controller combines the connect flow factory with four app-level
            // providers and is kept as one instance per component.
            dialogControllerProvider = dagger.internal.DoubleCheck.provider(GatewayFactory.create(connectFlowFactory, intentHelperProvider,
                    connectSessionProvider, userAccountApiProvider, resourcesProvider));
            // The presenter factory is not wrapped, so each get() builds a new presenter. Here its
            // only consumer is the single-instance navigator provider, so one presenter is built
            // when the navigator is first requested.
            launcherPresenterProvider = LauncherPresenterFactory.create(launcherViewProvider, sharedPreferencesProvider,
                    lifecycleWrapperProvider, dialogControllerProvider);
            launchNavigatorProvider = dagger.internal.DoubleCheck.provider(SplashNavigatorProvider.create(launcherModule, launcherPresenterProvider));
        }

        /**
         * Sets the activity's presenter through LauncherActivityInjector. Because
         * launchNavigatorProvider is DoubleCheck-wrapped, repeated injections from the same
         * component receive the same navigator. Returns the activity it was given.
         */
        private LauncherActivity injectLauncherActivity(LauncherActivity activity) {
            LauncherActivityInjector.setPresenter(activity, launchNavigatorProvider.get());
            return activity;
        }

        @Override
        public void inject(LauncherActivity activity) {
            injectLauncherActivity(activity);
        }

        /**
         * Private, so an instance can only come from Builder.build(), after all three inputs have
         * been checked as set.
         */
        private LauncherComponentImpl(LauncherModule launcherModule, ConnectFlowFactory connectFlowFactory,
                AppComponent appComponent) {
            initialize(launcherModule, connectFlowFactory, appComponent);
        }

        /**
         * Adapter providers below each forward one AppComponent accessor on every get().
         * checkNotNullFromComponent throws NullPointerException if that accessor returns null, so
         * null never reaches a consumer.
         */
        private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
            private final AppComponent appComponent;

            ResourcesProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Resources get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getResources());
            }
        }

        private static final class UserAccountApiProvider implements javax.inject.Provider<UserAccountApi> {
            private final AppComponent appComponent;

            UserAccountApiProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserAccountApi get() {
                // The UserAccountApi binding is served by the AppComponent's
                // getUserAccountInteractor() accessor.
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
            }
        }

        private static final class ConnectSessionProvider implements javax.inject.Provider<ConnectSession> {
            private final AppComponent appComponent;

            ConnectSessionProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ConnectSession get() {
                // The ConnectSession value is taken from getMediaPlayerWrapper() on the
                // AppComponent.
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMediaPlayerWrapper());
            }
        }

        private static final class ApplicationProvider implements javax.inject.Provider<Application> {
            private final AppComponent appComponent;

            ApplicationProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Application get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication());
            }
        }

        private static final class MainScreenLifecycleWrapperProvider implements javax.inject.Provider<MainScreenLifecycleWrapper> {
            private final AppComponent appComponent;

            MainScreenLifecycleWrapperProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MainScreenLifecycleWrapper get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenLifecycleWrapper());
            }
        }

        private static final class SharedPreferencesProvider implements javax.inject.Provider<SharedPreferences> {
            private final AppComponent appComponent;

            SharedPreferencesProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SharedPreferences get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getSharedPreferences());
            }
        }
    }

    /**
     * The setters may be called in any order and return this for chaining. Each one rejects null
     * at once, and calling a setter twice keeps the last value.
     */
    public static final class Builder {
        private LauncherModule launcherModule;
        private ConnectFlowFactory connectFlowFactory;
        private AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException for the first of the three inputs
         * that was never set. No component is built unless all three are present.
         */
        public LauncherRouter build() {
            dagger.internal.Preconditions.checkBuilderRequirement(launcherModule, LauncherModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(connectFlowFactory, ConnectFlowFactory.class);
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new LauncherComponentImpl(launcherModule, connectFlowFactory, appComponent);
        }

        public Builder connectFlowFactory(ConnectFlowFactory connectFlowFactory) {
            this.connectFlowFactory = dagger.internal.Preconditions.checkNotNull(connectFlowFactory);
            return this;
        }

        public Builder launcherModule(LauncherModule launcherModule) {
            this.launcherModule = dagger.internal.Preconditions.checkNotNull(launcherModule);
            return this;
        }

        /**
         * Private, so a builder is only obtained through LauncherComponent.builder().
         */
        private Builder() {}
    }
}
