/*
 * Adapts a RenmeRixPresenter provider into a RenmeRixContract provider by routing each presenter
 * through the module.
 */
package app.renmerix.di;

import app.renmerix.di2.RenmeRixContract;
import app.renmerix.di2.RenmeRixPresenter;

/**
 * Supplies the RenmeRixContract by passing a presenter to the module's providePresenter.
 */
public final class RenmeRixPresenterProvider implements javax.inject.Provider<RenmeRixContract> {
  private final RenmeRixModule module;

  private final javax.inject.Provider<RenmeRixPresenter> presenterProvider;

  public RenmeRixPresenterProvider(RenmeRixModule module,
      javax.inject.Provider<RenmeRixPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static RenmeRixPresenterProvider create(RenmeRixModule module,
      javax.inject.Provider<RenmeRixPresenter> presenterProvider) {
    return new RenmeRixPresenterProvider(module, presenterProvider);
  }

  /**
   * Static so a ready presenter can be wrapped directly; a null return from the module raises
   * NullPointerException via checkNotNullFromProvides.
   */
  public static RenmeRixContract providePresenter(RenmeRixModule instance,
      RenmeRixPresenter presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }

  /**
   * No caching here: each call asks presenterProvider for a presenter and wraps it again, and the
   * component adds DoubleCheck to keep a single instance.
   */
  @Override
  public RenmeRixContract get() {
    return providePresenter(module, presenterProvider.get());
  }
}
