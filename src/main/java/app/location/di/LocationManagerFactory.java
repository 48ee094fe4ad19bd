/*
 * Turns CurrentLocationModule.provideLocationManager() into a provider of the Android
 * LocationManager. Each get() calls the module method again and returns its result.
 */
package app.location.di;

import android.location.LocationManager;

public final class LocationManagerFactory implements javax.inject.Provider {
    private final CurrentLocationModule module;

    public LocationManagerFactory(CurrentLocationModule module) {
        this.module = module;
    }

    public static LocationManagerFactory create(CurrentLocationModule module) {
        return new LocationManagerFactory(module);
    }

    public static LocationManager provideLocationManager(CurrentLocationModule instance) {
        // A null return from the module fails here with NullPointerException instead of reaching
        // consumers.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocationManager());
    }

    @Override
    public LocationManager get() {
        return provideLocationManager(this.module);
    }
}
