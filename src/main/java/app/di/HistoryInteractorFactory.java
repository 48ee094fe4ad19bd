/*
 * Exposes a PlaceHistoryInteractorImpl as a PlaceHistoryInteractor by routing it through
 * MainScreenModule.provideHistoryInteractor. get() fetches the implementation from its input
 * provider every time, with no caching of its own. The component wraps this in DoubleCheck.
 */
package app.di;

import javax.inject.Provider;

import app.booking.places.PlaceHistoryInteractor;
import app.booking.places.PlaceHistoryInteractorImpl;

import dagger.internal.Preconditions;

public final class HistoryInteractorFactory implements Provider<PlaceHistoryInteractor> {
  private final MainScreenModule module;

  private final Provider<PlaceHistoryInteractorImpl> inputProvider;

  public HistoryInteractorFactory(MainScreenModule module, Provider<PlaceHistoryInteractorImpl> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  public static HistoryInteractorFactory create(MainScreenModule module, Provider<PlaceHistoryInteractorImpl> inputProvider) {
    return new HistoryInteractorFactory(module, inputProvider);
  }

  /**
   * Callable directly with an implementation; if the module returns null, this throws
   * NullPointerException.
   */
  public static PlaceHistoryInteractor createHistoryInteractor(MainScreenModule instance, PlaceHistoryInteractorImpl input) {

    return Preconditions.checkNotNullFromProvides(
        instance.provideHistoryInteractor(input));
  }

  @Override
  public PlaceHistoryInteractor get() {
    return createHistoryInteractor(module, inputProvider.get());
  }
}
