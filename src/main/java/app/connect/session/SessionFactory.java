package app.connect.session;

import app.config.AppConfig;
import app.network.api.ConnectApi;
import app.passenger.remote.PassengerRepository;

import io.dortatia.connect.utils.state.AppState;
import io.dortatia.connect.utils.storage.KeyValueStore;

/**
 * Builds ConnectSessionImpl directly; field names do not match their types (trackerProvider is
 * PassengerRepository, storeProvider ConnectApi, analyticsProvider KeyValueStore,
 * resourcesProvider AppState).
 */
public final class SessionFactory implements g.a.a<ConnectSessionImpl> {
    private final g.a.a<PassengerRepository> trackerProvider;

    private final g.a.a<ConnectApi> storeProvider;

    private final g.a.a<KeyValueStore> analyticsProvider;

    private final g.a.a<AppConfig> configProvider;

    private final g.a.a<AppState> resourcesProvider;

    public SessionFactory(g.a.a<PassengerRepository> trackerProvider,
            g.a.a<ConnectApi> storeProvider, g.a.a<KeyValueStore> analyticsProvider,
            g.a.a<AppConfig> configProvider, g.a.a<AppState> resourcesProvider) {
        this.trackerProvider = trackerProvider;
        this.storeProvider = storeProvider;
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public ConnectSessionImpl get() {
        // All five providers are resolved on each call, so every get() yields a fresh
        // ConnectSessionImpl.
        return provideSession(trackerProvider.get(), storeProvider.get(), analyticsProvider.get(), configProvider.get(), resourcesProvider.get());
    }

    public static ConnectSessionImpl provideSession(PassengerRepository tracker, ConnectApi store,
                                                    KeyValueStore analytics, AppConfig config, AppState resources) {
        // Argument order follows the ConnectSessionImpl constructor: repository, api, key-value
        // store, config, state.
        return new ConnectSessionImpl(tracker, store, analytics, config, resources);
    }

    public static SessionFactory create(g.a.a<PassengerRepository> trackerProvider,
                                        g.a.a<ConnectApi> storeProvider,
                                        g.a.a<KeyValueStore> analyticsProvider,
                                        g.a.a<AppConfig> configProvider,
                                        g.a.a<AppState> resourcesProvider) {
        return new SessionFactory(trackerProvider, storeProvider, analyticsProvider, configProvider, resourcesProvider);
    }
}
