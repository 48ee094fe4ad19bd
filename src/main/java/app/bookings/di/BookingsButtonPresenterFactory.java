package app.bookings.di;

import app.bookings.button.di.BookingsButtonContract;
import app.bookings.button.di.BookingsButtonPresenter;

/**
 * Turns a BookingsButtonPresenter into the BookingsButtonContract through the module; the
 * component holds the result.
 */
public final class BookingsButtonPresenterFactory implements g.a.a {
  private final BookingsButtonModule module;

  private final g.a.a<BookingsButtonPresenter> presenterProvider;

  public BookingsButtonPresenterFactory(BookingsButtonModule module,
      g.a.a<BookingsButtonPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static BookingsButtonPresenterFactory create(BookingsButtonModule module,
      g.a.a<BookingsButtonPresenter> presenterProvider) {
    return new BookingsButtonPresenterFactory(module, presenterProvider);
  }

  public static BookingsButtonContract providePresenter(BookingsButtonModule instance,
      BookingsButtonPresenter presenter) {
    // The module decides which contract is returned for the given presenter.
    return e.a.b.d(instance.providePresenter(presenter));
  }

  @Override
  public BookingsButtonContract get() {
    return providePresenter(module, presenterProvider.get());
  }
}
