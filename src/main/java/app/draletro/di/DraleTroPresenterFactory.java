/*
 * Turns a DraleTroPresenter into the DraleTroPresenterContract by passing it to the module's
 * providePresenter. get() draws a presenter from interactorProvider on every call and caches
 * nothing itself. newInstance does the same conversion for a caller that already holds a
 * presenter.
 */
package app.draletro.di;

import app.draletro.presentation.DraleTroPresenter;
import app.draletro.presentation.DraleTroPresenterContract;

import javax.inject.Provider;

public final class DraleTroPresenterFactory implements Provider<DraleTroPresenterContract> {
  private final DraleTroModule component;

  private final Provider<DraleTroPresenter> interactorProvider;

  public DraleTroPresenterFactory(
      DraleTroModule component,
      Provider<DraleTroPresenter> interactorProvider) {
    this.component = component;
    this.interactorProvider = interactorProvider;
  }

  public static DraleTroPresenterFactory create(
      DraleTroModule component,
      Provider<DraleTroPresenter> interactorProvider) {
    return new DraleTroPresenterFactory(component, interactorProvider);
  }

  public static DraleTroPresenterContract newInstance(DraleTroModule component, DraleTroPresenter interactor) {
    // A null from providePresenter throws NullPointerException here instead of reaching the
    // activity.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.providePresenter(interactor));
  }

  @Override
  public DraleTroPresenterContract get() {
    return newInstance(component, interactorProvider.get());
  }
}
