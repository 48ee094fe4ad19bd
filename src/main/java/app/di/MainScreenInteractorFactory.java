/*
 * Feeds a BookingPlacesPresenter into MainScreenModule.provideMainScreenInteractor to obtain a
 * RouteSearchRepository. Every get() re-reads the input provider and keeps no result. The
 * component places this behind DoubleCheck so that the presenter is built once.
 */
package app.di;

import javax.inject.Provider;

import app.booking.places.BookingPlacesPresenter;
import app.booking.places.RouteSearchRepository;

import dagger.internal.Preconditions;

public final class MainScreenInteractorFactory implements Provider<RouteSearchRepository> {
  private final MainScreenModule module;

  private final Provider<BookingPlacesPresenter> inputProvider;

  public MainScreenInteractorFactory(MainScreenModule module, Provider<BookingPlacesPresenter> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  public static MainScreenInteractorFactory create(MainScreenModule module, Provider<BookingPlacesPresenter> inputProvider) {
    return new MainScreenInteractorFactory(module, inputProvider);
  }

  /**
   * Works without a provider when given the presenter directly; a null return from the module
   * throws NullPointerException.
   */
  public static RouteSearchRepository createMainScreenInteractor(MainScreenModule instance, BookingPlacesPresenter input) {

    return Preconditions.checkNotNullFromProvides(
        instance.provideMainScreenInteractor(input));
  }

  @Override
  public RouteSearchRepository get() {
    return createMainScreenInteractor(module, inputProvider.get());
  }
}
