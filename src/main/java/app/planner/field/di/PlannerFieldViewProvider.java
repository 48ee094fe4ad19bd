package app.planner.field.di;

import io.dortatia.connect.mainScreen.features.planner.plannerField.view.PlannerFieldView;

/**
 * Static helper only; it has no instance state.
 */
public final class PlannerFieldViewProvider implements g.a.a {
  public static PlannerFieldView providePlannerFieldView(PlannerFieldModule module) {
    return e.a.b.d(module.providePlannerFieldView());
  }
}
