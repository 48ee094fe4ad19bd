/*
 * Static, stateless helper that lets PlannerFieldModule choose the PlannerFieldPresenter for a
 * given impl, and throws when the module returns null.
 */
package app.planner.field.di;

import app.client.core.mainscreen.features.planner.field.presenter.PlannerFieldPresenter;
import app.client.core.mainscreen.features.planner.field.presenter.PlannerFieldPresenterImpl;

public final class PlannerFieldPresenterProvider {
  public static PlannerFieldPresenter providePresenter(
      PlannerFieldModule module, PlannerFieldPresenterImpl presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePresenter(presenter));
  }
}
