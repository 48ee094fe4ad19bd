package app.booking.di;

import app.booking.socket.BookingUpdater;
import app.booking.socket.WebSocketBookingUpdater;

/**
 * Exposes BookingUpdater backed by the concrete WebSocketBookingUpdater; repositoryProvider
 * supplies that updater.
 */
public final class ManagerFactory implements g.a.a<BookingUpdater> {
    private final BookingModule module;

    private final g.a.a<WebSocketBookingUpdater> repositoryProvider;

    public ManagerFactory(BookingModule module,
            g.a.a<WebSocketBookingUpdater> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public BookingUpdater get() {
        return provideInstance(module, repositoryProvider.get());
    }

    public static BookingUpdater provideInstance(BookingModule module,
            WebSocketBookingUpdater repositoryProvider) {
        return e.a.b.d(module.provideBookingUpdater(repositoryProvider));
    }

    public static ManagerFactory create(BookingModule module,
            g.a.a<WebSocketBookingUpdater> repositoryProvider) {
        return new ManagerFactory(module, repositoryProvider);
    }
}
