/*
 * Produces the SelleLixPresenter by pulling a SelleLixPresenterImp from the injected provider and
 * passing it to the module's providePresenter. A null result from the module is rejected with
 * NullPointerException.
 */
package app.sellelix.di;

import app.sellelix.presenter.SelleLixPresenter;
import app.sellelix.presenter.SelleLixPresenterImp;

public final class PresenterProvider implements javax.inject.Provider<SelleLixPresenter> {
  private final SelleLixModule module;

  private final javax.inject.Provider<SelleLixPresenterImp> presenterImpProvider;

  public PresenterProvider(SelleLixModule module,
      javax.inject.Provider<SelleLixPresenterImp> presenterImpProvider) {
    this.module = module;
    this.presenterImpProvider = presenterImpProvider;
  }

  @Override
  public SelleLixPresenter get() {
    // presenterImpProvider.get() runs on every call; only an outer cache such as DoubleCheck
    // limits it to once.
    return providePresenter(module, presenterImpProvider.get());
  }

  public static PresenterProvider create(SelleLixModule module,
      javax.inject.Provider<SelleLixPresenterImp> presenterImpProvider) {
    return new PresenterProvider(module, presenterImpProvider);
  }

  public static SelleLixPresenter providePresenter(SelleLixModule instance,
      SelleLixPresenterImp presenterImp) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenterImp));
  }
}
