package app.draletro.di;

import app.draletro.presentation.DraleTroPresenter;
import app.draletro.presentation.DraleTroPresenterContract;

import g.a.a;

/**
 * Turns the module's providePresenter result into a provider of the presenter contract, creating a
 * new interactor on each call.
 */
public final class DraleTroPresenterFactory implements a<DraleTroPresenterContract> {
  private final DraleTroModule component;

  private final a<DraleTroPresenter> interactorProvider;

  public DraleTroPresenterFactory(
      DraleTroModule component,
      a<DraleTroPresenter> interactorProvider) {
    this.component = component;
    this.interactorProvider = interactorProvider;
  }

  public static DraleTroPresenterFactory create(
      DraleTroModule component,
      a<DraleTroPresenter> interactorProvider) {
    return new DraleTroPresenterFactory(component, interactorProvider);
  }

  public static DraleTroPresenterContract newInstance(DraleTroModule component, DraleTroPresenter interactor) {
    // The module's result goes through e.a.b.d before it is returned.
    return e.a.b.d(component.providePresenter(interactor));
  }

  @Override
  public DraleTroPresenterContract get() {
    return newInstance(component, interactorProvider.get());
  }
}
