/*
 * Assembles a MapFeaturePresenter from twenty-one injected collaborators. The factory stores one
 * javax.inject Provider per collaborator. Each get call resolves every provider once and passes
 * the results to the static newInstance, which invokes the presenter constructor. Nothing is
 * cached here, so each get yields a new presenter; whether the collaborators themselves are shared
 * depends on the providers given to the constructor. Callers that already hold instances can call
 * newInstance directly and skip the providers.
 */
package app.di.map.screen;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.booking.places.CurrentLocationSource;
import app.booking.places.RouteSearchRepository;
import app.config.AppConfig;
import app.connect.session.ConnectSession;
import app.di.map.presenter.BookedRideMapper;
import app.di.map.presenter.DestinationsMapper;
import app.error.mapper.ErrorMapper;
import app.location.LocationPermissionManager;
import app.mainscreen.presenter.MainScreenRouter;
import app.mapfeature.markers.MapMarkerFactory;

import javax.inject.Provider;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.data.autocomplete.BasePlaceMapper;
import io.dortatia.connect.data.regions.BaseRegionsMapper;
import io.dortatia.connect.data.routes.BaseRouteResultsMapper;
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapLocationModel;
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRegionsModel;
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRouteModel;
import io.dortatia.connect.mainScreen.features.mapFeature.view.MapFeatureView;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.Clock;

import java.util.List;

/**
 * Fields, constructor parameters, create, newInstance and the argument list inside get all line up
 * one to one. A change to the presenter's constructor must be mirrored in every one of these
 * places.
 */
public final class MapScreenFactory implements Provider<MapFeaturePresenter> {
    /**
     * Each field is read only in get. Its declared type argument, not the field name, decides
     * which presenter constructor parameter it feeds.
     */
    private final Provider<MapFeatureView> viewProvider;
    private final Provider<RouteSearchRepository> dataProvider;
    private final Provider<MainScreenRouter> repositoryProvider;
    /**
     * These two providers share the type BasePlaceMapper and differ only in the type argument. The
     * compiler keeps them apart, but after erasure they are the same class at runtime, so only the
     * generics stop the two from being swapped.
     */
    private final Provider<BasePlaceMapper<String>> placeMapperProvider;
    private final Provider<BasePlaceMapper<MapLocationModel>> locationMapperProvider;
    private final Provider<BaseRouteResultsMapper<List<MapRouteModel>>> routeMapperProvider;
    private final Provider<BaseRegionsMapper<MapRegionsModel>> regionsMapperProvider;
    private final Provider<BookedRideMapper> mapInteractorProvider;
    private final Provider<DestinationsMapper> mapPresenterProvider;
    private final Provider<LocationPermissionManager> configProvider;
    private final Provider<ConnectSession> connectivityProvider;
    private final Provider<CurrentLocationSource> sessionProvider;
    private final Provider<BookingInteractor> bookingInteractorProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<MapMarkerFactory> mapModelProvider;
    private final Provider<ErrorMapper> geoProvider;
    private final Provider<AnalyticsSender> preferencesProvider;
    private final Provider<AppConfig> storageProvider;
    private final Provider<Clock> localeProvider;
    private final Provider<FirebaseAnalyticsWrapper> featureFlagProvider;
    private final Provider<DialogController> utilsProvider;

    /**
     * Stores the providers without null checks and without calling them, so no collaborator is
     * created until get runs. A null provider only shows up there, as a NullPointerException.
     */
    public MapScreenFactory(Provider<MapFeatureView> viewProvider, Provider<RouteSearchRepository> dataProvider, Provider<MainScreenRouter> repositoryProvider, Provider<BasePlaceMapper<String>> placeMapperProvider, Provider<BasePlaceMapper<MapLocationModel>> locationMapperProvider, Provider<BaseRouteResultsMapper<List<MapRouteModel>>> routeMapperProvider, Provider<BaseRegionsMapper<MapRegionsModel>> regionsMapperProvider, Provider<BookedRideMapper> mapInteractorProvider, Provider<DestinationsMapper> mapPresenterProvider, Provider<LocationPermissionManager> configProvider, Provider<ConnectSession> connectivityProvider, Provider<CurrentLocationSource> sessionProvider, Provider<BookingInteractor> bookingInteractorProvider, Provider<Resources> resourcesProvider, Provider<MapMarkerFactory> mapModelProvider, Provider<ErrorMapper> geoProvider, Provider<AnalyticsSender> preferencesProvider, Provider<AppConfig> storageProvider, Provider<Clock> localeProvider, Provider<FirebaseAnalyticsWrapper> featureFlagProvider, Provider<DialogController> utilsProvider) {
        this.viewProvider = viewProvider;
        this.dataProvider = dataProvider;
        this.repositoryProvider = repositoryProvider;
        this.placeMapperProvider = placeMapperProvider;
        this.locationMapperProvider = locationMapperProvider;
        this.routeMapperProvider = routeMapperProvider;
        this.regionsMapperProvider = regionsMapperProvider;
        this.mapInteractorProvider = mapInteractorProvider;
        this.mapPresenterProvider = mapPresenterProvider;
        this.configProvider = configProvider;
        this.connectivityProvider = connectivityProvider;
        this.sessionProvider = sessionProvider;
        this.bookingInteractorProvider = bookingInteractorProvider;
        this.resourcesProvider = resourcesProvider;
        this.mapModelProvider = mapModelProvider;
        this.geoProvider = geoProvider;
        this.preferencesProvider = preferencesProvider;
        this.storageProvider = storageProvider;
        this.localeProvider = localeProvider;
        this.featureFlagProvider = featureFlagProvider;
        this.utilsProvider = utilsProvider;
    }

