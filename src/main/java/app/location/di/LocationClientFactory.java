package app.location.di;

/**
 * Supplies the l.a.a.a.a client from CurrentLocationModule and has no other inputs.
 */
public final class LocationClientFactory implements javax.inject.Provider {
    private final CurrentLocationModule module;

    public LocationClientFactory(CurrentLocationModule module) {
        this.module = module;
    }

    public static LocationClientFactory create(CurrentLocationModule module) {
        return new LocationClientFactory(module);
    }

    /**
     * Calls the module on every get(), and the result goes through e.a.b.d.
     */
    public static l.a.a.a.a provideClient(CurrentLocationModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReactiveLocationProvider());
    }

    @Override
    public l.a.a.a.a get() {
        return provideClient(this.module);
    }
}
