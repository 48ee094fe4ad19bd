/*
 * Wires the legal screen. A Builder collects a LegalModule and an AppComponent, and build() checks
 * that both were set before creating the private implementation. Its initialize() chains providers
 * in dependency order: the view, then AppState, then the presenter implementation, then the
 * LegalPresenter that the module derives from it. attachView injects that presenter into a
 * LegalActivity. The view and the final presenter are wrapped in DoubleCheck, so one component
 * instance hands out one of each.
 */
package app.di.legal;

import app.di.legal.presenter.LegalPresenter;
import app.di.legal.presenter.LegalPresenterImpl;
import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view.LegalActivity;
import io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view.LegalActivity_MembersInjector;
import io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view.LegalView;
import io.dortatia.connect.utils.helpers.AppState;

public final class LegalComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appModule;

        /**
         * Holds the LegalModule set through legalModule(). build() passes it as the first argument
         * to the implementation.
         */
        private LegalModule component;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the missing class if legalModule() or appModule()
         * was never called. Both setters already reject null, so a set field is never null here.
         */
        public LegalNavigator build() {
            dagger.internal.Preconditions.checkBuilderRequirement(component, LegalModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
            return new LegalComponentImpl(
                    component, appModule);
        }

        public Builder legalModule(LegalModule component) {
            this.component = dagger.internal.Preconditions.checkNotNull(component);
            return this;
        }

        public Builder appModule(AppComponent module) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }
    }

    private static final class LegalComponentImpl implements LegalNavigator {
        private final LegalComponentImpl self = this;

        private javax.inject.Provider<LegalPresenterImpl> presenterProvider;

        private javax.inject.Provider<AppState> utilsProvider;

        private javax.inject.Provider<LegalView> legalView;

        private javax.inject.Provider<LegalPresenter> legalPresenter;

        private LegalComponentImpl(LegalModule componentParam, AppComponent appModuleParam) {
            initialize(componentParam, appModuleParam);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final LegalModule componentParam, final AppComponent appModuleParam) {
            // Created first because the presenter implementation provider below needs it.
            // DoubleCheck keeps the first LegalView the module returns, and every later get()
            // returns that same view.
            this.legalView = dagger.internal.DoubleCheck.provider(app.di.legal.LegalView_Factory.create(componentParam));
            // AppState comes from the app component's getAppSettings, read anew on each get.
            this.utilsProvider = new UtilsProvider(appModuleParam);
            // Not cached: each get() builds a new LegalPresenterImpl. Here it is read only through
            // legalPresenter, which caches its own result.
            this.presenterProvider = app.di.legal.presenter.LegalPresenterModule_Factory.create(legalView, utilsProvider);
            // Cached, so repeated attachView calls on this component inject the same presenter
            // instance.
            this.legalPresenter = dagger.internal.DoubleCheck.provider(app.di.legal.LegalPresenter_Factory.create(componentParam, presenterProvider));
        }

        private LegalActivity injectLegalActivity(LegalActivity instance) {
            LegalActivity_MembersInjector.injectPresenter(instance, legalPresenter.get());
            return instance;
        }

        @Override
        public void attachView(LegalActivity view) {
            injectLegalActivity(view);
        }

        private static final class UtilsProvider implements javax.inject.Provider<AppState> {
            private final AppComponent appComponent;

            UtilsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AppState get() {
                // A null from getAppSettings throws NullPointerException here instead of reaching
                // the presenter.
                return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppSettings());
            }
        }
    }
}
