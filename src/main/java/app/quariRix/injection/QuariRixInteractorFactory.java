/*
 * Turns the QuariRixPresenterImpl supplied by another provider into the QuariRixPresenter that the
 * module returns from providePresenter, and caches nothing itself.
 */
package app.quariRix.injection;

import app.quariRix.presenter.QuariRixPresenter;
import app.quariRix.presenter.QuariRixPresenterImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Adapts the concrete presenter implementation to the QuariRixPresenter interface via the
 * module's providePresenter.
 */
public final class QuariRixInteractorFactory implements Provider {
  private final QuariRixModule module;

  private final Provider<QuariRixPresenterImpl> quariRixPresenterImplProvider;

  public QuariRixInteractorFactory(QuariRixModule moduleParam,
      Provider<QuariRixPresenterImpl> quariRixPresenterImplProviderParam) {
    this.module = moduleParam;
    this.quariRixPresenterImplProvider = quariRixPresenterImplProviderParam;
  }

  public static QuariRixInteractorFactory create(QuariRixModule moduleParam,
      Provider<QuariRixPresenterImpl> quariRixPresenterImplProviderParam) {
    return new QuariRixInteractorFactory(moduleParam, quariRixPresenterImplProviderParam);
  }

  /**
   * Static form for callers that already hold an impl; a null result from providePresenter throws
   * NullPointerException through checkNotNullFromProvides.
   */
  public static QuariRixPresenter provideInteractor(QuariRixModule instance,
      QuariRixPresenterImpl presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }

  /**
   * Pulls a fresh impl from the upstream provider on every call; in QuariRixComponent the
   * DoubleCheck wrapper around this factory limits that to once.
   */
  @Override
  public QuariRixPresenter get() {
    return provideInteractor(module, quariRixPresenterImplProvider.get());
  }
}
