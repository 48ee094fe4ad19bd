/*
 * Supplies the map feature's dependencies: mappers that turn places, regions and route results
 * into map models, the map view handed in at construction, and the presenter exposed under the
 * main-screen view type. Each mapper method builds a new instance per call, while the view and
 * presenter methods return the objects they were given.
 */
package app.map.di

import android.app.Application
import android.content.res.Resources
import app.di.map.presenter.BookedRideMapper
import app.di.map.presenter.DestinationsMapper
import app.di.map.presenter.PlaceLocationMapper
import app.di.map.presenter.PlaceNameMapper
import app.di.map.presenter.RegionsMapper
import app.di.map.presenter.RouteResultsMapper
import app.di.map.screen.MainScreenView
import app.di.map.screen.MapFeaturePresenter
import app.mapfeature.markers.MapMarkerFactory
import io.dortatia.connect.data.autocomplete.BasePlaceMapper
import io.dortatia.connect.data.regions.BaseRegionsMapper
import io.dortatia.connect.data.routes.BaseRouteResultsMapper
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapLocationModel
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRegionsModel
import io.dortatia.connect.mainScreen.features.mapFeature.model.MapRouteModel
import io.dortatia.connect.mainScreen.features.mapFeature.view.MapFeatureView

/**
 * Holds the view passed in by the creator, and provideMapView returns that same instance every
 * time.
 */
class MapFeatureModule(private val mapFeatureView: MapFeatureView) {

    fun provideRouteMapper(
            routeMapItemsHelper: MapMarkerFactory,
            mapDestinationsMapper: DestinationsMapper
    ): BookedRideMapper {
        // The marker factory and destinations mapper are passed straight into the new mapper.
        return BookedRideMapper(routeMapItemsHelper, mapDestinationsMapper)
    }

    fun provideLocationPlaceMapper(): BasePlaceMapper<MapLocationModel> {
        // The two place mappers share a base type and differ only in result type: map locations
        // here, plain names below.
        return PlaceLocationMapper()
    }

    fun provideStringPlaceMapper(): BasePlaceMapper<String> {
        return PlaceNameMapper()
    }

    fun provideRegionsMapper(application: Application, resources: Resources): BaseRegionsMapper<MapRegionsModel> {
        // The regions mapper receives both the application and its resources.
        return RegionsMapper(application, resources)
    }

    fun provideRouteResultsMapper(routeMapItemsHelper: MapMarkerFactory): BaseRouteResultsMapper<List<MapRouteModel>> {
        // Shares the marker factory type with the booked-ride mapper, so both build markers the
        // same way.
        return RouteResultsMapper(routeMapItemsHelper)
    }

    fun provideMapView(): MapFeatureView {
        return mapFeatureView
    }

    fun providePresenter(mapFeaturePresenter: MapFeaturePresenter): MainScreenView {
        // Returns the given presenter unchanged, so one object serves as both MapFeaturePresenter
        // and MainScreenView.
        return mapFeaturePresenter
    }
}
