/*
 * Produces the LocationTracker binding by passing a FusedLocationTracker to
 * CurrentLocationModule.provideLocationInteractor(). The tracker is resolved from inputProvider on
 * each get(). The module decides which LocationTracker comes back, and this class rejects a null
 * result.
 */
package app.location.di;

import app.location.FusedLocationTracker;
import app.location.LocationTracker;

public final class LocationResultFactory implements javax.inject.Provider {
    private final CurrentLocationModule module;
    private final javax.inject.Provider<FusedLocationTracker> inputProvider;

    public LocationResultFactory(CurrentLocationModule module, javax.inject.Provider<FusedLocationTracker> inputProvider) {
        this.module = module;
        this.inputProvider = inputProvider;
    }

    public static LocationResultFactory create(CurrentLocationModule module, javax.inject.Provider<FusedLocationTracker> inputProvider) {
        return new LocationResultFactory(module, inputProvider);
    }

    public static LocationTracker provideValue(CurrentLocationModule instance, FusedLocationTracker input) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocationInteractor(input));
    }

    @Override
    public LocationTracker get() {
        // The tracker is resolved before the module call on every get(), so an unscoped input
        // provider gives the module a new tracker each time.
        return provideValue(this.module, this.inputProvider.get());
    }
}
