package app.di.map.presenter;

import app.mapfeature.markers.MapMarkerFactory;

import g.a.a;

/**
 * Provider of DestinationsMapper; each get() builds a new mapper from whatever MapMarkerFactory
 * the wrapped provider returns at that moment.
 */
public final class MapPresenterFactory implements a<DestinationsMapper> {
    private final a<MapMarkerFactory> provider;

    public MapPresenterFactory(a<MapMarkerFactory> provider) {
        this.provider = provider;
    }

    public static MapPresenterFactory create(a<MapMarkerFactory> provider) {
        return new MapPresenterFactory(provider);
    }

    public static DestinationsMapper newInstance(MapMarkerFactory factory) {
        return new DestinationsMapper(factory);
    }

    @Override
    public DestinationsMapper get() {
        // The marker factory is fetched on every call, never cached here.
        return newInstance(provider.get());
    }
}
