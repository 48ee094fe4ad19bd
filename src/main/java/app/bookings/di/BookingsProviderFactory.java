/*
 * Builds the BookingsButtonModelMapper by passing Resources from its Provider to
 * BookingsButtonModule.providesBottomNavigationMapper on each get(). The static provideBookings
 * serves callers that already hold Resources.
 */
package app.bookings.di;

import android.content.res.Resources;

import app.bookings.mapper.BookingsButtonModelMapper;

public final class BookingsProviderFactory implements javax.inject.Provider {
  private final BookingsButtonModule module;

  private final javax.inject.Provider<Resources> resourcesProvider;

  public BookingsProviderFactory(BookingsButtonModule module,
      javax.inject.Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static BookingsProviderFactory create(BookingsButtonModule module,
      javax.inject.Provider<Resources> resourcesProvider) {
    return new BookingsProviderFactory(module, resourcesProvider);
  }

  public static BookingsButtonModelMapper provideBookings(BookingsButtonModule instance,
      Resources resource) {
    // A null mapper from the module throws NullPointerException, so get() never returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesBottomNavigationMapper(resource));
  }

  @Override
  public BookingsButtonModelMapper get() {
    return provideBookings(module, resourcesProvider.get());
  }
}
