/*
 * Builds the dependency graph behind WelvaNixLayout: a Builder takes a WelvaNixModule and a
 * MainScreenComponent2, and ComponentImpl links providers for the view, the regions mapper, the
 * presenter and the controller. The view, mapper and controller are wrapped in DoubleCheck and
 * made once per component; the router, repository, location tracker, resources, application and
 * dialog controller come from the main screen component through adapter providers that ask it on
 * every get. inject sets the cached controller on the layout. Providers must exist before the
 * factories that capture them.
 */
package app.welvanix.di;

import android.app.Application;
import android.content.res.Resources;

import app.booking.places.RouteSearchRepository;
import app.di.MainScreenComponent2;
import app.location.LocationTracker;
import app.mainscreen.presenter.MainScreenRouter;
import app.welvanix.presenter.WelvaNixController;
import app.welvanix.presenter.WelvaNixPresenter;
import app.welvanix.presenter.PresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.dortatia.connect.data.regions.BaseRegionsMapper;
import io.dortatia.connect.mainScreen.features.welvaNix.model.WelvaNixModel;
import io.dortatia.connect.mainScreen.features.welvaNix.view.WelvaNixLayout;
import io.dortatia.connect.mainScreen.features.welvaNix.view.WelvaNixLayoutInjector;
import io.dortatia.connect.mainScreen.features.welvaNix.view.WelvaNixView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import javax.inject.Provider;

// Wires the operational hours feature from its module and the main screen component.
public final class WelvaNixComponent {
    /**
     * Both the module and the main screen component must be set before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Caches live in this instance; a second build makes a second, unrelated controller.
     */
    private static final class ComponentImpl implements WelvaNixInjector {
        private Provider<WelvaNixView> welvaNixViewProvider;
        private Provider<RouteSearchRepository> routeSearchRepositoryProvider;
        private Provider<MainScreenRouter> mainScreenRouterProvider;
        private Provider<LocationTracker> locationTrackerProvider;
        private Provider<Resources> resourcesProvider;
        private Provider<Application> applicationProvider;
        private Provider<BaseRegionsMapper<WelvaNixModel>> regionsMapperProvider;
        private Provider<DialogController> dialogControllerProvider;
        private Provider<WelvaNixPresenter> welvaNixPresenterProvider;
        private Provider<WelvaNixController> controllerProvider;
        private final ComponentImpl componentImpl = this;

        /**
         * Assignments follow dependency order because each create call keeps the references it is
         * given: resourcesProvider and applicationProvider must be set before
         * RegionsMapperFactory.create, and all six presenter inputs before
         * PresenterFactory.create, or a null would be captured and fail on first use.
         */
        private void initialize(WelvaNixModule module, MainScreenComponent2 appComponent) {
            // The first get reads the view from the module; later gets return the same object.
            welvaNixViewProvider = DoubleCheck.provider(LayoutFactory.create(module));
            routeSearchRepositoryProvider = new RouteSearchRepositoryProvider(appComponent);
            mainScreenRouterProvider = new MainScreenRouterProvider(appComponent);
            locationTrackerProvider = new LocationTrackerProvider(appComponent);
            resourcesProvider = new ResourcesProvider(appComponent);
            applicationProvider = new ApplicationProvider(appComponent);
            // Cached so the module builds one mapper per component, from the first Resources and
            // Application the adapters return.
            regionsMapperProvider = DoubleCheck.provider(
                    RegionsMapperFactory.create(module, resourcesProvider, applicationProvider));
            dialogControllerProvider = new DialogControllerProvider(appComponent);
            // Left unwrapped: PresenterFactory constructs a new WelvaNixPresenter on every get,
            // and only controllerProvider's cache keeps that to a single presenter.
            welvaNixPresenterProvider = PresenterFactory.create(welvaNixViewProvider,
                    routeSearchRepositoryProvider, mainScreenRouterProvider, locationTrackerProvider,
                    regionsMapperProvider, dialogControllerProvider);
            // The controller is what layouts receive; DoubleCheck makes one per component, created
            // on the first inject.
            controllerProvider = DoubleCheck.provider(
                    ControllerFactory.create(module, welvaNixPresenterProvider));
        }

        /**
         * Sets the same cached controller on each layout passed in; the first call creates the
         * controller, presenter, view and mapper in a chain.
         */
        private WelvaNixLayout injectWelvaNixLayout(WelvaNixLayout layout) {
            WelvaNixLayoutInjector.setPresenter(layout, controllerProvider.get());
            return layout;
        }

        @Override
        public void inject(WelvaNixLayout layout) {
            injectWelvaNixLayout(layout);
        }

        /**
         * Only wires providers; nothing is created until the first get.
         */
        private ComponentImpl(WelvaNixModule module, MainScreenComponent2 appComponent) {
            initialize(module, appComponent);
        }

        /**
         * These adapters all query appComponent on each get, never caching, and throw
         * NullPointerException on a null result.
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

        private static final class ApplicationProvider implements Provider<Application> {
            private final MainScreenComponent2 appComponent;

            ApplicationProvider(MainScreenComponent2 appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Application get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getApplication());
            }
        }

        private static final class ResourcesProvider implements Provider<Resources> {
            private final MainScreenComponent2 appComponent;

            ResourcesProvider(MainScreenComponent2 appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Resources get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getResources());
            }
        }

        /**
         * The LocationTracker comes from getCurrentLocationInteractor.
         */
        private static final class LocationTrackerProvider implements Provider<LocationTracker> {
            private final MainScreenComponent2 appComponent;

            LocationTrackerProvider(MainScreenComponent2 appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LocationTracker get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getCurrentLocationInteractor());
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
         * The RouteSearchRepository comes from getMainScreenInteractor.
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
    }

    /**
     * Setters throw NullPointerException for null at once; build throws IllegalStateException
     * naming whichever requirement is missing.
     */
    public static final class Builder {
        private WelvaNixModule welvaNixModule;
        private MainScreenComponent2 appComponent;

        /**
         * Each call returns a new component, so caches are not shared between builds.
         */
        public WelvaNixInjector build() {
            Preconditions.checkBuilderRequirement(welvaNixModule, WelvaNixModule.class);
            Preconditions.checkBuilderRequirement(appComponent, MainScreenComponent2.class);
            return new ComponentImpl(welvaNixModule, appComponent);
        }

        public Builder appComponent(MainScreenComponent2 appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A repeated call replaces the earlier module; only the last one set is used by build.
         */
        public Builder module(WelvaNixModule welvaNixModule) {
            this.welvaNixModule = Preconditions.checkNotNull(welvaNixModule);
            return this;
        }

        private Builder() {}
    }
}
