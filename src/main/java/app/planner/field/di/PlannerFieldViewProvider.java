/*
 * Static, stateless call to PlannerFieldModule.providePlannerFieldView() that throws if the module
 * returns null.
 */
package app.planner.field.di;

import io.dortatia.connect.mainScreen.features.planner.plannerField.view.PlannerFieldView;

public final class PlannerFieldViewProvider {
  public static PlannerFieldView providePlannerFieldView(PlannerFieldModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePlannerFieldView());
  }
}
