package io.dortatia.connect.mainScreen.features.planner.view;

import app.planner.presenter.PlannerPresenter;

/**
 * Members-injector of {@link PlannerLayout}: stores the component's instances in the layout's injected
 * fields.
 */
public final class PlannerLayoutInjector {
  /**
   * Plain field write with no null check; a later call replaces the earlier presenter.
   */
  public static void setPresenter(PlannerLayout instance, PlannerPresenter plannerPresenter) {
    instance.plannerPresenter = plannerPresenter;
  }

  private PlannerLayoutInjector() {}
}
