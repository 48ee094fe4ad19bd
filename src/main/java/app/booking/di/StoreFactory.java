/*
 * Supplies a BookingRefreshTimer from BookingModule.provideBookingRefreshTimer, which needs no
 * inputs. A null result from the module becomes a NullPointerException.
 */
package app.booking.di;

import app.booking.BookingRefreshTimer;

public final class StoreFactory implements javax.inject.Provider<BookingRefreshTimer> {
    private final BookingModule module;

    public StoreFactory(BookingModule module) {
        this.module = module;
    }

    @Override
    public BookingRefreshTimer get() {
        // Each get runs the module method again, because this class holds no instance.
        return provideInstance(module);
    }

    public static BookingRefreshTimer provideInstance(BookingModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBookingRefreshTimer());
    }

    public static StoreFactory create(BookingModule module) {
        return new StoreFactory(module);
    }
}
