/*
 * Builds a new DestinationsMapper on each get call by pulling a MapMarkerFactory from the held
 * provider and passing it to newInstance. No instance is cached here, so any reuse depends on how
 * callers wrap this provider.
 */
package app.di.map.presenter;

import app.mapfeature.markers.MapMarkerFactory;

import javax.inject.Provider;

public final class MapPresenterFactory implements Provider<DestinationsMapper> {
    private final Provider<MapMarkerFactory> provider;

    public MapPresenterFactory(Provider<MapMarkerFactory> provider) {
        this.provider = provider;
    }

    public static MapPresenterFactory create(Provider<MapMarkerFactory> provider) {
        return new MapPresenterFactory(provider);
    }

    public static DestinationsMapper newInstance(MapMarkerFactory factory) {
        return new DestinationsMapper(factory);
    }

    @Override
    public DestinationsMapper get() {
        return newInstance(provider.get());
    }
}
