/*
 * Exposes a BookingInteractor by passing the BookingInteractorImpl from its provider to
 * BookingModule.provideBookingInteractor. The result of that method is what get hands out.
 */
package app.booking.di;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.booking.interactor.BookingInteractorImpl;

public final class InteractorFactory implements javax.inject.Provider<BookingInteractor> {
    private final BookingModule module;

    private final javax.inject.Provider<BookingInteractorImpl> bookingProvider;

    public InteractorFactory(BookingModule module, javax.inject.Provider<BookingInteractorImpl> bookingProvider) {
        this.module = module;
        this.bookingProvider = bookingProvider;
    }

    @Override
    public BookingInteractor get() {
        return provideInstance(module, bookingProvider.get());
    }

    public static BookingInteractor provideInstance(BookingModule module,
            BookingInteractorImpl bookingProvider) {
        // The parameter is named bookingProvider, but it holds the resolved BookingInteractorImpl,
        // not a provider. A null result from the module raises a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBookingInteractor(bookingProvider));
    }

    public static InteractorFactory create(BookingModule module,
            javax.inject.Provider<BookingInteractorImpl> bookingProvider) {
        return new InteractorFactory(module, bookingProvider);
    }
}
