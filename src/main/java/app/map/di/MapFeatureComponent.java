/*
 * Wires the map feature's object graph from a MapFeatureModule and a parent MainScreenComponent2,
 * then hands the resulting MainScreenView to a MapFeatureLayout. The builder checks that both
 * inputs are present before it creates the private implementation. That implementation's
 * constructor runs initialize() once to connect every provider. Factories that take the module are
 * wrapped in DoubleCheck, so each builds its object at most once per component, while small nested
 * adapters forward each get() to a getter on the parent. MapScreenFactory receives twenty-one of
 * these providers to assemble the MapFeaturePresenter, and bindLayout() injects the cached view
 * built from it.
 */
package app.map.di;

import android.app.Application;
import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.config.AppConfig;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.location.LocationPermissionManager;
import app.booking.places.CurrentLocationSource;
import app.booking.places.RouteSearchRepository;
import app.di.MainScreenComponent2;
import app.di.map.presenter.BookedRideMapper;
import app.di.map.presenter.DestinationsMapper;
import app.mapfeature.markers.MapMarkerFactory;
import app.di.map.screen.MainScreenView;
import app.di.map.screen.MapFeaturePresenter;
import app.di.map.screen.MapScreenFactory;
import app.mainscreen.presenter.MainScreenRouter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.data.autocomplete.BasePlaceMapper;
import io.dortatia.connect.data.regions.BaseRegionsMapper;
import io.dortatia.connect.data.routes.BaseRouteResultsMapper;
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapLocationModel;
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRegionsModel;
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRouteModel;
import io.dortatia.connect.mainScreen.features.mapFeature.view.MapFeatureLayout;
import io.dortatia.connect.mainScreen.features.mapFeature.view.MapFeatureLayoutInjector;
import io.dortatia.connect.mainScreen.features.mapFeature.view.MapFeatureView;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import javax.inject.Provider;

import java.util.List;

public final class MapFeatureComponent {
  public static MapFeatureComponentBuilder builder() {
    return new MapFeatureComponentBuilder();
  }

  public static final class MapFeatureComponentBuilder {
    /**
     * Both fields stay null until their setters run, and build() rejects a builder in which either
     * is still null.
     */
    private MapFeatureModule module;

    private MainScreenComponent2 appComponent;

    private MapFeatureComponentBuilder() {
    }

