/*
 * Exposes CurrentLocationModule.provideReactiveLocationProvider() as an injectable provider. Both
 * get() and the static provideClient call the module method again on every request.
 */
package app.location.di;

public final class LocationClientFactory implements javax.inject.Provider {
    private final CurrentLocationModule module;

    public LocationClientFactory(CurrentLocationModule module) {
        this.module = module;
    }

    public static LocationClientFactory create(CurrentLocationModule module) {
        return new LocationClientFactory(module);
    }

    public static pl.charmas.android.reactivelocation2.ReactiveLocationProvider provideClient(CurrentLocationModule instance) {
        // checkNotNullFromProvides turns a null module result into a NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReactiveLocationProvider());
    }

    @Override
    public pl.charmas.android.reactivelocation2.ReactiveLocationProvider get() {
        return provideClient(this.module);
    }
}
