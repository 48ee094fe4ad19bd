/*
 * Adapts MainScreenModule.provideDefaultPlaces into a Provider of CurrentLocationSource. Each
 * get() pulls a CurrentLocationPresenter from the input provider and passes it to the module.
 * Nothing is cached here; the component wraps this in DoubleCheck to reuse one result.
 */
package app.di;

import javax.inject.Provider;

import app.booking.places.CurrentLocationPresenter;
import app.booking.places.CurrentLocationSource;

import dagger.internal.Preconditions;

public final class DefaultPlacesFactory implements Provider<CurrentLocationSource> {
  private final MainScreenModule module;

  private final Provider<CurrentLocationPresenter> inputProvider;

  public DefaultPlacesFactory(MainScreenModule module, Provider<CurrentLocationPresenter> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  public static DefaultPlacesFactory create(MainScreenModule module, Provider<CurrentLocationPresenter> inputProvider) {
    return new DefaultPlacesFactory(module, inputProvider);
  }

  /**
   * Can be called without a provider, and throws NullPointerException if the module method returns
   * null.
   */
  public static CurrentLocationSource createDefaultPlaces(MainScreenModule instance, CurrentLocationPresenter input) {

    return Preconditions.checkNotNullFromProvides(
        instance.provideDefaultPlaces(input));
  }

  @Override
  public CurrentLocationSource get() {
    return createDefaultPlaces(module, inputProvider.get());
  }
}
