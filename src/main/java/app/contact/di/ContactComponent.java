package app.contact.di;

import android.app.Application;
import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.config.AppConfig;
import app.connect.session.ConnectSession;
import app.contact.presenter.ContactPresenter;
import app.contact.presenter.ContactPresenterContract;
import app.contact.presenter.ContactPresenter_Factory;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view.ContactActivity;
import io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view.ContactPresenterInjector;
import io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view.ContactView;
import io.dortatia.connect.utils.navigation.ApplicationHelperFactory;
import io.dortatia.connect.utils.navigation.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

/**
 * Wires the contact screen from three inputs, and build() requires all three. The view, the
 * DialogController and the presenter contract are cached per component. The rest are fetched again
 * on each request.
 */
public final class ContactComponent {
    public static ContactComponentBuilder builder() {
        return new ContactComponentBuilder();
    }

    private static final class ContactComponentImpl implements ContactActivityInjector {
        private g.a.a<ContactView> viewProvider;
        private g.a.a<AppConfig> configProvider;
        private g.a.a<Application> applicationProvider;
        private g.a.a<IntentHelper> httpClientProvider;
        private g.a.a<ConnectSession> analyticsProvider;
        private g.a.a<UserAccountApi> navigatorProvider;
        private g.a.a<Resources> resourcesProvider;
        private g.a.a<DialogController> networkProvider;
        private g.a.a<ContactPresenter> interactorProvider;
        private g.a.a<ContactPresenterContract> presenterProvider;
        /**
         * This field is never read.
         */
        private final ContactComponentImpl self = this;

        private ContactComponentImpl(ContactModule contactModule, ConnectFlowFactory apiDependencies, AppComponent appComponent) {
            initialize(contactModule, apiDependencies, appComponent);
        }

        /**
         * The order of steps matters. applicationProvider must exist before httpClientProvider is
         * created from it, the five inputs to GatewayFactory must exist before networkProvider,
         * and interactorProvider must exist before presenterProvider wraps it.
         */
        private void initialize(final ContactModule contactModule, final ConnectFlowFactory apiDependencies, final AppComponent appComponent) {
            this.viewProvider = e.a.a.a(ContactViewProvider.create(contactModule));
            this.configProvider = new app.contact.di.ContactComponent.ContactComponentImpl.ConfigProvider(appComponent);
            this.applicationProvider = new app.contact.di.ContactComponent.ContactComponentImpl.ApplicationProvider(appComponent);
            // Derived rather than taken from AppComponent: the IntentHelper is built from the
            // Application provider. It is not cached, so it is created again on each use.
            this.httpClientProvider = ApplicationHelperFactory.create(applicationProvider);
            this.analyticsProvider = new app.contact.di.ContactComponent.ContactComponentImpl.AnalyticsProvider(appComponent);
            this.navigatorProvider = new app.contact.di.ContactComponent.ContactComponentImpl.NavigatorProvider(appComponent);
            this.resourcesProvider = new app.contact.di.ContactComponent.ContactComponentImpl.ResourcesProvider(appComponent);
            // The GatewayFactory result is cached per component. Every presenter built from this
            // component shares one DialogController.
            this.networkProvider = e.a.a.a(GatewayFactory.create(apiDependencies, httpClientProvider, analyticsProvider, navigatorProvider, resourcesProvider));
            // ContactPresenter is not cached at this level. Only the contract wrapper on the next
            // line keeps a single instance.
            this.interactorProvider = ContactPresenter_Factory.create(viewProvider, configProvider, httpClientProvider, applicationProvider, networkProvider);
            this.presenterProvider = e.a.a.a(ContactPresenterProvider.create(contactModule, interactorProvider));
        }

        private ContactActivity injectActivity(ContactActivity instance) {
            ContactPresenterInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
        }

        @Override public void inject(ContactActivity activity) {
            injectActivity(activity);
        }

        /**
         * Each adapter below forwards one AppComponent getter and null-checks the result through
         * e.a.b.c. The adapter names do not match the getters they call.
         */
        private static final class ConfigProvider implements g.a.a<AppConfig> {
            private final AppComponent component;

            ConfigProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public AppConfig get() {
                return e.a.b.c(component.getApiConfiguration());
            }
        }

        private static final class ApplicationProvider implements g.a.a<Application> {
            private final AppComponent component;

            ApplicationProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public Application get() {
                return e.a.b.c(component.getApplication());
            }
        }

        private static final class AnalyticsProvider implements g.a.a<ConnectSession> {
            private final AppComponent component;

            AnalyticsProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public ConnectSession get() {
                // The ConnectSession comes from getMediaPlayerWrapper. The declared return type of
                // that getter is what makes this compile.
                return e.a.b.c(component.getMediaPlayerWrapper());
            }
        }

        private static final class NavigatorProvider implements g.a.a<UserAccountApi> {
            private final AppComponent component;

            NavigatorProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public UserAccountApi get() {
                return e.a.b.c(component.getUserAccountInteractor());
            }
        }

        private static final class ResourcesProvider implements g.a.a<Resources> {
            private final AppComponent component;

            ResourcesProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public Resources get() {
                return e.a.b.c(component.getResources());
            }
        }
    }

    public static final class ContactComponentBuilder {
        private ContactModule module;
        private ConnectFlowFactory apiDependencies;
        private AppComponent appComponent;

        /**
         * Fails at build() if any of the module, the ConnectFlowFactory or the AppComponent was
         * not set.
         */
        public ContactActivityInjector build() {
            e.a.b.a(module, ContactModule.class);
            e.a.b.a(apiDependencies, ConnectFlowFactory.class);
            e.a.b.a(appComponent, AppComponent.class);
            return new ContactComponentImpl(module, apiDependencies, appComponent);
        }

        public ContactComponentBuilder setModule(ContactModule contactModule) {
            // Null is rejected when the value is set, not deferred to build().
            this.module = e.a.b.b(contactModule);
            return this;
        }

        public ContactComponentBuilder setApiDependencies(ConnectFlowFactory connectFlowFactory) {
            this.apiDependencies = e.a.b.b(connectFlowFactory);
            return this;
        }

        public ContactComponentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = e.a.b.b(appComponent);
            return this;
        }

        private ContactComponentBuilder() {}

    }
}
