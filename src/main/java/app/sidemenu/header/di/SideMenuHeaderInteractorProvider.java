/*
 * Turns a SideMenuHeaderPresenter provider into a SideMenuHeaderContract provider by passing each
 * presenter through the module's providePresenter.
 */
package app.sidemenu.header.di;

import app.sidemenu.header.presenter.SideMenuHeaderContract;
import app.sidemenu.header.presenter.SideMenuHeaderPresenter;

public final class SideMenuHeaderInteractorProvider implements javax.inject.Provider<SideMenuHeaderContract> {
  private final SideMenuHeaderModule module;

  private final javax.inject.Provider<SideMenuHeaderPresenter> presenterProvider;

  public SideMenuHeaderInteractorProvider(SideMenuHeaderModule module,
      javax.inject.Provider<SideMenuHeaderPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static SideMenuHeaderInteractorProvider create(SideMenuHeaderModule module,
      javax.inject.Provider<SideMenuHeaderPresenter> presenterProvider) {
    return new SideMenuHeaderInteractorProvider(module, presenterProvider);
  }

  /**
   * Static form for callers that already hold a presenter; a null from the module is rejected with
   * NullPointerException via checkNotNullFromProvides.
   */
  public static SideMenuHeaderContract provideInteractor(SideMenuHeaderModule instance,
      SideMenuHeaderPresenter presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }

  /**
   * Uncached: each call requests a presenter from presenterProvider and wraps it, and
   * single-instance behaviour comes from the component's DoubleCheck.
   */
  @Override
  public SideMenuHeaderContract get() {
    return provideInteractor(module, presenterProvider.get());
  }
}
