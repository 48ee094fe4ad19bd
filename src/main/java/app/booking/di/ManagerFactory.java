/*
 * Supplies the BookingUpdater by resolving a WebSocketBookingUpdater and passing it to
 * BookingModule.provideBookingUpdater. get does this on every call, and the static provideInstance
 * does it for an instance the caller already has.
 */
package app.booking.di;

import app.booking.socket.BookingUpdater;
import app.booking.socket.WebSocketBookingUpdater;

public final class ManagerFactory implements javax.inject.Provider<BookingUpdater> {
    private final BookingModule module;

    /**
     * Despite its name, this provider yields the WebSocketBookingUpdater, which ApiFactory can
     * build from Gson and an OkHttpClient.
     */
    private final javax.inject.Provider<WebSocketBookingUpdater> repositoryProvider;

    public ManagerFactory(BookingModule module,
            javax.inject.Provider<WebSocketBookingUpdater> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public BookingUpdater get() {
        return provideInstance(module, repositoryProvider.get());
    }

    public static BookingUpdater provideInstance(BookingModule module,
            WebSocketBookingUpdater repositoryProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBookingUpdater(repositoryProvider));
    }

    public static ManagerFactory create(BookingModule module,
            javax.inject.Provider<WebSocketBookingUpdater> repositoryProvider) {
        return new ManagerFactory(module, repositoryProvider);
    }
}
