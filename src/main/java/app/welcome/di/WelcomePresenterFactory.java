/*
 * Turns a WelcomePresenter into the WelcomePresenterContract through the module's
 * providePresenter. get() takes a new presenter from interactorProvider each time and caches
 * nothing; WelcomeComponents adds the caching by wrapping this provider in DoubleCheck.
 */
package app.welcome.di;

import app.welcome.presentation.WelcomePresenter;
import app.welcome.presentation.WelcomePresenterContract;

import javax.inject.Provider;

public final class WelcomePresenterFactory implements Provider<WelcomePresenterContract> {
  private final WelcomeModule component;

  private final Provider<WelcomePresenter> interactorProvider;

  public WelcomePresenterFactory(
      WelcomeModule component,
      Provider<WelcomePresenter> interactorProvider) {
    this.component = component;
    this.interactorProvider = interactorProvider;
  }

  public static WelcomePresenterFactory create(
      WelcomeModule component,
      Provider<WelcomePresenter> interactorProvider) {
    return new WelcomePresenterFactory(component, interactorProvider);
  }

  public static WelcomePresenterContract newInstance(WelcomeModule component, WelcomePresenter interactor) {
    // A null from providePresenter fails here with NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.providePresenter(interactor));
  }

  @Override
  public WelcomePresenterContract get() {
    return newInstance(component, interactorProvider.get());
  }
}
