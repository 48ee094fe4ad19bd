/*
 * Fills three PlannerFieldLayout fields by direct assignment, one per static method.
 * setInputMethodManager and setPresenter store their values in fields with matching names.
 * setEventListener stores the TextChangeNotifier in textWatcher. Each call touches only its own
 * field, so the order of the calls does not matter.
 */
package io.dortatia.connect.mainScreen.features.planner.plannerField.view;

import android.view.inputmethod.InputMethodManager;

import app.client.core.mainscreen.features.planner.field.presenter.PlannerFieldPresenter;

import io.dortatia.connect.utils.ui.TextChangeNotifier;

public final class PlannerFieldLayoutInjector {
  public static void setInputMethodManager(PlannerFieldLayout instance,
      InputMethodManager inputMethodManager) {
    instance.inputMethodManager = inputMethodManager;
  }

  public static void setPresenter(PlannerFieldLayout instance,
      PlannerFieldPresenter plannerFieldPresenter) {
    instance.plannerFieldPresenter = plannerFieldPresenter;
  }

  public static void setEventListener(PlannerFieldLayout instance, TextChangeNotifier textWatcher) {
    instance.textWatcher = textWatcher;
  }
}