    /**
     * A null argument is rejected at once with NullPointerException; a second call replaces the
     * earlier module.
     */
    public MapFeatureComponentBuilder module(MapFeatureModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public MapFeatureComponentBuilder appComponent(MainScreenComponent2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * If module or appComponent is missing, checkBuilderRequirement throws IllegalStateException
     * naming the missing class. Each call creates a fresh implementation with its own cached
     * instances, sharing only the module and parent.
     */
    public MapLayoutBinder build() {
      Preconditions.checkBuilderRequirement(module, MapFeatureModule.class);
      Preconditions.checkBuilderRequirement(appComponent, MainScreenComponent2.class);
      return new MapFeatureComponentImpl(module, appComponent);
    }
  }

  /**
   * Every provider field is assigned once, by initialize() during construction, and is only read
   * afterwards.
   */
  private static final class MapFeatureComponentImpl implements MapLayoutBinder {
    private final MapFeatureComponentImpl self = this;

    private Provider<MapFeatureView> mapViewProvider;

    private Provider<RouteSearchRepository> interactorProvider;

    private Provider<MainScreenRouter> locationRepositoryProvider;

    private Provider<BasePlaceMapper<String>> stringPlaceMapperProvider;

    private Provider<BasePlaceMapper<MapLocationModel>> locationPlaceMapperProvider;

    private Provider<MapMarkerFactory> routeDataSourceProvider;

    private Provider<BaseRouteResultsMapper<List<MapRouteModel>>>
    routeResultsMapperProvider;

    private Provider<Application> applicationProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<BaseRegionsMapper<MapRegionsModel>> regionsMapperProvider;

    private Provider<DestinationsMapper> routeRepositoryProvider;

    private Provider<BookedRideMapper> routeMapperProvider;

    private Provider<LocationPermissionManager> storageProvider;

    private Provider<ConnectSession> analyticsProvider;

    private Provider<CurrentLocationSource> mapPresenterProvider;

    private Provider<BookingInteractor> bookingInteractorProvider;

    private Provider<ErrorMapper> localStorageProvider;

    private Provider<AnalyticsSender> trackingProvider;

    private Provider<AppConfig> configProvider;

    private Provider<Clock> loggerProvider;

    private Provider<FirebaseAnalyticsWrapper> placeProvider;

    private Provider<DialogController> utilProvider;

    private Provider<MapFeaturePresenter> presenterModelProvider;

    private Provider<MainScreenView> mapFeatureInjectorProvider;

    /**
     * The constructor is the only caller of initialize(), so a component's providers are wired
     * exactly once.
     */
    private MapFeatureComponentImpl(MapFeatureModule module, MainScreenComponent2 appComponent) {

      initialize(module, appComponent);
    }

    /**
     * Each assignment must follow those of the providers it passes on, because create() stores the
     * field's value at that moment. For example, moving the routeDataSourceProvider assignment
     * below RouteResultsMapperFactory.create would hand that factory a null provider, and the
     * failure would surface only on its first get().
     */
    private void initialize(final MapFeatureModule module,
			    final MainScreenComponent2 appComponent) {
      this.mapViewProvider = DoubleCheck.provider(MapViewFactory.create(module));
      // Adapters like this one hold only the parent component and call its getter on every get(),
      // so nothing taken from the parent is cached at this level.
      this.interactorProvider = new RouteDataProvider(appComponent);
      this.locationRepositoryProvider = new LocationRepositoryProvider(appComponent);
      this.stringPlaceMapperProvider =
       	DoubleCheck.provider(StringPlaceMapperFactory.create(module));
      this.locationPlaceMapperProvider =
       	DoubleCheck.provider(LocationPlaceMapperFactory.create(module));
      // This single MapMarkerFactory adapter feeds the route results mapper, the
      // DestinationsMapper factory, the route mapper and the presenter.
      this.routeDataSourceProvider = new MapRoutesProvider(appComponent);
      // DoubleCheck makes the first get() build the mapper and keep it; every later get(), from
      // any holder of this provider, returns that same instance.
      this.routeResultsMapperProvider =
       	DoubleCheck.provider(RouteResultsMapperFactory.create(module, routeDataSourceProvider));
      this.applicationProvider = new ApplicationProvider(appComponent);
      this.resourcesProvider = new ResourcesProvider(appComponent);
      // Takes the Application and Resources adapters; both are looked up from the parent when the
      // cached mapper is first built.
      this.regionsMapperProvider =
       	DoubleCheck.provider(RegionsMapperFactory.create(module, applicationProvider,
				       	resourcesProvider));
      // Fully qualified because this package has its own MapPresenterFactory. It is not wrapped in
      // DoubleCheck, so each get() goes through to that factory.
      this.routeRepositoryProvider =
       	app.di.map.presenter.MapPresenterFactory.create(routeDataSourceProvider);
      // Cached, so it keeps the DestinationsMapper obtained on its first get(), which is a lookup
      // separate from the one the presenter makes through the uncached routeRepositoryProvider.
      this.routeMapperProvider =
       	DoubleCheck.provider(RouteMapperFactory
			.create(module, routeDataSourceProvider, routeRepositoryProvider));
      // The remaining parent lookups each get their own uncached adapter; each adapter's product
      // follows from its Provider type and the getter it calls.
      this.storageProvider = new RegionsSourceProvider(appComponent);
      this.analyticsProvider = new RouteMapperProvider(appComponent);
      this.mapPresenterProvider = new MapPresenterProvider(appComponent);
      this.bookingInteractorProvider = new BookingInteractorProvider(appComponent);
      this.localStorageProvider = new StorageProvider(appComponent);
      this.trackingProvider = new AnalyticsProvider(appComponent);
      this.configProvider = new ConfigProvider(appComponent);
      this.loggerProvider = new MetricsProvider(appComponent);
      this.placeProvider = new MapFeatureViewProvider(appComponent);
      this.utilProvider = new UtilProvider(appComponent);

      // MapScreenFactory receives the providers themselves, not instances, in a fixed positional
      // order. This provider is not cached, but here only mapFeatureInjectorProvider calls it, so
      // its get() runs once per component, on the first bindLayout().
      this.presenterModelProvider =
       	MapScreenFactory.create(mapViewProvider, interactorProvider,
				       	locationRepositoryProvider,
					       	stringPlaceMapperProvider,
						       	locationPlaceMapperProvider,
							       	routeResultsMapperProvider,
								       	regionsMapperProvider,
									       	routeMapperProvider,
										       	routeRepositoryProvider,
											       	storageProvider,
												       	analyticsProvider,
													       	mapPresenterProvider,
														       	bookingInteractorProvider,
															       	resourcesProvider,
																       	routeDataSourceProvider,
																	       	localStorageProvider,
																		       	trackingProvider,
																			       	configProvider,
																				       	loggerProvider,
																					       	placeProvider,
																						       	utilProvider);
      // Because this provider is cached, every bindLayout() on the same component passes the same
      // MainScreenView; getting a different one takes a new component.
      this.mapFeatureInjectorProvider =
       	DoubleCheck.provider(MapPresenterFactory
			.create(module, presenterModelProvider));
    }

    /**
     * The first call is what builds the MainScreenView, and with it the MapFeaturePresenter; later
     * calls reuse that view. Returns the layout it was given.
     */
    private MapFeatureLayout injectLayout(MapFeatureLayout mapFeatureLayout) {
      MapFeatureLayoutInjector
       .setPresenter(mapFeatureLayout, mapFeatureInjectorProvider.get());
      return mapFeatureLayout;
    }

    @Override
    public void bindLayout(MapFeatureLayout view) {
      injectLayout(view);
    }

    /**
     * Forwards to getMainScreenInteractor() on every call; a null from the parent throws
     * NullPointerException instead of reaching the presenter.
     */
    private static final class RouteDataProvider  implements Provider<RouteSearchRepository> {
      private final MainScreenComponent2 component;

      RouteDataProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public RouteSearchRepository get() {
        return Preconditions.checkNotNullFromComponent(component.getMainScreenInteractor());
      }
    }

    /**
     * Supplies the parent's MainScreenRouter, with the same per-call lookup and null check.
     */
    private static final class LocationRepositoryProvider implements Provider<MainScreenRouter> {
      private final MainScreenComponent2 component;

      LocationRepositoryProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public MainScreenRouter get() {
        return Preconditions.checkNotNullFromComponent(component.getMainScreenRouter());
      }
    }

    /**
     * The MapMarkerFactory comes from the parent's getRideCardFactory(); this adapter backs
     * routeDataSourceProvider wherever that provider is used.
     */
    private static final class MapRoutesProvider implements Provider<MapMarkerFactory> {
      private final MainScreenComponent2 component;

      MapRoutesProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public MapMarkerFactory get() {
        return Preconditions.checkNotNullFromComponent(component.getRideCardFactory());
      }
    }

    /**
     * Used only by the regions mapper in this component.
     */
    private static final class ApplicationProvider implements Provider<Application> {
      private final MainScreenComponent2 component;

      ApplicationProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public Application get() {
        return Preconditions.checkNotNullFromComponent(component.getApplication());
      }
    }

    /**
     * Shared by the regions mapper and the presenter factory.
     */
    private static final class ResourcesProvider implements Provider<Resources> {
      private final MainScreenComponent2 component;

      ResourcesProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public Resources get() {
        return Preconditions.checkNotNullFromComponent(component.getResources());
      }
    }

    /**
     * Yields the parent's LocationPermissionManager from getLocationInteractor().
     */
    private static final class RegionsSourceProvider implements Provider<LocationPermissionManager> {
      private final MainScreenComponent2 component;

      RegionsSourceProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public LocationPermissionManager get() {
        return Preconditions.checkNotNullFromComponent(component.getLocationInteractor());
      }
    }

    /**
     * Yields a ConnectSession from the parent's getDeviceInfo().
     */
    private static final class RouteMapperProvider implements Provider<ConnectSession> {
      private final MainScreenComponent2 component;

      RouteMapperProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public ConnectSession get() {
        return Preconditions.checkNotNullFromComponent(component.getDeviceInfo());
      }
    }

    /**
     * Yields a CurrentLocationSource from getDefaultPlacesInteractor().
     */
    private static final class MapPresenterProvider implements Provider<CurrentLocationSource> {
      private final MainScreenComponent2 component;

      MapPresenterProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public CurrentLocationSource get() {
        return Preconditions.checkNotNullFromComponent(component.getDefaultPlacesInteractor());
      }
    }

    /**
     * Yields the parent's BookingInteractor; used only by the presenter factory.
     */
    private static final class BookingInteractorProvider implements Provider<BookingInteractor> {
      private final MainScreenComponent2 component;

      BookingInteractorProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public BookingInteractor get() {
        return Preconditions.checkNotNullFromComponent(component.getBookingInteractor());
      }
    }

    /**
     * Yields an ErrorMapper from the parent's getPermissionChecker().
     */
    private static final class StorageProvider implements Provider<ErrorMapper> {
      private final MainScreenComponent2 component;

      StorageProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public ErrorMapper get() {
        return Preconditions.checkNotNullFromComponent(component.getPermissionChecker());
      }
    }

    /**
     * Yields the parent's AnalyticsSender, looked up on every call.
     */
    private static final class AnalyticsProvider implements Provider<AnalyticsSender> {
      private final MainScreenComponent2 component;

      AnalyticsProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public AnalyticsSender get() {
        return Preconditions.checkNotNullFromComponent(component.getAnalyticsSender());
      }
    }

    private static final class ConfigProvider implements Provider<AppConfig> {
      private final MainScreenComponent2 component;

      ConfigProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(component.getAppConfig());
      }
    }

    /**
     * Yields the parent's Clock from getClock().
     */
    private static final class MetricsProvider implements Provider<Clock> {
      private final MainScreenComponent2 component;

      MetricsProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public Clock get() {
        return Preconditions.checkNotNullFromComponent(component.getClock());
      }
    }

    /**
     * Yields a FirebaseAnalyticsWrapper from getRideFeatures().
     */
    private static final class MapFeatureViewProvider implements Provider<FirebaseAnalyticsWrapper> {
      private final MainScreenComponent2 component;

      MapFeatureViewProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public FirebaseAnalyticsWrapper get() {
        return Preconditions.checkNotNullFromComponent(component.getRideFeatures());
      }
    }

    /**
     * Yields the parent's DialogController from getDialogHelper(); passed only to the presenter
     * factory.
     */
    private static final class UtilProvider implements Provider<DialogController> {
      private final MainScreenComponent2 component;

      UtilProvider(MainScreenComponent2 component) {

        this.component = component;
      }

      @Override
      public DialogController get() {
        return Preconditions.checkNotNullFromComponent(component.getDialogHelper());
      }
    }
  }
}
