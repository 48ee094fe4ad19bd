package app.location.di;

import app.location.FusedLocationTracker;
import app.location.LocationTracker;

/**
 * Produces the LocationTracker that CurrentLocationModule derives from a FusedLocationTracker.
 */
public final class LocationResultFactory implements g.a.a {
    private final CurrentLocationModule module;
    private final g.a.a<FusedLocationTracker> inputProvider;

    public LocationResultFactory(CurrentLocationModule module, g.a.a<FusedLocationTracker> inputProvider) {
        this.module = module;
        this.inputProvider = inputProvider;
    }

    public static LocationResultFactory create(CurrentLocationModule module, g.a.a<FusedLocationTracker> inputProvider) {
        return new LocationResultFactory(module, inputProvider);
    }

    /**
     * The module's result is passed through e.a.b.d before it is returned.
     */
    public static LocationTracker provideValue(CurrentLocationModule instance, FusedLocationTracker input) {
        return e.a.b.d(instance.provideLocationInteractor(input));
    }

    @Override
    public LocationTracker get() {
        // Resolves a new input on each call. Nothing is cached here.
        return provideValue(this.module, this.inputProvider.get());
    }
}
