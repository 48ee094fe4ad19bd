/*
 * Builds the object graph that gives a RouteResultsLayout its presenter.
 * RouteResultsComponentBuilder collects a RoutesModule and a MainScreenComponent2, and build()
 * creates RouteResultsComponentImpl, whose initialize() wires up providers. Small nested classes
 * forward to getters on the parent component, and the factories in this package call methods on
 * the module. Nothing is created when the component is built. The first value is made when bind()
 * asks presenterProvider, which passes the request on to the interactor provider and the providers
 * that were handed to it. Providers wrapped in DoubleCheck keep their first result for the life of
 * one component instance.
 */
package app.routes.results.di;

import android.app.Application;
import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.audio.MicrophonePermission;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.booking.places.RouteSearchRepository;
import app.config.AppConfig;
import app.connect.session.ConnectSession;
import app.di.MainScreenComponent2;
import app.di.factory.AppComponentsFactory;
import app.di.factory.IntermodalDisclaimerMapper;
import app.di.factory.RideRequestDisclaimerMapper;
import app.di.presenter.RouteListView;
import app.di.presenter.RoutesPresenter;
import app.error.mapper.ErrorMapper;
import app.mainscreen.presenter.MainScreenRouter;
import app.payments.braintree.CardTypeMapper;
import app.payments.data.PaymentDataSource;

import io.dortatia.connect.data.routes.BaseRouteResultsMapper;
import io.dortatia.connect.mainScreen.features.routes.model.RouteModel;
import io.dortatia.connect.mainScreen.features.routes.view.RouteResultsLayout;
import io.dortatia.connect.mainScreen.features.routes.view.RouteResultsLayoutInjector;
import io.dortatia.connect.mainScreen.features.routes.view.RoutesView;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.time.TimePicker;

import timepicker.mapper.CalendarMapper;

import java.util.List;

/**
 * Callers reach the graph only through builder(), because the implementing class is private and
 * exposed only as a RouteResultsBinder.
 */
public final class RouteResultsComponent {
    /**
     * Each call returns a new, empty builder, so separate callers never share partly filled state.
     */
    public static RouteResultsComponentBuilder builder() {
        return new RouteResultsComponentBuilder();
    }

    /**
     * Holds one wired graph. Every build() makes a new instance, so two built components never
     * share their cached router, mapper, date formatter, disclaimer mapper or presenter.
     */
    private static final class RouteResultsComponentImpl implements RouteResultsBinder {
        private final RouteResultsComponentImpl self = this;

        /**
         * Each field is assigned once in initialize(). The ones wrapped in DoubleCheck return the
         * same object on every get() after the first. The others fetch or build again on each
         * get().
         */
        private javax.inject.Provider<RoutesView> routerProvider;
        private javax.inject.Provider<MainScreenRouter> userProvider;
        private javax.inject.Provider<RouteSearchRepository> filterProvider;
        private javax.inject.Provider<Resources> resourcesProvider;
        private javax.inject.Provider<AnalyticsSender> cacheProvider;
        private javax.inject.Provider<UserAccountPersisterHelper> bookingProvider;
        private javax.inject.Provider<CardTypeMapper> tripProvider;
        private javax.inject.Provider<PaymentDataSource> locationProvider;
        private javax.inject.Provider<ConnectSession> apiProvider;
        private javax.inject.Provider<AppConfig> routeRepositoryProvider;
        private javax.inject.Provider<Application> applicationProvider;
        private javax.inject.Provider<IntentHelper> preferenceProvider;
        private javax.inject.Provider<Clock> networkProvider;
        private javax.inject.Provider<BaseRouteResultsMapper<List<RouteModel>>> mapperProvider;
        private javax.inject.Provider<CalendarMapper<String>> stringCacheProvider;
        private javax.inject.Provider<RideRequestDisclaimerMapper> trackerProvider;
        private javax.inject.Provider<IntermodalDisclaimerMapper> facadeProvider;
        private javax.inject.Provider<ErrorMapper> analyticsProvider;
        private javax.inject.Provider<DialogController> sessionProvider;
        private javax.inject.Provider<UserAccountApi> preferencesProvider;
        private javax.inject.Provider<TimePicker> connectivityProvider;
        private javax.inject.Provider<MicrophonePermission> configProvider;
        /**
         * Not cached itself. Within this class it is read only by the factory behind
         * presenterProvider, so as things stand it is asked for a RoutesPresenter once per
         * component.
         */
        private javax.inject.Provider<RoutesPresenter> interactor;
        private javax.inject.Provider<RouteListView> presenterProvider;

        /**
         * Does no work beyond wiring. Neither the module nor the parent component is called here,
         * so a faulty binding only shows up at the first bind().
         */
        private RouteResultsComponentImpl(RoutesModule routesModule, MainScreenComponent2 mainScreenComponent2) {

            initialize(routesModule, mainScreenComponent2);
        }

