/*
 * Wraps PlannerModule.providePlannerView() as a Provider. get() calls the module on every
 * invocation and throws rather than returning null. Callers that need a single view, such as
 * PlannerComponent, add caching themselves with DoubleCheck.
 */
package app.planner.di;

import io.dortatia.connect.mainScreen.features.planner.view.PlannerView;

public final class PlannerViewProvider implements javax.inject.Provider {
  private final PlannerModule module;

  public PlannerViewProvider(PlannerModule module) {
    this.module = module;
  }

  public static PlannerViewProvider create(PlannerModule module) {
    return new PlannerViewProvider(module);
  }

  public static PlannerView providePlannerView(PlannerModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePlannerView());
  }

  @Override
  public PlannerView get() {
    return providePlannerView(module);
  }
}
