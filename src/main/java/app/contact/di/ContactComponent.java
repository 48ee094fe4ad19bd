/*
 * Wires the contact screen's presenter into a ContactActivity using Dagger providers. The builder
 * collects a ContactModule, a ConnectFlowFactory and an AppComponent, and build() passes them to
 * ContactComponentImpl. Its initialize() chains the providers: app-level objects come lazily from
 * AppComponent getters, the view and the presenter contract come from the module, and the
 * DialogController comes from GatewayFactory. inject() pulls the cached presenter contract and
 * stores it on the activity through ContactPresenterInjector, so the view and presenter are not
 * requested until the first inject call.
 */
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
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

public final class ContactComponent {
    /**
     * Returns an empty builder; all three of its setters must be called before build().
     */
    public static ContactComponentBuilder builder() {
        return new ContactComponentBuilder();
    }

    /**
     * Holds the provider graph for one built component, so each instance keeps its own cached
     * ContactView, DialogController and presenter contract.
     */
    private static final class ContactComponentImpl implements ContactActivityInjector {
        private javax.inject.Provider<ContactView> viewProvider;
        private javax.inject.Provider<AppConfig> configProvider;
        private javax.inject.Provider<Application> applicationProvider;
        private javax.inject.Provider<IntentHelper> httpClientProvider;
        private javax.inject.Provider<ConnectSession> analyticsProvider;
        private javax.inject.Provider<UserAccountApi> navigatorProvider;
        private javax.inject.Provider<Resources> resourcesProvider;
        private javax.inject.Provider<DialogController> networkProvider;
        private javax.inject.Provider<ContactPresenter> interactorProvider;
        private javax.inject.Provider<ContactPresenterContract> presenterProvider;
        private final ContactComponentImpl self = this;

        private ContactComponentImpl(ContactModule contactModule, ConnectFlowFactory apiDependencies, AppComponent appComponent) {
            initialize(contactModule, apiDependencies, appComponent);
        }

        private void initialize(final ContactModule contactModule, final ConnectFlowFactory apiDependencies, final AppComponent appComponent) {
            // DoubleCheck keeps the first ContactView the module returns, and every later get()
            // reuses it.
            this.viewProvider = dagger.internal.DoubleCheck.provider(ContactViewProvider.create(contactModule));
            // The AppComponent-backed providers hold no cache: each get() calls the matching
            // AppComponent getter again and throws NullPointerException if that getter returns
            // null.
            this.configProvider = new app.contact.di.ContactComponent.ContactComponentImpl.ConfigProvider(appComponent);
            this.applicationProvider = new app.contact.di.ContactComponent.ContactComponentImpl.ApplicationProvider(appComponent);
            // Must come after applicationProvider is assigned, because create() receives the
            // field's current value; moving this line up would pass the factory null.
            this.httpClientProvider = ApplicationHelperFactory.create(applicationProvider);
            this.analyticsProvider = new app.contact.di.ContactComponent.ContactComponentImpl.AnalyticsProvider(appComponent);
            this.navigatorProvider = new app.contact.di.ContactComponent.ContactComponentImpl.NavigatorProvider(appComponent);
            this.resourcesProvider = new app.contact.di.ContactComponent.ContactComponentImpl.ResourcesProvider(appComponent);
            // DoubleCheck makes one DialogController, built from the ConnectFlowFactory plus the
            // four providers above, serve the whole component; all four must be assigned first,
            // for the same reason as the IntentHelper provider.
            this.networkProvider = dagger.internal.DoubleCheck.provider(GatewayFactory.create(apiDependencies, httpClientProvider, analyticsProvider, navigatorProvider, resourcesProvider));
            // Not cached here; it is reached only through presenterProvider below, whose
            // DoubleCheck means ContactPresenter_Factory is asked for a presenter once per
            // component after a successful first request.
            this.interactorProvider = ContactPresenter_Factory.create(viewProvider, configProvider, httpClientProvider, applicationProvider, networkProvider);
            // Last step: the module turns the ContactPresenter into the ContactPresenterContract
            // handed to the activity, and DoubleCheck gives every inject call on this component
            // that same contract.
            this.presenterProvider = dagger.internal.DoubleCheck.provider(ContactPresenterProvider.create(contactModule, interactorProvider));
        }

        /**
         * Starts the lazy chain: on first use presenterProvider.get() may build the view, the
         * IntentHelper, the DialogController and the ContactPresenter, and the injector then
         * stores the result on the activity.
         */
        private ContactActivity injectActivity(ContactActivity instance) {
            ContactPresenterInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
        }

        /**
         * Injecting two activities with the same component gives both the same presenter contract
         * and therefore the same ContactView.
         */
        @Override public void inject(ContactActivity activity) {
            injectActivity(activity);
        }

        /**
         * Adapts AppComponent.getApiConfiguration() to a Provider<AppConfig>; the getter runs on
         * every get(), not once.
         */
        private static final class ConfigProvider implements javax.inject.Provider<AppConfig> {
            private final AppComponent component;

            ConfigProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public AppConfig get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getApiConfiguration());
            }
        }

        private static final class ApplicationProvider implements javax.inject.Provider<Application> {
            private final AppComponent component;

            ApplicationProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public Application get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getApplication());
            }
        }

        /**
         * Supplies the ConnectSession returned by AppComponent.getMediaPlayerWrapper(); it is used
         * only as an input to GatewayFactory.
         */
        private static final class AnalyticsProvider implements javax.inject.Provider<ConnectSession> {
            private final AppComponent component;

            AnalyticsProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public ConnectSession get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getMediaPlayerWrapper());
            }
        }

        /**
         * Supplies the UserAccountApi from AppComponent.getUserAccountInteractor(), which is also
         * passed only to GatewayFactory.
         */
        private static final class NavigatorProvider implements javax.inject.Provider<UserAccountApi> {
            private final AppComponent component;

            NavigatorProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public UserAccountApi get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getUserAccountInteractor());
            }
        }

        /**
         * Resources go only to GatewayFactory, not straight to the presenter.
         */
        private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
            private final AppComponent component;

            ResourcesProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public Resources get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getResources());
            }
        }
    }

    /**
     * Collects the three required inputs. Each setter rejects null at once with
     * NullPointerException, and a second call to the same setter replaces the earlier value.
     */
    public static final class ContactComponentBuilder {
        private ContactModule module;
        private ConnectFlowFactory apiDependencies;
        private AppComponent appComponent;

        /**
         * Checks the module, then the ConnectFlowFactory, then the AppComponent, and throws
         * IllegalStateException for the first one unset; each call returns a new component with
         * its own caches.
         */
        public ContactActivityInjector build() {
            dagger.internal.Preconditions.checkBuilderRequirement(module, ContactModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(apiDependencies, ConnectFlowFactory.class);
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ContactComponentImpl(module, apiDependencies, appComponent);
        }

        public ContactComponentBuilder setModule(ContactModule contactModule) {
            this.module = dagger.internal.Preconditions.checkNotNull(contactModule);
            return this;
        }

        public ContactComponentBuilder setApiDependencies(ConnectFlowFactory connectFlowFactory) {
            this.apiDependencies = dagger.internal.Preconditions.checkNotNull(connectFlowFactory);
            return this;
        }

        public ContactComponentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Private, so instances come from ContactComponent.builder().
         */
        private ContactComponentBuilder() {}

    }
}
