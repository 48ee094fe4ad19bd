/*
 * Converts a BookingsButtonPresenter into the BookingsButtonContract by passing it to
 * BookingsButtonModule.providePresenter. get() pulls one presenter from its Provider per call, so
 * caching depends on the caller; the bookings button component wraps this factory in DoubleCheck.
 */
package app.bookings.di;

import app.bookings.button.di.BookingsButtonContract;
import app.bookings.button.di.BookingsButtonPresenter;

public final class BookingsButtonPresenterFactory implements javax.inject.Provider {
  private final BookingsButtonModule module;

  private final javax.inject.Provider<BookingsButtonPresenter> presenterProvider;

  public BookingsButtonPresenterFactory(BookingsButtonModule module,
      javax.inject.Provider<BookingsButtonPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static BookingsButtonPresenterFactory create(BookingsButtonModule module,
      javax.inject.Provider<BookingsButtonPresenter> presenterProvider) {
    return new BookingsButtonPresenterFactory(module, presenterProvider);
  }

  public static BookingsButtonContract providePresenter(BookingsButtonModule instance,
      BookingsButtonPresenter presenter) {
    // A null contract from the module becomes a NullPointerException, so get() never returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }

  @Override
  public BookingsButtonContract get() {
    return providePresenter(module, presenterProvider.get());
  }
}
