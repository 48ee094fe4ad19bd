/*
 * Builds and holds the dependency graph for the options screen: a Builder collects an
 * OptionsModule and a MainScreenComponent2, and build creates ComponentImpl, whose initialize
 * turns them into a chain of providers. Values from the main screen component are fetched through
 * small adapter providers on each request, while the view, the option mapper and the presenter are
 * wrapped in DoubleCheck so each is made once per component. inject then fills an OptionsLayout
 * with a new OptionsAdapter and the shared presenter. Providers must be created before anything
 * that depends on them, so initialize runs in dependency order.
 */
package app.options.di;

import app.analytics.events.AnalyticsSender;
import app.booking.places.RouteSearchRepository;
import app.connect.session.ConnectSession;
import app.di.MainScreenComponent2;
import app.factory.options.OptionsFactoryProvider;
import app.factory.optionsview.OptionsPresenter;
import app.factory.optionsview.OptionsViewProvider;
import app.factory.optionsview.OptionsPresenterImpl;
import app.mainscreen.presenter.MainScreenRouter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.dortatia.connect.data.routes.BaseOptionMapper;
import io.dortatia.connect.mainScreen.features.options.model.OptionModel;
import io.dortatia.connect.mainScreen.features.options.view.OptionsAdapter;
import io.dortatia.connect.mainScreen.features.options.view.OptionsLayout;
import io.dortatia.connect.mainScreen.features.options.view.OptionsLayoutInjector;
import io.dortatia.connect.mainScreen.features.options.view.OptionsView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import java.util.List;

import javax.inject.Provider;

// Wires the options feature from its module and the main screen component.
public final class OptionsComponent {
    /**
     * Both module and appComponent must be set on the returned builder before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each instance owns its own DoubleCheck caches, so two built components give two separate
     * presenters.
     */
    private static final class ComponentImpl implements OptionsInjector {
        private Provider<AnalyticsSender> analyticsSenderProvider;
        private Provider<OptionsView> optionsViewProvider;
        private Provider<BaseOptionMapper<List<OptionModel>>> optionMapperProvider;
        private Provider<RouteSearchRepository> routeSearchRepositoryProvider;
        private Provider<MainScreenRouter> mainScreenRouterProvider;
        private Provider<ConnectSession> connectSessionProvider;
        private Provider<DialogController> dialogControllerProvider;
        private Provider<OptionsPresenterImpl> optionsPresenterImplProvider;
        private Provider<OptionsPresenter> optionsPresenterProvider;
        private final ComponentImpl componentImpl = this;

        /**
         * Order matters: each create call stores the provider references it receives, so a field
         * still null when passed would be stored as null and fail on the first get. For example,
         * optionsPresenterImplProvider must exist before OptionControllerFactory.create captures
         * it.
         */
        private void initialize(OptionsModule module, MainScreenComponent2 appComponent) {
            // Not cached: every get calls the main screen component again.
            analyticsSenderProvider = new AnalyticsSenderProvider(appComponent);
            // DoubleCheck makes the first get call the module and returns that same view for all
            // later gets.
            optionsViewProvider = DoubleCheck.provider(OptionLayoutFactory.create(module));
            optionMapperProvider = DoubleCheck.provider(
                    OptionMapperFactory.create(module, OptionsFactoryProvider.getInstance()));
            routeSearchRepositoryProvider = new RouteSearchRepositoryProvider(appComponent);
            mainScreenRouterProvider = new MainScreenRouterProvider(appComponent);
            connectSessionProvider = new ConnectSessionProvider(appComponent);
            dialogControllerProvider = new DialogControllerProvider(appComponent);
            // Not wrapped in DoubleCheck here; the cache on optionsPresenterProvider below is what
            // limits how often this provider is asked.
            optionsPresenterImplProvider = OptionsViewProvider.create(analyticsSenderProvider,
                    optionsViewProvider, optionMapperProvider, routeSearchRepositoryProvider,
                    mainScreenRouterProvider, connectSessionProvider, dialogControllerProvider);
            // The module maps the implementation to the OptionsPresenter interface; the wrapper
            // makes this the one presenter every injected layout gets.
            optionsPresenterProvider = DoubleCheck.provider(
                    OptionControllerFactory.create(module, optionsPresenterImplProvider));
        }

        /**
         * Each call builds a new OptionsAdapter for the layout, while the listener is the cached
         * presenter, so layouts injected from one component share it; the first call triggers
         * creation of the presenter and everything it depends on.
         */
        private OptionsLayout injectOptionsLayout(OptionsLayout layout) {
            OptionsLayoutInjector.setPresenter(layout, new OptionsAdapter());
            OptionsLayoutInjector.setListener(layout, optionsPresenterProvider.get());
            return layout;
        }

        @Override
        public void inject(OptionsLayout layout) {
            injectOptionsLayout(layout);
        }

        /**
         * All providers are set up here, but no dependency is created until a get call, which in
         * practice is the first inject.
         */
        private ComponentImpl(OptionsModule module, MainScreenComponent2 appComponent) {
            initialize(module, appComponent);
        }

        /**
         * Adapters like this one read from appComponent on every get and throw
         * NullPointerException if it returns null.
         */
        private static final class DialogControllerProvider implements Provider<DialogController> {
            private final MainScreenComponent2 appComponent;

            DialogControllerProvider(MainScreenComponent2 appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DialogController get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getDialogHelper());
            }
        }

        /**
         * Serves a ConnectSession from the component's getDeviceInfo method.
         */
        private static final class ConnectSessionProvider implements Provider<ConnectSession> {
            private final MainScreenComponent2 appComponent;

            ConnectSessionProvider(MainScreenComponent2 appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ConnectSession get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo());
            }
        }

        private static final class MainScreenRouterProvider implements Provider<MainScreenRouter> {
            private final MainScreenComponent2 appComponent;

            MainScreenRouterProvider(MainScreenComponent2 appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MainScreenRouter get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getMainScreenRouter());
            }
        }

        /**
         * Serves the RouteSearchRepository from getMainScreenInteractor.
         */
        private static final class RouteSearchRepositoryProvider implements Provider<RouteSearchRepository> {
            private final MainScreenComponent2 appComponent;

            RouteSearchRepositoryProvider(MainScreenComponent2 appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public RouteSearchRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getMainScreenInteractor());
            }
        }

        private static final class AnalyticsSenderProvider implements Provider<AnalyticsSender> {
            private final MainScreenComponent2 appComponent;

            AnalyticsSenderProvider(MainScreenComponent2 appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AnalyticsSender get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsSender());
            }
        }
    }

    /**
     * Setters reject null at once with NullPointerException; build throws IllegalStateException if
     * either was never set.
     */
    public static final class Builder {
        private OptionsModule module;
        private MainScreenComponent2 appComponent;

        /**
         * Each call creates a new ComponentImpl with fresh caches from the same inputs.
         */
        public OptionsInjector build() {
            Preconditions.checkBuilderRequirement(module, OptionsModule.class);
            Preconditions.checkBuilderRequirement(appComponent, MainScreenComponent2.class);
            return new ComponentImpl(module, appComponent);
        }

        public Builder appComponent(MainScreenComponent2 appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(OptionsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {}
    }
}
