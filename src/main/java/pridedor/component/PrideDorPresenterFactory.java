/*
 * Adapts the module's providePresenter into a Provider of PrideDorPresenter. get() takes a
 * PrideDorPresenterImp from presenterSource, which builds a new one on each call, and lets the
 * module decide what is exposed. The factory itself does not cache, so PrideDorComponent wraps it
 * in DoubleCheck to build the presenter once.
 */
package pridedor.component;

import dagger.internal.Preconditions;

import pridedor.presenter.PrideDorPresenter;
import pridedor.presenter.PrideDorPresenterImp;

import javax.inject.Provider;

/**
 * Adapts the module's providePresenter method into a Provider, so the module can choose which
 * object is exposed as PrideDorPresenter.
 */
public final class PrideDorPresenterFactory implements Provider {
  private final PrideDorModule component;

  private final Provider<PrideDorPresenterImp> presenterSource;

  public PrideDorPresenterFactory(PrideDorModule component,
                                         Provider<PrideDorPresenterImp> presenterSource) {
    this.component = component;
    this.presenterSource = presenterSource;
  }

  public static PrideDorPresenterFactory create(PrideDorModule component,
                                                       Provider<PrideDorPresenterImp> presenterSource) {
    return new PrideDorPresenterFactory(component, presenterSource);
  }

  /**
   * The module may return the given object or a different one, but a null result throws from
   * checkNotNullFromProvides.
   */
  public static PrideDorPresenter providePresenter(PrideDorModule instance, PrideDorPresenterImp source) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(source));
  }

  @Override
  public PrideDorPresenter get() {
    return providePresenter(component, presenterSource.get());
  }
}
