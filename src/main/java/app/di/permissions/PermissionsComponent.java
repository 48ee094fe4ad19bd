/*
 * Wires the permissions screen. A Builder collects a PermissionsModule and an AppComponent, and
 * build() checks that both were set before creating the private implementation. Its initialize()
 * chains providers in dependency order: the view, then the AnalyticsController taken from the app
 * component, then the presenter implementation, then the PermissionsPresenter the module derives
 * from it. attachView injects that presenter into a PermissionsActivity. DoubleCheck on the view
 * and the final presenter means one component instance hands out one of each.
 */
package app.di.permissions;

import app.analytics.controller.AnalyticsController;
import app.di.permissions.presenter.PermissionsPresenter;
import app.di.permissions.presenter.PermissionsPresenterImpl;
import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view.PermissionsActivity;
import io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view.PermissionsActivity_MembersInjector;
import io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view.PermissionsView;

public final class PermissionsComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appModule;

        /**
         * Holds the PermissionsModule set through permissionsModule(), passed as the first
         * argument to the implementation.
         */
        private PermissionsModule component;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the missing class if either setter was skipped. The
         * setters reject null, so set fields are never null here.
         */
        public PermissionsNavigator build() {
            dagger.internal.Preconditions.checkBuilderRequirement(component, PermissionsModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
            return new PermissionsComponentImpl(
                    component, appModule);
        }

        public Builder permissionsModule(PermissionsModule component) {
            this.component = dagger.internal.Preconditions.checkNotNull(component);
            return this;
        }

        public Builder appModule(AppComponent module) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }
    }

    private static final class PermissionsComponentImpl implements PermissionsNavigator {
        private final PermissionsComponentImpl self = this;

        private javax.inject.Provider<PermissionsPresenterImpl> presenterProvider;

        private javax.inject.Provider<AnalyticsController> contextProvider;

        private javax.inject.Provider<PermissionsView> permissionsView;

        private javax.inject.Provider<PermissionsPresenter> permissionsPresenter;

        private PermissionsComponentImpl(PermissionsModule componentParam, AppComponent appModuleParam) {
            initialize(componentParam, appModuleParam);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final PermissionsModule componentParam, final AppComponent appModuleParam) {
            // Must exist before presenterProvider below, which takes it. DoubleCheck keeps the
            // first PermissionsView so later reads return the same object.
            this.permissionsView = dagger.internal.DoubleCheck.provider(app.di.permissions.PermissionsView_Factory.create(componentParam));
            // Not cached: every get() asks the app component's getAnalyticsTracker again.
            this.contextProvider = new ContextProvider(appModuleParam);
            // Each get() on this provider builds a new PermissionsPresenterImpl. Here it is
            // reached only through permissionsPresenter, which caches.
            this.presenterProvider = app.di.permissions.presenter.PermissionsPresenterModule_Factory.create(permissionsView, contextProvider);
            // Cached, so every attachView on this component injects the same presenter.
            this.permissionsPresenter = dagger.internal.DoubleCheck.provider(app.di.permissions.PermissionsPresenter_Factory.create(componentParam, presenterProvider));
        }

        private PermissionsActivity injectPermissionsActivity(PermissionsActivity instance) {
            // Sets the activity's presenter and returns the same activity.
            PermissionsActivity_MembersInjector.injectPresenter(instance, permissionsPresenter.get());
            return instance;
        }

        @Override
        public void attachView(PermissionsActivity view) {
            injectPermissionsActivity(view);
        }

        private static final class ContextProvider implements javax.inject.Provider<AnalyticsController> {
            private final AppComponent appComponent;

            ContextProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AnalyticsController get() {
                // A null tracker from the app component throws NullPointerException here instead
                // of reaching the presenter.
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsTracker());
            }
        }
    }
}
