/*
 * Supplies the BookingsButtonView from BookingsButtonModule.getBookingsButtonView on each get(),
 * throwing NullPointerException if the module returns null; the bookings button component caches
 * the result through DoubleCheck.
 */
package app.bookings.di;

import io.dortatia.connect.mainScreen.features.bookingsButton.view.BookingsButtonView;

public final class BookingsButtonViewFactory implements javax.inject.Provider {
  private final BookingsButtonModule module;

  public BookingsButtonViewFactory(BookingsButtonModule module) {
    this.module = module;
  }

  public static BookingsButtonViewFactory create(BookingsButtonModule module) {
    return new BookingsButtonViewFactory(module);
  }

  public static BookingsButtonView provideView(BookingsButtonModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getBookingsButtonView());
  }

  @Override
  public BookingsButtonView get() {
    return provideView(module);
  }
}
