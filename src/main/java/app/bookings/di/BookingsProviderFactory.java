package app.bookings.di;

import android.content.res.Resources;

import app.bookings.mapper.BookingsButtonModelMapper;

/**
 * Builds the bookings button mapper from the module and the resources provider.
 */
public final class BookingsProviderFactory implements g.a.a {
  private final BookingsButtonModule module;

  private final g.a.a<Resources> resourcesProvider;

  public BookingsProviderFactory(BookingsButtonModule module,
      g.a.a<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static BookingsProviderFactory create(BookingsButtonModule module,
      g.a.a<Resources> resourcesProvider) {
    return new BookingsProviderFactory(module, resourcesProvider);
  }

  /**
   * Resources are read per call; the bookings component wraps this factory so the mapper is made
   * once there.
   */
  public static BookingsButtonModelMapper provideBookings(BookingsButtonModule instance,
      Resources resource) {
    return e.a.b.d(instance.provideBookingsButtonMapper(resource));
  }

  @Override
  public BookingsButtonModelMapper get() {
    return provideBookings(module, resourcesProvider.get());
  }
}
