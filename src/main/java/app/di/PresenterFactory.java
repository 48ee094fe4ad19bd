/*
 * Passes a MainScreenRouterImpl through MainScreenModule.provideMainScreenRouter to expose it as a
 * MainScreenRouter. Each get() reads presenterProvider again, and nothing is stored here. The
 * component's DoubleCheck wrapper supplies the caching.
 */
package app.di;

import javax.inject.Provider;

import app.mainscreen.presenter.MainScreenRouter;
import app.mainscreen.presenter.MainScreenRouterImpl;

import dagger.internal.Preconditions;

public final class PresenterFactory implements Provider<MainScreenRouter> {
  private final MainScreenModule module;

  private final Provider<MainScreenRouterImpl> presenterProvider;

  public PresenterFactory(MainScreenModule module, Provider<MainScreenRouterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static PresenterFactory create(MainScreenModule module, Provider<MainScreenRouterImpl> presenterProvider) {
    return new PresenterFactory(module, presenterProvider);
  }

  /**
   * Usable with a ready router implementation; if the module returns null, this throws
   * NullPointerException.
   */
  public static MainScreenRouter createPresenter(MainScreenModule instance, MainScreenRouterImpl presenter) {

    return Preconditions.checkNotNullFromProvides(
        instance.provideMainScreenRouter(presenter));
  }

  @Override
  public MainScreenRouter get() {
    return createPresenter(module, presenterProvider.get());
  }
}
