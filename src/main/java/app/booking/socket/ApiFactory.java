package app.booking.socket;

import com.google.gson.e_2;

import h.a0;

/**
 * Builds WebSocketBookingUpdater directly, without a module; a new instance is created on every
 * get() call.
 */
public final class ApiFactory implements javax.inject.Provider<WebSocketBookingUpdater> {
    private final javax.inject.Provider<e_2> gsonProvider;

    private final javax.inject.Provider<a0> clientProvider;

    public ApiFactory(javax.inject.Provider<e_2> gsonProvider, javax.inject.Provider<a0> clientProvider) {
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public WebSocketBookingUpdater get() {
        return provideApi(gsonProvider.get(), clientProvider.get());
    }

    public static WebSocketBookingUpdater provideApi(e_2 gson, a0 client) {
        // The e_2 instance is passed first and the h.a0 instance second, matching the constructor
        // order.
        return new WebSocketBookingUpdater(gson, client);
    }

    public static ApiFactory create(javax.inject.Provider<e_2> gsonProvider, javax.inject.Provider<a0> clientProvider) {
        return new ApiFactory(gsonProvider, clientProvider);
    }
}