        /**
         * This pattern is shared by all the nested bridge classes. It keeps a reference to the
         * parent component and calls the matching getter on every get() without caching.
         * checkNotNullFromComponent throws NullPointerException if the getter returns null.
         */
        private static final class UserProvider implements javax.inject.Provider<MainScreenRouter> {
            private final MainScreenComponent2 component;

            UserProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public MainScreenRouter get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getMainScreenRouter());
            }
        }

        private static final class RouteFilterProvider implements javax.inject.Provider<RouteSearchRepository> {
            private final MainScreenComponent2 component;

            RouteFilterProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public RouteSearchRepository get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getMainScreenInteractor());
            }
        }

        /**
         * Resources is passed to the mapper, the disclaimer mapper, the facade factory and the
         * presenter factory. Each of them gets it from here.
         */
        private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
            private final MainScreenComponent2 component;

            ResourcesProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public Resources get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getResources());
            }
        }

        /**
         * The AnalyticsSender obtained here feeds both the mapper and the presenter factory.
         */
        private static final class ContextCacheProvider implements javax.inject.Provider<AnalyticsSender> {
            private final MainScreenComponent2 component;

            ContextCacheProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public AnalyticsSender get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getAnalyticsSender());
            }
        }

        private static final class BookingProvider implements javax.inject.Provider<UserAccountPersisterHelper> {
            private final MainScreenComponent2 component;

            BookingProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public UserAccountPersisterHelper get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getBookingRepository());
            }
        }

        private static final class TripRepositoryProvider implements javax.inject.Provider<CardTypeMapper> {
            private final MainScreenComponent2 component;

            TripRepositoryProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public CardTypeMapper get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getLocationProvider());
            }
        }

        private static final class LocationProvider implements javax.inject.Provider<PaymentDataSource> {
            private final MainScreenComponent2 component;

            LocationProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public PaymentDataSource get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getLocationRepository());
            }
        }

        private static final class ApiClientProvider implements javax.inject.Provider<ConnectSession> {
            private final MainScreenComponent2 component;

            ApiClientProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public ConnectSession get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getDeviceInfo());
            }
        }

        private static final class RouteRepositoryProvider implements javax.inject.Provider<AppConfig> {
            private final MainScreenComponent2 component;

            RouteRepositoryProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public AppConfig get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfig());
            }
        }

        /**
         * Besides direct consumers, this also feeds ApplicationHelperFactory, which derives the
         * IntentHelper provider from it.
         */
        private static final class ApplicationProvider implements javax.inject.Provider<Application> {
            private final MainScreenComponent2 component;

            ApplicationProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public Application get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getApplication());
            }
        }

        /**
         * The Clock from the parent component reaches the mapper, the disclaimer mapper, the
         * facade factory and the presenter factory.
         */
        private static final class NetworkProvider implements javax.inject.Provider<Clock> {
            private final MainScreenComponent2 component;

            NetworkProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public Clock get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getClock());
            }
        }

        private static final class AnalyticsProvider implements javax.inject.Provider<ErrorMapper> {
            private final MainScreenComponent2 component;

            AnalyticsProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public ErrorMapper get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getPermissionChecker());
            }
        }

        private static final class SessionProvider implements javax.inject.Provider<DialogController> {
            private final MainScreenComponent2 component;

            SessionProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public DialogController get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getDialogHelper());
            }
        }

        private static final class PreferencesProvider implements javax.inject.Provider<UserAccountApi> {
            private final MainScreenComponent2 component;

            PreferencesProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public UserAccountApi get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getUserAccountInteractor());
            }
        }

        private static final class ConnectivityProvider implements javax.inject.Provider<TimePicker> {
            private final MainScreenComponent2 component;

            ConnectivityProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public TimePicker get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getPreferences());
            }
        }

        private static final class ConfigProvider implements javax.inject.Provider<MicrophonePermission> {
            private final MainScreenComponent2 component;

            ConfigProvider(MainScreenComponent2 ICOMP) {
                component = ICOMP;
            }

            @Override
            public MicrophonePermission get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(component.getSupportInteractor());
            }
        }

        /**
         * Order matters because each factory stores the Provider references it is given when it is
         * created. For example, applicationProvider must be set before
         * ApplicationHelperFactory.create and the mapper receive it, and interactor must be set
         * before presenterProvider wraps it. Moving an assignment later would hand a null provider
         * to a factory, and that would fail with a NullPointerException only at that factory's
         * first get().
         */
        private void initialize(final RoutesModule routesModule, final MainScreenComponent2 mainScreenComponent2) {
            // Cached, so module.getRoutesView() is called at most once per component.
            this.routerProvider = dagger.internal.DoubleCheck.provider(RouteResultsRouterFactory.create(routesModule));
            this.userProvider = new UserProvider(mainScreenComponent2);
            this.filterProvider = new RouteFilterProvider(mainScreenComponent2);
            this.resourcesProvider = new ResourcesProvider(mainScreenComponent2);
            this.cacheProvider = new ContextCacheProvider(mainScreenComponent2);
            this.bookingProvider = new BookingProvider(mainScreenComponent2);
            this.tripProvider = new TripRepositoryProvider(mainScreenComponent2);
            this.locationProvider = new LocationProvider(mainScreenComponent2);
            this.apiProvider = new ApiClientProvider(mainScreenComponent2);
            this.routeRepositoryProvider = new RouteRepositoryProvider(mainScreenComponent2);
            this.applicationProvider = new ApplicationProvider(mainScreenComponent2);
            // Not wrapped in DoubleCheck, so every get() goes through ApplicationHelperFactory and
            // applicationProvider again.
            this.preferenceProvider = ApplicationHelperFactory.create(applicationProvider);
            this.networkProvider = new NetworkProvider(mainScreenComponent2);
            // Cached. The first get() resolves eleven providers plus the module into one mapper,
            // and later gets reuse that mapper even if parent values change.
            this.mapperProvider = dagger.internal.DoubleCheck.provider(RouteResultsMapperFactory.create(routesModule, resourcesProvider, cacheProvider, bookingProvider, tripProvider, filterProvider, locationProvider, apiProvider, routeRepositoryProvider, preferenceProvider, networkProvider, applicationProvider));
            // Cached, so provideDateFormatter() on the module runs at most once per component.
            this.stringCacheProvider = dagger.internal.DoubleCheck.provider(StringCacheFactory.create(routesModule));
            this.trackerProvider = dagger.internal.DoubleCheck.provider(RouteResultsPresenterFactory.create(routesModule, applicationProvider, resourcesProvider, networkProvider));
            // Not cached. Each get() on facadeProvider goes through AppComponentsFactory with the
            // six providers listed.
            this.facadeProvider = AppComponentsFactory.create(applicationProvider, resourcesProvider, networkProvider, locationProvider, tripProvider, bookingProvider);
            this.analyticsProvider = new AnalyticsProvider(mainScreenComponent2);
            this.sessionProvider = new SessionProvider(mainScreenComponent2);
            this.preferencesProvider = new PreferencesProvider(mainScreenComponent2);
            this.connectivityProvider = new ConnectivityProvider(mainScreenComponent2);
            this.configProvider = new ConfigProvider(mainScreenComponent2);
            // The fully qualified name is needed because this package has its own class named
            // RouteResultsPresenterFactory, which produces a RideRequestDisclaimerMapper instead.
            this.interactor = app.di.presenter.RouteResultsPresenterFactory.create(routerProvider, userProvider, filterProvider, mapperProvider, stringCacheProvider, trackerProvider, facadeProvider, analyticsProvider, sessionProvider, cacheProvider, bookingProvider, preferencesProvider, connectivityProvider, routeRepositoryProvider, preferenceProvider, resourcesProvider, locationProvider, networkProvider, configProvider);
            // Caching here is what makes repeated bind() calls on one component receive the same
            // RouteListView and the same underlying RoutesPresenter.
            this.presenterProvider = dagger.internal.DoubleCheck.provider(RouteResultsFacadeFactory.create(routesModule, interactor));
        }

        /**
         * Asks presenterProvider for its value and injects it into the given layout. On the first
         * call this runs RouteResultsFacadeFactory.get(), then interactor.get(), then
         * module.bindPresenter(). The layout is returned so the call can be chained.
         */
        private RouteResultsLayout injectLayout(RouteResultsLayout routeResultsLayout) {
            RouteResultsLayoutInjector.injectPresenter(routeResultsLayout, presenterProvider.get());
            return routeResultsLayout;
        }

        @Override
        public void bind(RouteResultsLayout routeResultsLayout) {
            injectLayout(routeResultsLayout);
        }
    }

    /**
     * Both setters must be called before build(). A null argument is rejected at once with a
     * NullPointerException, and calling a setter again replaces the earlier value.
     */
    public static final class RouteResultsComponentBuilder {
        private RoutesModule routesModule;

        private MainScreenComponent2 appComponent;

        public RouteResultsComponentBuilder routeResultsModule(RoutesModule routesModule) {
            this.routesModule = dagger.internal.Preconditions.checkNotNull(routesModule);
            return this;
        }

        public RouteResultsComponentBuilder appComponent(MainScreenComponent2 mainScreenComponent2) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(mainScreenComponent2);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming the missing class if either
         * value was never set. Each call makes a new component with fresh caches, so one builder
         * can produce several independent graphs.
         */
        public RouteResultsBinder build() {
            dagger.internal.Preconditions.checkBuilderRequirement(routesModule, RoutesModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, MainScreenComponent2.class);
            return new RouteResultsComponentImpl(routesModule, appComponent);
        }

        /**
         * Private, so builder() is the only way to get an instance.
         */
        private RouteResultsComponentBuilder() {
        }
    }
}
