/*
 * Builds a WebSocketBookingUpdater directly through its constructor from a Gson and an
 * OkHttpClient, with no module in between.
 */
package app.booking.socket;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

public final class ApiFactory implements javax.inject.Provider<WebSocketBookingUpdater> {
    private final javax.inject.Provider<Gson> gsonProvider;

    private final javax.inject.Provider<OkHttpClient> clientProvider;

    public ApiFactory(javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> clientProvider) {
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public WebSocketBookingUpdater get() {
        // Both providers are resolved on each call, Gson first, so each get constructs a new
        // WebSocketBookingUpdater.
        return provideApi(gsonProvider.get(), clientProvider.get());
    }

    public static WebSocketBookingUpdater provideApi(Gson gson, OkHttpClient client) {
        // No null check is applied here, unlike in the module-backed factories, because a
        // constructor cannot return null.
        return new WebSocketBookingUpdater(gson, client);
    }

    public static ApiFactory create(javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> clientProvider) {
        return new ApiFactory(gsonProvider, clientProvider);
    }
}
