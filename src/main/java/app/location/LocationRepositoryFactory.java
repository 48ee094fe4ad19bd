/*
 * Supplies FusedLocationTracker instances for injection. get() resolves a
 * LocationPermissionManager and a ReactiveLocationProvider from the stored providers and passes
 * them to newInstance, which calls the tracker constructor. Nothing is cached here, so each get()
 * yields a new tracker built from whatever the two providers return at that moment.
 */
package app.location;

public final class LocationRepositoryFactory implements javax.inject.Provider {
    private final javax.inject.Provider<LocationPermissionManager> sourceProvider;
    private final javax.inject.Provider<pl.charmas.android.reactivelocation2.ReactiveLocationProvider> clientProvider;

    public LocationRepositoryFactory(javax.inject.Provider<LocationPermissionManager> sourceProvider, javax.inject.Provider<pl.charmas.android.reactivelocation2.ReactiveLocationProvider> clientProvider) {
        this.sourceProvider = sourceProvider;
        this.clientProvider = clientProvider;
    }

    public static LocationRepositoryFactory create(javax.inject.Provider<LocationPermissionManager> sourceProvider, javax.inject.Provider<pl.charmas.android.reactivelocation2.ReactiveLocationProvider> clientProvider) {
        return new LocationRepositoryFactory(sourceProvider, clientProvider);
    }

    /**
     * Builds a tracker straight from values that are already resolved, without going through
     * providers.
     */
    public static FusedLocationTracker newInstance(LocationPermissionManager source, pl.charmas.android.reactivelocation2.ReactiveLocationProvider client) {
        return new FusedLocationTracker(source, client);
    }

    @Override
    public FusedLocationTracker get() {
        return newInstance(this.sourceProvider.get(), this.clientProvider.get());
    }
}
