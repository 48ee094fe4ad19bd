package app.location;

/**
 * Builds a new FusedLocationTracker on every get() from the two providers.
 */
public final class LocationRepositoryFactory implements g.a.a {
    private final g.a.a<LocationPermissionManager> sourceProvider;
    private final g.a.a<l.a.a.a.a> clientProvider;

    public LocationRepositoryFactory(g.a.a<LocationPermissionManager> sourceProvider, g.a.a<l.a.a.a.a> clientProvider) {
        this.sourceProvider = sourceProvider;
        this.clientProvider = clientProvider;
    }

    public static LocationRepositoryFactory create(g.a.a<LocationPermissionManager> sourceProvider, g.a.a<l.a.a.a.a> clientProvider) {
        return new LocationRepositoryFactory(sourceProvider, clientProvider);
    }

    /**
     * Argument order must match the FusedLocationTracker constructor: the permission manager
     * first, then the client.
     */
    public static FusedLocationTracker newInstance(LocationPermissionManager source, l.a.a.a.a client) {
        return new FusedLocationTracker(source, client);
    }

    @Override
    public FusedLocationTracker get() {
        return newInstance(this.sourceProvider.get(), this.clientProvider.get());
    }
}
