/*
 * Turns a PlannerPresenterImpl into the PlannerPresenter that the module chooses. get() first
 * resolves the impl from presenterFactory, then passes it to module.providePresenter and rejects a
 * null result. Nothing is cached here, so each get() builds a new impl unless the supplied
 * provider caches.
 */
package app.planner.di;

import app.planner.presenter.PlannerPresenter;
import app.planner.presenter.PlannerPresenterImpl;

public final class PresenterProvider implements javax.inject.Provider {
  private final PlannerModule module;

  private final javax.inject.Provider<PlannerPresenterImpl> presenterFactory;

  public PresenterProvider(PlannerModule module, javax.inject.Provider<PlannerPresenterImpl> presenterFactory) {
    this.module = module;
    this.presenterFactory = presenterFactory;
  }

  public static PresenterProvider create(PlannerModule module, javax.inject.Provider<PlannerPresenterImpl> presenterFactory) {
    return new PresenterProvider(module, presenterFactory);
  }

  public static PlannerPresenter providePresenter(PlannerModule module, PlannerPresenterImpl presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePresenter(presenter));
  }

  @Override
  public PlannerPresenter get() {
    // The impl is resolved first because the module method needs a finished instance as its
    // argument.
    return providePresenter(module, presenterFactory.get());
  }
}
