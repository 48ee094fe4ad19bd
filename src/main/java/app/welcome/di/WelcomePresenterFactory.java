package app.welcome.di;

import app.welcome.presentation.WelcomePresenter;
import app.welcome.presentation.WelcomePresenterContract;

import g.a.a;

/**
 * Wraps WelcomeModule.providePresenter; each get() creates a new interactor and passes it to the
 * module.
 */
public final class WelcomePresenterFactory implements a<WelcomePresenterContract> {
  private final WelcomeModule component;

  private final a<WelcomePresenter> interactorProvider;

  public WelcomePresenterFactory(
      WelcomeModule component,
      a<WelcomePresenter> interactorProvider) {
    this.component = component;
    this.interactorProvider = interactorProvider;
  }

  public static WelcomePresenterFactory create(
      WelcomeModule component,
      a<WelcomePresenter> interactorProvider) {
    return new WelcomePresenterFactory(component, interactorProvider);
  }

  public static WelcomePresenterContract newInstance(WelcomeModule component, WelcomePresenter interactor) {
    // The module's result goes through e.a.b.d before it is returned.
    return e.a.b.d(component.providePresenter(interactor));
  }

  @Override
  public WelcomePresenterContract get() {
    return newInstance(component, interactorProvider.get());
  }
}
