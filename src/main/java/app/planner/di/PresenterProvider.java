package app.planner.di;

import app.planner.presenter.PlannerPresenter;
import app.planner.presenter.PlannerPresenterImpl;

/**
 * Adapts a PlannerPresenterImpl provider into a PlannerPresenter by passing it through the module,
 * so the module decides which interface object is exposed.
 */
public final class PresenterProvider implements g.a.a {
  private final PlannerModule module;

  private final g.a.a<PlannerPresenterImpl> presenterFactory;

  public PresenterProvider(PlannerModule module, g.a.a<PlannerPresenterImpl> presenterFactory) {
    this.module = module;
    this.presenterFactory = presenterFactory;
  }

  public static PresenterProvider create(PlannerModule module, g.a.a<PlannerPresenterImpl> presenterFactory) {
    return new PresenterProvider(module, presenterFactory);
  }

  public static PlannerPresenter providePresenter(PlannerModule module, PlannerPresenterImpl presenter) {
    return e.a.b.d(module.providePresenter(presenter));
  }

  @Override
  public PlannerPresenter get() {
    // A new implementation is pulled from presenterFactory on every call; any sharing comes from
    // the wrapper the component adds.
    return providePresenter(module, presenterFactory.get());
  }
}