    /**
     * Static counterpart of the constructor, taking the same twenty-one providers in the same
     * order.
     */
    public static MapScreenFactory create(Provider<MapFeatureView> viewProvider, Provider<RouteSearchRepository> dataProvider, Provider<MainScreenRouter> repositoryProvider, Provider<BasePlaceMapper<String>> placeMapperProvider, Provider<BasePlaceMapper<MapLocationModel>> locationMapperProvider, Provider<BaseRouteResultsMapper<List<MapRouteModel>>> routeMapperProvider, Provider<BaseRegionsMapper<MapRegionsModel>> regionsMapperProvider, Provider<BookedRideMapper> mapInteractorProvider, Provider<DestinationsMapper> mapPresenterProvider, Provider<LocationPermissionManager> configProvider, Provider<ConnectSession> connectivityProvider, Provider<CurrentLocationSource> sessionProvider, Provider<BookingInteractor> bookingInteractorProvider, Provider<Resources> resourcesProvider, Provider<MapMarkerFactory> mapModelProvider, Provider<ErrorMapper> geoProvider, Provider<AnalyticsSender> preferencesProvider, Provider<AppConfig> storageProvider, Provider<Clock> localeProvider, Provider<FirebaseAnalyticsWrapper> featureFlagProvider, Provider<DialogController> utilsProvider) {
        return new MapScreenFactory(viewProvider, dataProvider, repositoryProvider, placeMapperProvider, locationMapperProvider, routeMapperProvider, regionsMapperProvider, mapInteractorProvider, mapPresenterProvider, configProvider, connectivityProvider, sessionProvider, bookingInteractorProvider, resourcesProvider, mapModelProvider, geoProvider, preferencesProvider, storageProvider, localeProvider, featureFlagProvider, utilsProvider);
    }

    /**
     * Makes no null checks of its own, so whatever validation the collaborators get happens in the
     * MapFeaturePresenter constructor.
     */
    public static MapFeaturePresenter newInstance(MapFeatureView view, RouteSearchRepository data, MainScreenRouter repository, BasePlaceMapper<String> placeMapper, BasePlaceMapper<MapLocationModel> locationMapper, BaseRouteResultsMapper<List<MapRouteModel>> routeMapper, BaseRegionsMapper<MapRegionsModel> regionsMapper, BookedRideMapper mapInteractor, DestinationsMapper mapPresenter, LocationPermissionManager config, ConnectSession connectivity, CurrentLocationSource session, BookingInteractor bookingInteractor, Resources resources, MapMarkerFactory mapModel, ErrorMapper geo, AnalyticsSender preferences, AppConfig storage, Clock locale, FirebaseAnalyticsWrapper featureFlag, DialogController utils) {
        return new MapFeaturePresenter(view, data, repository, placeMapper, locationMapper, routeMapper, regionsMapper, mapInteractor, mapPresenter, config, connectivity, session, bookingInteractor, resources, mapModel, geo, preferences, storage, locale, featureFlag, utils);
    }

    @Override
    public MapFeaturePresenter get() {
        // Java evaluates arguments left to right, so the providers are queried in declaration
        // order, the view first and the dialog controller last. If one of them throws, the later
        // providers are not called and no presenter is built.
        return newInstance(viewProvider.get(), dataProvider.get(), repositoryProvider.get(), placeMapperProvider.get(), locationMapperProvider.get(), routeMapperProvider.get(), regionsMapperProvider.get(), mapInteractorProvider.get(), mapPresenterProvider.get(), configProvider.get(), connectivityProvider.get(), sessionProvider.get(), bookingInteractorProvider.get(), resourcesProvider.get(), mapModelProvider.get(), geoProvider.get(), preferencesProvider.get(), storageProvider.get(), localeProvider.get(), featureFlagProvider.get(), utilsProvider.get());
    }
}
