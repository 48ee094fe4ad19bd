/*
 * Constructs ConnectSessionImpl directly from five collaborators: a PassengerRepository, a
 * ConnectApi, a KeyValueStore, an AppConfig and an AppState. get resolves every provider and
 * passes the results, in the same order, to provideSession, which calls the constructor.
 * SessionManagerFactory takes the built session as its input.
 */
package app.connect.session;

import app.config.AppConfig;
import app.network.api.ConnectApi;
import app.passenger.remote.PassengerRepository;

import io.dortatia.connect.utils.helpers.AppState;
import io.dortatia.connect.utils.storage.KeyValueStore;

public final class SessionFactory implements javax.inject.Provider<ConnectSessionImpl> {
    /**
     * Field names do not match their types. trackerProvider yields the PassengerRepository,
     * storeProvider the ConnectApi, analyticsProvider the KeyValueStore and resourcesProvider the
     * AppState.
     */
    private final javax.inject.Provider<PassengerRepository> trackerProvider;

    private final javax.inject.Provider<ConnectApi> storeProvider;

    private final javax.inject.Provider<KeyValueStore> analyticsProvider;

    private final javax.inject.Provider<AppConfig> configProvider;

    private final javax.inject.Provider<AppState> resourcesProvider;

    public SessionFactory(javax.inject.Provider<PassengerRepository> trackerProvider,
            javax.inject.Provider<ConnectApi> storeProvider, javax.inject.Provider<KeyValueStore> analyticsProvider,
            javax.inject.Provider<AppConfig> configProvider, javax.inject.Provider<AppState> resourcesProvider) {
        this.trackerProvider = trackerProvider;
        this.storeProvider = storeProvider;
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public ConnectSessionImpl get() {
        // The argument order must match the ConnectSessionImpl constructor. Providers are resolved
        // left to right, and each call builds a new session.
        return provideSession(trackerProvider.get(), storeProvider.get(), analyticsProvider.get(), configProvider.get(), resourcesProvider.get());
    }

    public static ConnectSessionImpl provideSession(PassengerRepository tracker, ConnectApi store,
                                                    KeyValueStore analytics, AppConfig config, AppState resources) {
        // The parameter names carry the same mismatch as the fields, so go by the types, not the
        // names, when reordering arguments.
        return new ConnectSessionImpl(tracker, store, analytics, config, resources);
    }

    public static SessionFactory create(javax.inject.Provider<PassengerRepository> trackerProvider,
                                        javax.inject.Provider<ConnectApi> storeProvider,
                                        javax.inject.Provider<KeyValueStore> analyticsProvider,
                                        javax.inject.Provider<AppConfig> configProvider,
                                        javax.inject.Provider<AppState> resourcesProvider) {
        return new SessionFactory(trackerProvider, storeProvider, analyticsProvider, configProvider, resourcesProvider);
    }
}
